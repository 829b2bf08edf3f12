/*
 * Passes the provider, token, chat id and other fields to delegate unchanged. A non-null result
 * goes to removeDestinationId with the UI state and form flag, followed by setDialogOpen(saving,
 * false); on null neither call is made.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.domain.BotPlatform as PhoneEntry

internal class ProviderTokenSubmitter(
    private val delegate: (String?, String, PhoneEntry, String, String, Boolean) -> String?,
    private val selectedDestinationId: MainUiState,
    private val form: MutableState<Boolean>,
    private val saving: MutableState<Boolean>,
) : (String?, String, PhoneEntry, String, String, Boolean) -> Unit {
    override fun invoke(
        name: String?,
        label: String,
        provider: PhoneEntry,
        token: String,
        chatId: String,
        safeMode: Boolean,
    ) {
        val result = delegate(name, label, provider, token, chatId, safeMode)
        if (result != null) {
            removeDestinationId(selectedDestinationId, form, result)
            setDialogOpen(saving, false)
        }
    }
}
