/*
 * Compose screens for managing destinations of three kinds: an SMS number, a Telegram or Bale bot,
 * and an HTTP request. DestinationsScreen shows one card per destination. When an EditorTarget is
 * set, it swaps to DestinationEditorScreen, which puts a top bar around editDestinationContent.
 * editDestinationContent holds draft state for every kind at once, decides per mode whether Save
 * is enabled, and hands trimmed values to one of three save callbacks; the list screen runs the
 * caller's save and then closes the editor. For the web kind, httpRequestForm keeps its own
 * text-field state and reports edits upward as strings and header lists, while parseUrl validates
 * URLs that may contain template variables.
 */
@file:JvmName("DestinationEditorKt")

package app.ui

import android.os.Build
import android.provider.ContactsContract
import android.view.View
import android.view.autofill.AutofillId
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.autofill.AutofillIdCompat
import ir.solvevex.smsredirector.R
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import app.domain.Bot
import app.domain.BotPlatform
import app.domain.Destination
import app.domain.HttpHeader
import app.domain.HttpMethod
import app.domain.Sms
import app.domain.UrlRequest
import java.io.IOException

/**
 * Edits or creates one destination; a null destination means a new one. Save is enabled by canSave
 * and calls onSaveSms, onSaveBot or onSaveUrl according to the current mode. Each call passes the
 * existing id (or null), the trimmed label and the enabled flag. The exception is an SMS save
 * while isAdding is false: it is deferred through pendingSmsSave instead of being called at once.
 */
@Composable
fun editDestinationContent(
    destination: Destination?,
    isAdding: Boolean,
    showExtra: Boolean,
    onRequestSendSms: () -> Unit,
    onCancel: () -> Unit,
    onSaveSms: (String?, String, String, Int?, Boolean) -> Unit,
    onSaveBot: (String?, String, BotPlatform, String, String, Boolean) -> Unit,
    onSaveUrl: (String?, String, String, HttpMethod, List<HttpHeader>, String, Boolean) -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    simAvailable: Boolean = false,
) {
    // The starting mode follows the stored config's type; a new destination, which has no config,
    // starts in SMS mode.
    val initialMode = when (destination?.config) {
        is Bot -> UiMode.BOT
        is UrlRequest -> UiMode.URL
        else -> UiMode.SMS
    }
    // Only the cast matching the config's type is non-null; the other two stay null, and their
    // fields fall back to the defaults below.
    val bot = destination?.config as? Bot
    val sms = destination?.config as? Sms
    val urlRequest = destination?.config as? UrlRequest

    // Draft state for all three kinds lives side by side, so switching kind chips keeps what was
    // typed for the other kinds. These remember calls take no keys: values are read from
    // destination only on first composition, and a later change of destination does not refill
    // them.
    val mode = remember { mutableStateOf(initialMode) }
    val label = remember { mutableStateOf(destination?.label ?: "") }
    val isEnabled = remember { mutableStateOf(destination?.enabled ?: true) }
    val phone = remember { mutableStateOf(sms?.phoneNumber ?: "") }
    val simSubscriptionId = remember { mutableStateOf(sms?.subscriptionId) }
    // The bot token is never prefilled; an existing bot keeps its stored token when left blank.
    val token = remember { mutableStateOf("") }
    val chatId = remember { mutableStateOf(bot?.chatId ?: "") }
    val platform = remember { mutableStateOf(bot?.provider ?: BotPlatform.TELEGRAM) }
    val url = remember { mutableStateOf(urlRequest?.url ?: "") }
    val method = remember { mutableStateOf(urlRequest?.method ?: HttpMethod.POST) }
    val headers = remember { mutableStateOf(urlRequest?.headers ?: emptyList()) }
    // New URL destinations start with {{text}} as the request body template.
    val body = remember { mutableStateOf(urlRequest?.body ?: "{{text}}") }

    val context = LocalContext.current
    // Picking a contact first reads its id and display name. A second query on the phone data
    // table, filtered by that contact id, then finds its numbers. A cancelled pick gives a null
    // uri and changes nothing, and a contact without numbers leaves phone untouched.
    val contactLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickContact()) { uri ->
        if (uri != null) {
            context.contentResolver.query(
                uri,
                arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME),
                null,
                null,
                null,
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // Column indexes follow the projection order: 0 is _ID and 1 is DISPLAY_NAME.
                    val contactId = cursor.getString(0)
                    val name = cursor.getString(1)
                    // Only the first row returned is used when the contact has several numbers; a
                    // null number becomes an empty string.
                    context.contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
                        "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} = ?",
                        arrayOf(contactId),
                        null,
                    )?.use { phones ->
                        if (phones.moveToFirst()) phone.value = phones.getString(0) ?: ""
                    }
                    // The contact name only fills an empty label, so a label the user already
                    // typed is kept.
                    if (label.value.isBlank() && name != null) label.value = name
                }
            }
        }
    }

    // isEditing depends only on whether a destination was passed, while isAdding comes from the
    // caller and is used separately on the SMS save path.
    val isEditing = destination != null
    val smsReady = phone.value.isNotBlank()
    // canSave starts as the bot rule and is overwritten for the other modes. For a bot, chat id
    // must be non-blank, and a token is required only for a new bot: editing an existing bot with
    // chat id 12345 and a blank token still enables Save. SMS needs a non-blank phone, and URL
    // needs parseUrl to accept the text.
    var canSave = chatId.value.isNotBlank() && (token.value.isNotBlank() || bot != null)
    val urlValid = parseUrl(url.value) != null
    when (mode.value) {
        UiMode.SMS -> canSave = smsReady
        UiMode.BOT -> Unit
        UiMode.URL -> canSave = urlValid
    }

    // Set when an SMS save waits for the send-SMS permission.
    val pendingSmsSave = remember { mutableStateOf(false) }
    // Keyed on isAdding, so it runs on first composition and again each time isAdding changes.
    // When isAdding turns true while a deferred SMS save is pending, the flag is cleared first and
    // the save runs once with the current field values. On first composition pendingSmsSave is
    // false, so nothing is saved.
    LaunchedEffect(isAdding) {
        if (isAdding && pendingSmsSave.value) {
            pendingSmsSave.value = false
            onSaveSms(destination?.id, label.value.trim(), phone.value.trim(), simSubscriptionId.value, isEnabled.value)
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp)
            .padding(top = 8.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        // DestinationEditorScreen passes enabled = false because its top bar already shows the
        // same new/edit title; this heading appears only when a caller passes true.
        if (enabled) {
            Text(
                text = stringResource(if (isEditing) R.string.edit_destination else R.string.new_destination),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.headlineSmall,
            )
        }
        // Kind chips appear only for a new destination, so an existing destination cannot change
        // kind. Telegram and Bale share BOT mode and differ only by platform, which is why their
        // selected state checks both values.
        if (!isEditing) {
            sectionHeader(stringResource(R.string.destination_type)) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    IconChip(
                        stringResource(R.string.dest_kind_sms),
                        null,
                        mode.value == UiMode.SMS,
                        { mode.value = UiMode.SMS },
                        Modifier,
                    )
                    IconChip(
                        stringResource(R.string.dest_kind_telegram),
                        null,
                        mode.value == UiMode.BOT && platform.value == BotPlatform.TELEGRAM,
                        {
                            mode.value = UiMode.BOT
                            platform.value = BotPlatform.TELEGRAM
                        },
                        Modifier,
                    )
                    IconChip(
                        stringResource(R.string.dest_kind_bale),
                        null,
                        mode.value == UiMode.BOT && platform.value == BotPlatform.BALE,
                        {
                            mode.value = UiMode.BOT
                            platform.value = BotPlatform.BALE
                        },
                        Modifier,
                    )
                    IconChip(
                        stringResource(R.string.dest_kind_web),
                        null,
                        mode.value == UiMode.URL,
                        { mode.value = UiMode.URL },
                        Modifier,
                    )
                }
            }
        }
        sectionHeader(stringResource(R.string.editor_section_basics)) {
            sectionHeader(title = stringResource(R.string.destination_label)) {
                textInputField(
                    value = label.value,
                    onValueChange = { label.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = "",
                )
            }
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.destination_enabled), modifier = Modifier.weight(1f))
                Switch(checked = isEnabled.value, onCheckedChange = { isEnabled.value = it })
            }
        }
        // Only the section for the current mode is composed; the values of the other kinds stay in
        // the remembered holders above.
        sectionHeader(stringResource(R.string.editor_section_connection)) {
            when (mode.value) {
                UiMode.SMS -> {
                    // The connection-kind content: number with the contact picker, then the SIM choice
                    // (premium only; otherwise the unlock button) and the cost notice.
                    val requestUpgrade = LocalRequestUpgrade.current
                    // It receives the MutableState holders themselves, the same ones Save reads,
                    // rather than their current values. The Boolean argument of the upgrade lambda
                    // is ignored, so any call requests the sim upgrade.
                    DestinationScreen(
                        mode, simAvailable, { _: Boolean -> requestUpgrade("sim") }, false, bot, urlValid, contactLauncher,
                        phone, simSubscriptionId, platform, token, chatId, url, method, headers, body,
                    ).invoke(currentComposer, 0)
                }
                UiMode.BOT -> {
                    sectionHeader(title = stringResource(R.string.bot_token)) {
                        textInputField(
                            value = token.value,
                            onValueChange = { token.value = it },
                            modifier = Modifier.fillMaxWidth(),
                            placeholder = "",
                        )
                    }
                    sectionHeader(title = stringResource(R.string.chat_id)) {
                        textInputField(
                            value = chatId.value,
                            onValueChange = { chatId.value = it },
                            modifier = Modifier.fillMaxWidth(),
                            placeholder = "",
                        )
                    }
                }
                UiMode.URL -> {
                    // The URL error shows only for non-blank text that parseUrl rejects, so an
                    // empty field shows no error. The insecure warning needs a URL that parses but
                    // is not https.
                    httpRequestForm(
                        url.value,
                        { url.value = it },
                        url.value.isNotBlank() && !urlValid,
                        parseUrl(url.value)?.isHttps == false,
                        method.value,
                        { method.value = it },
                        headers.value,
                        { headers.value = it },
                        body.value,
                        { body.value = it },
                    )
                }
            }
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            actionButton(
                text = stringResource(R.string.cancel),
                onClick = onCancel,
                modifier = Modifier.weight(1f),
                style = ButtonStyle.Ghost,
            )
            actionButton(
                text = stringResource(R.string.save_destination),
                onClick = {
                    when (mode.value) {
                        // When isAdding is true the SMS save runs at once. Otherwise the click
                        // only marks the save as pending and calls onRequestSendSms, and the
                        // LaunchedEffect above completes the save later.
                        UiMode.SMS -> if (isAdding) {
                            onSaveSms(destination?.id, label.value.trim(), phone.value.trim(), simSubscriptionId.value, isEnabled.value)
                        } else {
                            pendingSmsSave.value = true
                            onRequestSendSms()
                        }
                        // Token and chat id are trimmed before saving, so a token made only of
                        // spaces is passed as blank.
                        UiMode.BOT -> onSaveBot(
                            destination?.id, label.value.trim(), platform.value,
                            token.value.trim(), chatId.value.trim(), isEnabled.value,
                        )
                        // The URL is trimmed, but headers and body are passed exactly as entered.
                        UiMode.URL -> onSaveUrl(
                            destination?.id, label.value.trim(), url.value.trim(), method.value,
                            headers.value, body.value, isEnabled.value,
                        )
                    }
                },
                modifier = Modifier.weight(1f),
                style = ButtonStyle.Primary,
                enabled = canSave,
                icon = "check",
            )
        }
    }
}

/**
 * Full-screen wrapper: a top bar whose title depends on whether a destination is given, above
 * editDestinationContent, which takes the remaining height. The system back action, the bar's back
 * button and the content's cancel action all call onClose.
 */
@Composable
fun DestinationEditorScreen(
    destination: Destination?,
    isAdding: Boolean,
    showExtra: Boolean,
    onRequestSendSms: () -> Unit,
    onClose: () -> Unit,
    onSaveSms: (String?, String, String, Int?, Boolean) -> Unit,
    onSaveBot: (String?, String, BotPlatform, String, String, Boolean) -> Unit,
    onSaveUrl: (String?, String, String, HttpMethod, List<HttpHeader>, String, Boolean) -> Unit,
    simAvailable: Boolean = false,
) {
    BackHandler { onClose() }
    Column(Modifier.fillMaxSize()) {
        topBar(
            title = if (destination == null) {
                stringResource(R.string.new_destination)
            } else {
                stringResource(R.string.edit_destination)
            },
            onBack = onClose,
        )
        // enabled is false here so the content omits its own heading; showExtra and isAdding are
        // passed through unchanged.
        editDestinationContent(
            destination,
            isAdding,
            showExtra,
            onRequestSendSms,
            onClose,
            onSaveSms,
            onSaveBot,
            onSaveUrl,
            Modifier.weight(1f),
            false,
            simAvailable,
        )
    }
}

/**
 * A tappable row holding a small muted icon and a one-line label. The click area covers the whole
 * row, including its vertical padding; a null icon is turned into an empty name for vectorIcon.
 */
@Composable
fun InlineAction(icon: String?, label: String, onClick: () -> Unit, modifier: Modifier) {
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(vertical = 11.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        vectorIcon(icon.orEmpty(), size = 16.dp, tint = LocalAppTheme.current.colors.textMuted)
        Spacer(Modifier.width(6.dp))
        Text(
            text = label,
            color = LocalAppTheme.current.colors.textMuted,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
        )
    }
}

/**
 * Selectable option card with a text label and an optional icon named after the ContactChannel.
 * With a null icon only the label is shown, as for every chip in editDestinationContent.
 */
@Composable
fun IconChip(label: String, icon: ContactChannel?, selected: Boolean, onClick: () -> Unit, modifier: Modifier) {
    optionCard(selected = selected, onClick = onClick, modifier = modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (icon != null) {
                vectorIcon(icon.name, size = 16.dp, tint = LocalAppTheme.current.colors.textMuted)
                Spacer(Modifier.width(6.dp))
            }
            Text(label)
        }
    }
}

/**
 * Summary card for one destination: label and kind on the left, an enable switch on the right,
 * then test, edit and delete buttons. The switch and buttons only report through the callbacks;
 * the card itself changes no state.
 */
@Composable
fun DestinationCard(
    destination: Destination,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onSendTest: (Destination) -> Unit,
    onToggleEnabled: (Boolean) -> Unit,
) {
    val colors = LocalAppTheme.current.colors
    // This when has no else branch, so it must cover every config type, and adding a config type
    // needs a branch here. Any bot provider other than Bale is shown as Telegram.
    val kind = when (val config = destination.config) {
        is Sms -> stringResource(R.string.dest_kind_sms)
        is Bot -> stringResource(
            if (config.provider == BotPlatform.BALE) R.string.dest_kind_bale else R.string.dest_kind_telegram
        )
        is UrlRequest -> stringResource(R.string.dest_kind_web)
    }
    // Disabled destinations are drawn at 60% opacity, but their switch and buttons stay active.
    val alpha = if (destination.enabled) 1.0f else 0.6f
    AppCard(modifier = Modifier.fillMaxWidth().alpha(alpha)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(destination.label.wrapBidi(), fontWeight = FontWeight.SemiBold)
                Text(kind, color = colors.textMuted, fontSize = 13.sp)
            }
            Switch(checked = destination.enabled, onCheckedChange = onToggleEnabled)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            actionButton(
                text = stringResource(R.string.send_test),
                onClick = { onSendTest(destination) },
                modifier = Modifier.weight(1f),
                style = ButtonStyle.Surface,
            )
            actionButton(
                text = stringResource(R.string.edit),
                onClick = onEdit,
                modifier = Modifier.weight(1f),
                style = ButtonStyle.Surface,
            )
            actionButton(
                text = stringResource(R.string.delete),
                onClick = onDelete,
                modifier = Modifier.weight(1f),
                style = ButtonStyle.Ghost,
            )
        }
    }
}

/**
 * Destination list with add, edit and delete. editorTarget chooses between the list and the
 * editor, and pendingDeleteId drives the confirmation dialog.
 */
@Composable
@JvmName("destinationsList")
fun DestinationsScreen(
    state: MainUiState,
    isAdding: Boolean,
    onRequestSendSms: () -> Unit,
    onSaveSmsDestination: (String?, String, String, Int?, Boolean) -> Unit,
    onSaveBotDestination: (String?, String, BotPlatform, String, String, Boolean) -> Unit,
    onSaveUrlDestination: (String?, String, String, HttpMethod, List<HttpHeader>, String, Boolean) -> Unit,
    onDeleteDestination: (Destination) -> Unit,
    onSendTest: (Destination) -> Unit,
    onToggleDestinationEnabled: (Destination, Boolean) -> Unit,
) {
    val destinations = state.destinations
    // Plain remember: an open editor is not restored after the activity is recreated, unlike a
    // pending delete, which uses rememberSaveable.
    val editorTarget = remember { mutableStateOf<EditorTarget?>(null) }
    val pendingDeleteId = rememberSaveable { mutableStateOf<String?>(null) }
    // The id is looked up in the current list on each composition. If that destination disappears,
    // the dialog is no longer shown, although the id stays set.
    val pendingDelete = pendingDeleteId.value?.let { id -> destinations.firstOrNull { it.id == id } }

    val showMessage = LocalShowMessage.current
    // Example: with maxDestinations 3 and three destinations, Add shows the limit message instead
    // of opening the editor.
    val canAdd = destinations.size < state.entitlement.maxDestinations
    val limitMessage = stringResource(R.string.destination_limit_reached)
    val onAdd = {
        if (canAdd) editorTarget.value = EditorTarget.New else showMessage(limitMessage)
    }

    val focusManager = LocalFocusManager.current
    // Clears focus on first composition and each time the list and editor swap, so no field keeps
    // focus across the swap.
    LaunchedEffect(editorTarget.value) {
        focusManager.clearFocus()
    }

    AnimatedContent(
        targetState = editorTarget.value,
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "destinations-editor",
    ) { target ->
        if (target == null) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                for (destination in state.destinations) {
                    DestinationCard(
                        destination,
                        { editorTarget.value = EditorTarget.Edit(destination.id) },
                        { pendingDeleteId.value = destination.id },
                        onSendTest,
                        { enabled -> onToggleDestinationEnabled(destination, enabled) },
                    )
                }
                actionButton(
                    text = stringResource(R.string.add_destination),
                    onClick = onAdd,
                    style = ButtonStyle.Primary,
                    icon = "plus",
                )
            }
        } else {
            // An Edit whose id is no longer in the list resolves to null. The editor then behaves
            // as for a new destination and saves with a null id.
            val editing = (target as? EditorTarget.Edit)?.let { edit ->
                state.destinations.firstOrNull { it.id == edit.id }
            }
            val close = { editorTarget.value = null }
            // Each save callback runs the caller's save first and then closes the editor; cancel
            // and back close without saving. Whether SIM choice is available comes from
            // entitlement.isActive.
            DestinationEditorScreen(
                editing,
                isAdding,
                false,
                onRequestSendSms,
                close,
                { id, label, phone, sim, enabled ->
                    onSaveSmsDestination(id, label, phone, sim, enabled)
                    close()
                },
                { id, label, platform, token, chatId, enabled ->
                    onSaveBotDestination(id, label, platform, token, chatId, enabled)
                    close()
                },
                { id, label, url, method, headers, body, enabled ->
                    onSaveUrlDestination(id, label, url, method, headers, body, enabled)
                    close()
                },
                state.entitlement.isActive,
            )
        }
    }

    // Confirming deletes the destination, closes the editor if it is editing the same id, and
    // clears the pending id. Dismissing only clears the id.
    if (pendingDelete != null) {
        confirmDialog(
            title = stringResource(R.string.delete_destination_title),
            message = stringResource(R.string.delete_destination_message, pendingDelete.label.wrapBidi()),
            confirmLabel = stringResource(R.string.delete),
            cancelLabel = stringResource(R.string.cancel),
            onConfirm = {
                onDeleteDestination(pendingDelete)
                if ((editorTarget.value as? EditorTarget.Edit)?.id == pendingDelete.id) editorTarget.value = null
                pendingDeleteId.value = null
            },
            onDismiss = { pendingDeleteId.value = null },
        )
    }
}

/**
 * Editor for the URL, HTTP method, headers and body of a web destination. Each text field keeps a
 * local TextFieldValue and forwards its text to the matching callback on every change.
 * activeInsert links the variable chips to whichever field most recently gained focus.
 */
@Composable
fun httpRequestForm(
    url: String,
    onUrlChange: (String) -> Unit,
    isUrlInvalid: Boolean,
    showInsecureWarning: Boolean,
    method: HttpMethod,
    onMethodChange: (HttpMethod) -> Unit,
    headers: List<HttpHeader>,
    onHeadersChange: (List<HttpHeader>) -> Unit,
    body: String,
    onBodyChange: (String) -> Unit,
) {
    // Local field state is seeded from the parameters once. Later parameter values do not
    // overwrite it, so these holders decide what is displayed.
    val urlField = remember { mutableStateOf(url.toTextFieldValue()) }
    val bodyField = remember { mutableStateOf(body.toTextFieldValue()) }
    // Header drafts are matched by id on every edit, so updates reach the right row even after
    // earlier rows are removed.
    val headerRows = remember {
        mutableStateOf<List<UrlHeaderDraft>>(
            headers.map { header -> UrlHeaderDraft(name = TextFieldValue(header.name), value = TextFieldValue(header.value)) }
        )
    }
    // Receives a variable from the chips and inserts it into the field that last had focus.
    val activeInsert = remember { mutableStateOf<((String) -> Unit)?>(null) }

    Text(stringResource(R.string.insert_variable), style = MaterialTheme.typography.labelLarge)
    // Before any field has had focus, activeInsert is null and tapping a chip does nothing.
    VariableChips(true, { variable -> activeInsert.value?.invoke(variable) })

    sectionHeader(title = stringResource(R.string.url_label)) {
        textInputField(
            value = urlField.value,
            onValueChange = {
                urlField.value = it
                onUrlChange(it.text)
            },
            modifier = Modifier.fillMaxWidth().onFocusChanged { focus ->
                if (focus.isFocused) {
                    // Appends the variable at the end of the text, not at the cursor, and puts the
                    // cursor after it.
                    activeInsert.value = { variable ->
                        val updated = (urlField.value.text + variable).toTextFieldValue()
                        urlField.value = updated
                        onUrlChange(updated.text)
                    }
                }
            },
            placeholder = "",
        )
    }
    // An invalid URL takes precedence over the insecure warning, so at most one of the two
    // messages shows.
    if (isUrlInvalid) {
        Text(
            text = stringResource(R.string.invalid_url),
            color = LocalAppTheme.current.colors.error,
            style = MaterialTheme.typography.bodySmall,
        )
    } else if (showInsecureWarning) {
        Text(
            text = stringResource(R.string.insecure_url_warning),
            color = LocalAppTheme.current.colors.warning,
            style = MaterialTheme.typography.bodySmall,
        )
    }

    Text(
        text = stringResource(R.string.http_method),
        color = LocalAppTheme.current.colors.textMuted,
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium,
    )
    // Every HttpMethod value is offered in declaration order, labelled with its enum name.
    val methodOptions = HttpMethod.entries.map { option -> option to option.name }
    segmentedControl(method, methodOptions, onMethodChange)

    Text(
        text = stringResource(R.string.headers_title),
        color = LocalAppTheme.current.colors.textMuted,
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium,
    )
    // Each change rebuilds the whole list with the one matching row replaced or removed, then
    // passes it to updateHeaders, which also reports it upward.
    for (row in headerRows.value) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            textInputField(
                value = row.name,
                onValueChange = { value ->
                    updateHeaders(
                        onHeadersChange,
                        headerRows,
                        ArrayList(headerRows.value.map { if (it.id == row.id) it.copy(name = value) else it }),
                    )
                },
                modifier = Modifier.weight(1f).onFocusChanged { focus ->
                    if (focus.isFocused) {
                        // If this row was removed after it gained focus, no row matches. The list
                        // is then resubmitted unchanged, and onHeadersChange still fires.
                        activeInsert.value = { variable ->
                            updateHeaders(
                                onHeadersChange,
                                headerRows,
                                ArrayList(headerRows.value.map {
                                    if (it.id == row.id) it.copy(name = (it.name.text + variable).toTextFieldValue()) else it
                                }),
                            )
                        }
                    }
                },
                placeholder = stringResource(R.string.header_name),
            )
            textInputField(
                value = row.value,
                onValueChange = { value ->
                    updateHeaders(
                        onHeadersChange,
                        headerRows,
                        ArrayList(headerRows.value.map { if (it.id == row.id) it.copy(value = value) else it }),
                    )
                },
                modifier = Modifier.weight(1f).onFocusChanged { focus ->
                    if (focus.isFocused) {
                        activeInsert.value = { variable ->
                            updateHeaders(
                                onHeadersChange,
                                headerRows,
                                ArrayList(headerRows.value.map {
                                    if (it.id == row.id) it.copy(value = (it.value.text + variable).toTextFieldValue()) else it
                                }),
                            )
                        }
                    }
                },
                placeholder = stringResource(R.string.header_value),
            )
            // Removing a row filters it out by id; the other rows keep their order.
            iconButton(
                icon = "trash",
                onClick = {
                    updateHeaders(onHeadersChange, headerRows, ArrayList(headerRows.value.filter { it.id != row.id }))
                },
                flat = true,
                size = 40.dp,
                iconSize = 20.dp,
                tint = LocalAppTheme.current.colors.error,
                contentDescription = stringResource(R.string.remove_header),
            )
        }
    }
    // The new row is empty and is reported at once, so the caller receives a header with a blank
    // name and value until it is filled in or removed.
    actionButton(
        text = stringResource(R.string.add_header),
        onClick = {
            updateHeaders(
                onHeadersChange,
                headerRows,
                ArrayList(headerRows.value + UrlHeaderDraft(name = TextFieldValue(""), value = TextFieldValue(""))),
            )
        },
        style = ButtonStyle.Surface,
        size = ButtonSize.Sm,
        icon = "plus",
    )
    sectionHeader(
        title = stringResource(R.string.request_body),
        subtitle = stringResource(R.string.request_body_hint),
    ) {
        textInputField(
            value = bodyField.value,
            onValueChange = {
                bodyField.value = it
                onBodyChange(it.text)
            },
            modifier = Modifier.fillMaxWidth().onFocusChanged { focus ->
                if (focus.isFocused) {
                    activeInsert.value = { variable ->
                        val updated = (bodyField.value.text + variable).toTextFieldValue()
                        bodyField.value = updated
                        onBodyChange(updated.text)
                    }
                }
            },
            placeholder = "",
        )
    }
}

/**
 * Keeps the draft rows and the reported headers in step: it stores the rows, then sends one
 * HttpHeader per row, built from the raw name and value text. Rows are not filtered, so blank rows
 * reach the caller as blank headers.
 */
fun updateHeaders(
    onHeadersChange: (List<HttpHeader>) -> Unit,
    headerRows: MutableState<List<UrlHeaderDraft>>,
    rows: ArrayList<UrlHeaderDraft>,
) {
    headerRows.value = rows
    onHeadersChange(rows.map { row -> HttpHeader(row.name.text, row.value.text) })
}

/**
 * Appends one element to builder. A given transform always wins; CharSequences and null go in as
 * text, Chars as a single character, and anything else through toString.
 */
@Throws(IOException::class)
fun <T> appendElement(builder: StringBuilder, element: T, transform: ((T) -> CharSequence)?) {
    when {
        transform != null -> builder.append(transform(element))
        // StringBuilder appends a null CharSequence as the four characters null.
        element == null || element is CharSequence -> builder.append(element as CharSequence?)
        element is Char -> builder.append(element)
        else -> builder.append(element.toString())
    }
}

/**
 * On API 26 and above, where View.autofillId exists, it returns the view's autofill id wrapped for
 * the compat API. On older versions it returns null.
 */
fun autofillIdFor(view: View): AutofillIdCompat? {
    if (Build.VERSION.SDK_INT >= 26) {
        val id: AutofillId = view.autofillId
        return AutofillIdCompat.toAutofillIdCompat(id)
    }
    return null
}

/**
 * Returns the parsed URL, or null when the text is blank or is not a valid http or https URL.
 * Template variables are swapped for a plain letter before parsing, so a placeholder in the host
 * or path does not make an otherwise valid URL fail.
 */
fun parseUrl(url: String): HttpUrl? {
    val trimmed = url.trim()
    var sanitized: String? = TemplateVariableRegex.replace(trimmed, "x")
    if (sanitized.isNullOrBlank()) {
        sanitized = null
    }
    if (sanitized != null) {
        // toHttpUrlOrNull returns null instead of throwing for text it cannot parse, including
        // schemes other than http and https.
        return sanitized.toHttpUrlOrNull()
    }
    return null
}
