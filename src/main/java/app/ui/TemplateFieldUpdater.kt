/*
 * Builds a new header list with the variable's text appended to the matching row, then hands it to
 * updateHeaders with the form's state and change callback; the other rows pass through as the same
 * objects.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.domain.HttpHeader

/**
 * Appends a template variable to one header row of the URL form: to its name in mode 1, to its
 * value otherwise. FocusLicenseHandler kinds 0 and 1 make it the active insert when that row's
 * name or value field gains focus.
 */
internal class TemplateFieldUpdater(
    private val headerRows: MutableState<*>,
    private val row: UrlHeaderDraft,
    private val onHeadersChange: Function1<*, *>,
    private val mode: Int,
) : (String) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(variable: String) {
        val rows = headerRows as MutableState<List<UrlHeaderDraft>>
        updateHeaders(
            onHeadersChange as (List<HttpHeader>) -> Unit,
            rows,
            ArrayList(rows.value.map {
                // Rows match by id, so every row with that id receives the text; a name "X-" plus
                // "{{body}}" becomes "X-{{body}}".
                if (it.id != row.id) it
                else if (mode == 1) it.copy(name = (it.name.text + variable).toTextFieldValue())
                else it.copy(value = (it.value.text + variable).toTextFieldValue())
            }),
        )
    }
}
