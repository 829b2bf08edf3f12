/*
 * Shared Compose building blocks and helpers for the app's screens: layout wrappers, a SIM picker,
 * a template editor with live preview, and plain functions that format destinations, delivery
 * statuses, digits and text selections. TemplateEditor passes its text to TemplatePreview, which
 * renders it against a fixed sample message through SmsTemplateFormatter. Its variable chips
 * splice tokens in at the cursor through replaceSelection. SimSelector keeps the READ_PHONE_STATE
 * grant in state, requests it on demand and reloads loadActiveSims whenever the grant changes.
 * Theme colors come from LocalAppTheme.current in each composable.
 */
package app.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.SubscriptionManager
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import ir.solvevex.smsredirector.R
import app.repository.AppLanguage
import app.domain.Bot
import app.domain.DeliveryStatus
import app.domain.DestinationConfig
import app.domain.IncomingSms
import app.domain.BotPlatform
import app.domain.Sms
import app.domain.UrlRequest
import app.storage.SmsTemplateFormatter
import java.time.format.DateTimeFormatter

/**
 * Language read by composables; readers with no provider above them in the tree get Persian.
 */
val DefaultLocal: ProvidableCompositionLocal<AppLanguage> = staticCompositionLocalOf { AppLanguage.Persian }

/**
 * Two-digit 24-hour time, so 9:05 in the evening prints as 21:05.
 */
val TimeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")

// Matches template placeholders such as {{name}}
val TemplateVariableRegex = Regex("\\{\\{[^}]*\\}\\}")

/**
 * Children are spaced by the given gap, and any change in the column's total size animates over
 * 220 ms instead of jumping.
 */
@Composable
fun AnimatedContainer(
    modifier: Modifier = Modifier,
    spacing: Dp,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = modifier.animateContentSize(tween(220)),
        verticalArrangement = Arrangement.spacedBy(spacing),
    ) {
        content()
    }
}

@Composable
fun FadeInContent(content: @Composable () -> Unit) {
    // remember keeps one transition state across recompositions, and starting it at false gives
    // the first frame something to animate from.
    val visibleState = remember { MutableTransitionState(false) }
    // Setting the target on composition starts the fade and expand from the hidden start; later
    // recompositions leave it at true, so the entry runs once.
    visibleState.targetState = true
    AnimatedVisibility(
        visibleState = visibleState,
        enter = fadeIn(tween(220)) + expandVertically(tween(220)),
        exit = fadeOut(tween(220)) + shrinkVertically(tween(220)),
    ) { content() }
}

/**
 * The icon is scaled to 48% of the badge, so a size of 40.dp gives a 19.2.dp icon; the app name is
 * capped at one line.
 */
@Composable
@JvmName("appHeader")
fun AppHeader(size: Dp) {
    val theme = LocalAppTheme.current

    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        iconBadge(
            icon = "forward",
            containerColor = theme.colors.teal,
            tint = theme.colors.tealInk,
            size = size,
            corner = 11.dp,
            iconSize = size * 0.48f,
        )

        androidx.compose.material.Text(
            text = stringResource(R.string.app_name),
            color = theme.colors.ink,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
        )
    }
}

/**
 * Header and footer stay fixed while only the middle column scrolls, and the footer is skipped
 * when null.
 */
@Composable
@JvmName("ScreenScaffold")
fun ScreenScaffold(
    header: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    footer: (@Composable () -> Unit)? = null,
    spacing: Dp = 14.dp,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(modifier = modifier.fillMaxSize()) {
        header()
        // weight(1f) gives the scrolling body exactly the height left after the header and footer,
        // so a long body scrolls instead of pushing the footer off screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(spacing),
        ) {
            content()
        }
        footer?.invoke()
    }
}

/**
 * Puts a section header with an empty action slot above a full-width card that holds the content.
 */
@Composable
fun SectionTitle(title: String, content: @Composable () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(9.dp)) {
        sectionHeader(title = title) {}
        cardItem(modifier = Modifier.fillMaxWidth()) {
            content()
        }
    }
}

/**
 * Items are offered through segmentedControl, each labeled with its toString(); the label row is
 * omitted when label is null.
 */
@Composable
fun <T> LabeledDropdown(
    label: String?,
    items: List<T>,
    selected: T,
    onSelected: (T) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(9.dp)) {
        if (label != null) {
            androidx.compose.material.Text(
                text = label,
                color = LocalAppTheme.current.colors.ink,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }

        segmentedControl(
            value = selected,
            options = items.map { it to it.toString() },
            onValueChange = onSelected,
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SimSelector(
    selectedSubscriptionId: Int?,
    showAutomaticOption: Boolean,
    onSelected: (Int?) -> Unit,
) {
    val context = LocalContext.current
    // The grant is read when the selector first composes; after that only the launcher callback
    // changes it.
    var permissionGranted by remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED,
        )
    }
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        permissionGranted = granted
    }
    // Keyed on the grant, so the SIM list loads again right after the user allows access, rather
    // than on every recomposition.
    val sims = remember(permissionGranted) {
        if (permissionGranted) context.loadActiveSims() else emptyList()
    }
    // Without the permission a button asks for it; with it granted but no active SIMs a notice
    // shows; otherwise one chip per SIM.
    if (!permissionGranted) {
        actionButton(
            text = stringResource(R.string.choose_sim),
            onClick = { permissionLauncher.launch(Manifest.permission.READ_PHONE_STATE) },
            style = ButtonStyle.Surface,
            fullWidth = true,
            icon = "sim",
        )
    } else if (sims.isEmpty()) {
        androidx.compose.material.Text(
            text = stringResource(R.string.no_sims_available),
            color = LocalAppTheme.current.colors.inkSoft,
            fontSize = 12.sp,
        )
    } else {
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A null selectedSubscriptionId selects the automatic chip, when it shows; an unknown one
            // leaves every chip unselected.
            if (showAutomaticOption) {
                SelectableChip(stringResource(R.string.sim_automatic), selectedSubscriptionId == null) { onSelected(null) }
            }
            sims.forEach { sim ->
                SelectableChip(
                    label = sim.label,
                    selected = selectedSubscriptionId == sim.subscriptionId,
                    onSelect = { onSelected(sim.subscriptionId) },
                )
            }
        }
    }
}

/**
 * singleLine is on only when maxLines is 1; the preview below re-renders from value.text on each
 * edit.
 */
@Composable
fun TemplateEditor(value: TextFieldValue, onValueChange: (TextFieldValue) -> Unit, maxLines: Int) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        textInputField(
            value = value,
            onValueChange = onValueChange,
            placeholder = stringResource(R.string.template_body),
            code = false,
            singleLine = maxLines == 1,
        )

        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            androidx.compose.material.Text(
                text = stringResource(R.string.template_add_variable),
                color = LocalAppTheme.current.colors.inkSoft,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
            )

            // The token replaces the current selection, or goes in at the cursor when nothing is
            // selected, and the cursor ends up just after it.
            VariableChips(enabled = false) { insertedText ->
                val nextValue = value.replaceSelection(insertedText)
                onValueChange(nextValue)
            }
        }
        TemplatePreview(value.text)
    }
}

@Composable
fun SelectableChip(label: String, selected: Boolean, onSelect: () -> Unit) {
    chip(
        label = label,
        onClick = onSelect,
        modifier = Modifier.fillMaxWidth(),
        selected = selected,
    )
}

/**
 * Renders the template against a sample incoming message built from localized strings.
 */
@Composable
fun TemplatePreview(body: String) {
    val sampleSender = stringResource(R.string.template_preview_from_sample)
    val sampleBody = stringResource(R.string.template_preview_sms_sample)
    val sampleContact = stringResource(R.string.template_preview_contact_sample)
    // Keyed on the body and the three localized samples, so formatting reruns only when the
    // template or those strings change.
    val rendered = remember(body, sampleSender, sampleBody, sampleContact) {
        // The fixed id, timestamp and subscription 1 make the preview identical for the same
        // template and language.
        val sample = IncomingSms(
            id = "template-preview",
            senderRaw = sampleSender,
            body = sampleBody,
            receivedAtMillis = 1_735_732_800_000L,
            subscriptionId = 1,
            contactDisplayName = sampleContact,
        )
        SmsTemplateFormatter().formatTemplate(body, sample, emptyMap())
    }

    Column(verticalArrangement = Arrangement.spacedBy(7.dp)) {
        androidx.compose.material.Text(
            text = stringResource(R.string.section_preview),
            color = LocalAppTheme.current.colors.inkSoft,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
        )

        cardItem(
            highlighted = true,
            lite = true,
        ) {
            androidx.compose.material.Text(text = rendered)
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun VariableChips(
    enabled: Boolean,
    onInsert: (String) -> Unit,
) {
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(7.dp),
        verticalArrangement = Arrangement.spacedBy(7.dp),
    ) {
        // TemplateChipContent returns a composable over the FlowRow scope, called at once with
        // this; a null variable inserts the literal {{text}} token.
        TemplateChipContent(1, { variable: TemplateVariable? -> onInsert(variable?.token ?: "{{text}}") }, enabled)(this)
    }
}

/**
 * Gives an empty list when the permission is missing, the service is unavailable or the query
 * throws.
 */
fun Context.loadActiveSims(): List<SimOption> {
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
        PackageManager.PERMISSION_GRANTED
    ) {
        return emptyList()
    }

    val manager = getSystemService(SubscriptionManager::class.java)
        ?: return emptyList()
    // runCatching turns any exception from the subscription query into an empty list, so a failure
    // never escapes into composition.
    val result = runCatching {
        manager.activeSubscriptionInfoList
            .orEmpty()
            .map { subscription ->
                val defaultLabel = "SIM ${subscription.simSlotIndex + 1}"
                val carrier = subscription.carrierName?.toString()?.trim().orEmpty()
                val displayName = subscription.displayName?.toString()?.trim().orEmpty()
                // Display name wins over carrier name; slot 0 with display name "Work" gives "SIM
                // 1 · Work", and both blank gives just "SIM 1".
                val detail = displayName.ifBlank { carrier }
                SimOption(
                    label = if (detail.isBlank()) defaultLabel else "$defaultLabel · $detail",
                    subscriptionId = subscription.subscriptionId,
                )
            }
    }
    // The failure is only logged as a warning, and callers still receive the empty default below.
    result.exceptionOrNull()?.let { error ->
        Log.w("SimEnumTrace", "availableSims failed", error)
    }
    return result.getOrDefault(emptyList())
}

// Wraps the value in Unicode first-strong isolate marks so it keeps its own direction inside other text
fun String.wrapBidi(): String = "\u2068$this\u2069"

/**
 * Direction follows the first strong character, and text with none, such as digits only, falls
 * back to left-to-right.
 */
@Composable
fun contentOrLtrTextStyle(): TextStyle =
    androidx.compose.material.LocalTextStyle.current.copy(textDirection = TextDirection.ContentOrLtr)

/**
 * Each user value goes through wrapBidi before entering the sentence, so a phone number, chat id
 * or URL keeps its own order inside right-to-left text.
 */
@Composable
fun DestinationConfig.destinationDescription(): String {
    return when (this) {
        is Sms -> {
            val phone = phoneNumber.wrapBidi()
            stringResource(R.string.sms_destination_description, phone)
        }
        is Bot -> {
            val botName = provider.displayName.wrapBidi()
            val chatId = chatId.wrapBidi()
            stringResource(R.string.bot_destination_description, botName, chatId)
        }
        is UrlRequest -> {
            val url = url.wrapBidi()
            stringResource(R.string.url_destination_description, url)
        }
    }
}

@Composable
fun DeliveryStatus.statusLabel(): String {
    // The when covers every enum constant, so adding a status fails to compile until it has a
    // label.
    val labelRes = when (this) {
        DeliveryStatus.QUEUED -> R.string.delivery_status_queued
        DeliveryStatus.SENT -> R.string.delivery_status_sent
        DeliveryStatus.FAILED -> R.string.delivery_status_failed
        DeliveryStatus.RETRYING -> R.string.delivery_status_retrying
        DeliveryStatus.SKIPPED -> R.string.delivery_status_skipped
    }
    return stringResource(labelRes)
}

/**
 * Forward pages start one full width to the right, backward pages one width to the left; at 1080
 * px wide the forward offset is 1080. The old page only fades, and every part runs 220 ms.
 */
fun <S> AnimatedContentTransitionScope<S>.pageTransition(forward: Boolean): ContentTransform {
    val initialOffsetX: (Int) -> Int = if (forward) {
        { fullWidth -> fullWidth }
    } else {
        { fullWidth -> -fullWidth }
    }
    val enter = slideInHorizontally(tween(220), initialOffsetX) + fadeIn(tween(220))
    return enter togetherWith fadeOut(tween(220))
}

/**
 * min and max accept a backward selection, and clamping to the text length keeps replaceRange from
 * throwing on a stale selection.
 */
fun TextFieldValue.replaceSelection(text: String): TextFieldValue {
    val start = minOf(selection.start, selection.end).coerceIn(0, this.text.length)
    val end = maxOf(selection.start, selection.end).coerceIn(0, this.text.length)
    // For "abcd" with selection 3..1, start is 1 and end is 3, so inserting "{{x}}" yields
    // "a{{x}}d" with the cursor at 6.
    val updatedText = this.text.replaceRange(start, end, text)
    val cursor = start + text.length
    return copy(text = updatedText, selection = TextRange(cursor, cursor))
}

/**
 * Other languages keep ASCII digits; the minus sign of a negative value is never changed.
 */
fun localizeDigits(value: Int, language: AppLanguage): String {
    var text = value.toString()
    if (language == AppLanguage.Persian) {
        // Shift ASCII digits to Extended Arabic-Indic digits (U+06F0..U+06F9)
        text = text.map { char -> if (char in '0'..'9') char + 1728 else char }.joinToString("")
    }
    return text
}

// Keeps only digits (of any script) as their decimal values and parses the result
fun parseDigits(value: String?): Long? {
    if (value == null) return null
    val digits = buildString {
        for (char in value) {
            if (char.isDigit()) {
                append(Character.digit(char, 10))
            }
        }
    }
    return digits.toLongOrNull()
}

/**
 * Only BALE maps to Chat; every other bot platform maps to Telegram.
 */
fun DestinationConfig.kind(): ContactChannel = when (this) {
    is Sms -> ContactChannel.Phone
    is Bot -> if (provider == BotPlatform.BALE) ContactChannel.Chat else ContactChannel.Telegram
    is UrlRequest -> ContactChannel.Web
}

/**
 * Queued and retrying share yellow and differ only in icon name; skipped is the only neutral
 * state.
 */
fun DeliveryStatus.meta(): StatusMeta = when (this) {
    DeliveryStatus.QUEUED -> StatusMeta(StatusColor.Yellow, "clock")
    DeliveryStatus.SENT -> StatusMeta(StatusColor.Green, "checkCircle")
    DeliveryStatus.FAILED -> StatusMeta(StatusColor.Coral, "alert")
    DeliveryStatus.RETRYING -> StatusMeta(StatusColor.Yellow, "refresh")
    DeliveryStatus.SKIPPED -> StatusMeta(StatusColor.Neutral, "dot")
}

/**
 * The cursor sits after the last character, so typing continues at the end; an empty string puts
 * it at 0.
 */
fun String.toTextFieldValue(): TextFieldValue =
    TextFieldValue(text = this, selection = TextRange(length, length))
