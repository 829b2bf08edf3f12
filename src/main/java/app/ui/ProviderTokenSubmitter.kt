package app.ui

import androidx.compose.runtime.MutableState
import app.domain.BotPlatform

/**
 * Runs the delegate; a null result leaves the form and the saving state unchanged.
 */
internal class ProviderTokenSubmitter(
    private val delegate: (String?, String, BotPlatform, String, String, Boolean) -> String?,
    private val selectedDestinationId: MainUiState,
    private val form: MutableState<List<String>>,
    private val saving: MutableState<Boolean>,
) : (String?, String, BotPlatform, String, String, Boolean) -> Unit {
    override fun invoke(
        name: String?,
        label: String,
        provider: BotPlatform,
        token: String,
        chatId: String,
        safeMode: Boolean,
    ) {
        val result = delegate(name, label, provider, token, chatId, safeMode)
        if (result != null) {
            // Gets the result only when it is non-null, and then the saving dialog is closed.
            selectDestination(selectedDestinationId, form, result)
            saving.value = false
        }
    }
}
