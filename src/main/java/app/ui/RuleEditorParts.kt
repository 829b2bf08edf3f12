/*
 * Types and dialogs shared by the rule editor. AppDialog stacks a title, an optional message and
 * the caller's content inside iconDialog. The two creator sheets cover the screen with the theme
 * background and open the template or destination editor for a new item. Each creator saves
 * through the callback it was given, passes a non-null returned id to its created callback, and
 * then closes, whether or not an id came back.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.domain.BotPlatform
import app.domain.ContactPhoneNumber
import app.domain.HttpHeader
import app.domain.HttpMethod

/** Whether a rule matches every SMS or only those its filters match. */
enum class FilterMode { MATCH_ALL, FILTERS }

/** The creator the rule editor shows over itself. */
enum class CreatorSheet { Template, Destination }

/** A contact chosen with the contact picker, with the number picked from it. */
data class PickedContact(
    val lookupKey: String?,
    val displayName: String?,
    val phoneNumbers: List<ContactPhoneNumber>,
)

/** A dialog with a title (and an optional message) above its content, and actions at the end. */
@Composable
fun AppDialog(
    onDismiss: () -> Unit,
    icon: String?,
    title: String,
    message: String?,
    actions: @Composable RowScope.() -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    val c = LocalAppTheme.current.colors
    /**
     * content() is called inside iconDialog's content lambda, whose receiver supplies the
     * ColumnScope the caller's content needs; the title and the message come before it.
     */
    iconDialog(onDismiss, icon = icon, actions = actions) {
        Text(text = title, color = c.ink, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        // A null message draws nothing between the title and the content.
        if (message != null) {
            Text(text = message, color = c.inkSoft, fontSize = 14.sp)
        }
        content()
    }
}

/**
 * The template editor opened from the rule editor: a saved template is handed back by its id so
 * the rule can use it. The view-model answers null when the plan refuses one more template.
 */
@Composable
fun TemplateCreatorSheet(
    state: MainUiState,
    onSaveTemplate: (String?, String, String, Boolean) -> String?,
    onTemplateCreated: (String) -> Unit,
    onClose: () -> Unit,
) {
    Box(Modifier.fillMaxSize().background(LocalAppTheme.current.colors.background)) {
        // The editor starts from null and the id it reports is discarded, so every save passes a
        // null id to onSaveTemplate.
        TemplateEditorDialog(null, onClose) { _, name, body, isDefault ->
            onSaveTemplate(null, name, body, isDefault)?.let(onTemplateCreated)
            // onClose runs after the id is handed on; for example a returned "t7" reaches
            // onTemplateCreated before onClose, while a null return only closes.
            onClose()
        }
    }
}

/**
 * The destination editor opened from the rule editor for a new destination; the saved one is
 * handed back by its id so the rule can select it.
 */
@Composable
fun DestinationCreatorSheet(
    state: MainUiState,
    canSendSms: Boolean,
    onRequestSendSms: () -> Unit,
    onSaveSmsDestination: (String?, String, String, Int?, Boolean) -> String?,
    onSaveBotDestination: (String?, String, BotPlatform, String, String, Boolean) -> String?,
    onSaveUrlDestination: (String?, String, String, HttpMethod, List<HttpHeader>, String, Boolean) -> String?,
    onDestinationCreated: (String) -> Unit,
    onClose: () -> Unit,
) {
    Box(Modifier.fillMaxSize().background(LocalAppTheme.current.colors.background)) {
        // Unlike the template sheet, each destination callback forwards the id the editor reports
        // instead of forcing null; simAvailable follows state.entitlement.isActive and is read
        // again on each composition.
        DestinationEditorScreen(
            null,
            canSendSms,
            false,
            onRequestSendSms,
            onClose,
            { id, label, phone, sim, enabled ->
                onSaveSmsDestination(id, label, phone, sim, enabled)?.let(onDestinationCreated)
                // Each save path closes after handing on a non-null id, in the same order as the
                // template sheet.
                onClose()
            },
            { id, label, platform, token, chatId, enabled ->
                onSaveBotDestination(id, label, platform, token, chatId, enabled)?.let(onDestinationCreated)
                onClose()
            },
            { id, label, url, method, headers, body, enabled ->
                onSaveUrlDestination(id, label, url, method, headers, body, enabled)?.let(onDestinationCreated)
                onClose()
            },
            simAvailable = state.entitlement.isActive,
        )
    }
}

