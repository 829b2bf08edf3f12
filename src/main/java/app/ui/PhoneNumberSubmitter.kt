/*
 * Forwards the five phone-number fields to delegate and, only when it returns a non-null string,
 * calls removeDestinationId with that string and then setDialogOpen(saving, false); a null result
 * leaves both states alone.
 */
package app.ui

import androidx.compose.runtime.MutableState

internal class PhoneNumberSubmitter(
    private val delegate: (String?, String, String, Int?, Boolean?) -> String?,
    private val selectedDestinationId: MainUiState,
    private val form: MutableState<Boolean>,
    private val saving: MutableState<Boolean>,
) : (String?, String, String, Int?, Boolean?) -> Unit {
    override fun invoke(name: String?, label: String, phoneNumber: String, enabled: Int?, active: Boolean?) {
        val result = delegate(name, label, phoneNumber, enabled, active)
        if (result != null) {
            removeDestinationId(selectedDestinationId, form, result)
            setDialogOpen(saving, false)
        }
    }
}
