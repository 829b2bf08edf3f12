package app.ui

import androidx.compose.ui.text.input.TextFieldValue
import java.util.UUID

/**
 * The random id gives each header row an identity of its own, so two rows with equal name and
 * value still differ.
 */
data class UrlHeaderDraft(
    val id: String = UUID.randomUUID().toString(),
    val name: TextFieldValue = TextFieldValue(),
    val value: TextFieldValue = TextFieldValue()
)
