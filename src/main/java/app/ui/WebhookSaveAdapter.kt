package app.ui

import app.domain.FilterOption
import app.domain.WebhookHeader

internal class WebhookSaveAdapter(
    private val receiver: HomeViewModel,
    private val switchId: Int,
) : (String?, String, String, FilterOption, List<*>, String, Boolean) -> String? {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(
        id: String?,
        label: String,
        url: String,
        method: FilterOption,
        headers: List<*>,
        bodyTemplate: String,
        enabled: Boolean,
    ): String? = when (switchId) {
        0 -> receiver.saveWebhookDestination(
            id = id,
            label = label,
            url = url,
            method = method,
            headers = headers as List<WebhookHeader>,
            bodyTemplate = bodyTemplate,
            enabled = enabled,
        )
        else -> receiver.saveWebhookDestination(
            id = id,
            label = label,
            url = url,
            method = method,
            headers = headers as List<WebhookHeader>,
            bodyTemplate = bodyTemplate,
            enabled = enabled,
        )
    }
}
