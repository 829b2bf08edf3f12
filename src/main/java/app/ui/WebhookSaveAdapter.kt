/*
 * Adapts HomeViewModel.saveWebhookDestination to a seven-argument function type whose header list
 * is untyped. A caller can hold it as a plain lambda, while FunctionReferenceImpl keeps the
 * reference's owner, name and signature.
 */
package app.ui

import app.domain.HttpHeader
import app.domain.HttpMethod
import kotlin.jvm.internal.FunctionReferenceImpl

/** The router's `viewModel::saveUrlDestination`: a function reference with its arity, owner, name and signature. */
internal class WebhookSaveAdapter(
    arity: Int,
    private val receiver: HomeViewModel,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val switchId: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    (String?, String, String, HttpMethod, List<*>, String, Boolean) -> Any? {
    /**
     * The result of saveWebhookDestination, the destination id or null when the input is rejected,
     * is returned as Any? to fit the function type.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(
        id: String?,
        label: String,
        url: String,
        method: HttpMethod,
        headers: List<*>,
        bodyTemplate: String,
        enabled: Boolean,
    ): Any? = when (switchId) {
        0 -> receiver.saveWebhookDestination(
            id = id,
            label = label,
            url = url,
            method = method,
            headers = headers as List<HttpHeader>,
            bodyTemplate = bodyTemplate,
            enabled = enabled,
        )
        else -> receiver.saveWebhookDestination(
            id = id,
            label = label,
            url = url,
            method = method,
            headers = headers as List<HttpHeader>,
            bodyTemplate = bodyTemplate,
            enabled = enabled,
        )
    }
}
