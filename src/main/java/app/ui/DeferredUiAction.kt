/*
 * Runs one of four no-argument UI actions picked by kind: drop a header draft, pass a rule to a
 * callback and clear the state, launch a phone-contact pick, or copy the device Android id to the
 * clipboard and set the state to true. Payload, callback and state are untyped and cast inside
 * invoke, so each must match its kind. The secondary constructors give kinds 0 and 1, while kinds
 * 2 and up come only from the primary one.
 */
package app.ui

import android.content.Intent
import android.provider.ContactsContract
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import app.domain.ForwardingRule
import app.domain.HttpHeader
import ir.solvevex.smsredirector.billing.LicenseUiState

internal class DeferredUiAction(
    private val payload: Any,
    private val callback: Any,
    private val state: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    constructor(
        state: MutableState<Any?>,
        payload: UrlHeaderDraft,
        callback: (List<UrlHeaderDraft>) -> Unit,
    ) : this(payload, callback, state, 0)

    constructor(
        callback: (ForwardingRule) -> Unit,
        payload: ForwardingRule,
        state: MutableState<Any?>,
    ) : this(payload, callback, state, 1)

    override fun invoke() {
        when (kind) {
            // The filter removes every draft that shares the payload's id, not just the first one
            // found.
            0 -> updateHeaders(callback as (List<HttpHeader>) -> Unit, state as MutableState<List<UrlHeaderDraft>>, ArrayList<UrlHeaderDraft>((state.value as List<UrlHeaderDraft>).filter { it.id != (payload as UrlHeaderDraft).id }))
            1 -> {
                (callback as (ForwardingRule) -> Unit).invoke(payload as ForwardingRule)
                state.value = null
            }
            2 -> {
                state.value = (payload as RuleFilterDraft).id
                (callback as ActivityResultLauncher<Intent>).launch(Intent("android.intent.action.PICK", ContactsContract.CommonDataKinds.Phone.CONTENT_URI))
            }
            else -> {
                (payload as ClipboardManager).setText(AnnotatedString((callback as LicenseUiState).deviceAndroidId))
                state.value = true
            }
        }
    }
}
