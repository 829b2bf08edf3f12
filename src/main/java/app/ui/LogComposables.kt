// Java calls these functions as LogComposables.*.
@file:JvmName("LogComposables")

package app.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.solvevex.smsredirector.R
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import app.domain.DeliveryAttempt
import app.domain.Destination
import app.domain.ForwardingRule

/**
 * HH is the 24-hour clock, so afternoon times show as 13 to 23 with no AM/PM marker.
 */
val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

@Composable
fun DetailRow(label: String, value: String, ltr: Boolean = false) {
    val colors = LocalAppTheme.current.colors
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 11.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = label,
            color = colors.inkSoft,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )
        val valueStyle = if (ltr) {
            // Left-to-right values keep their order inside right-to-left layouts
            LocalTextStyle.current.copy(textAlign = TextAlign.Left, textDirection = TextDirection.Ltr)
        } else {
            appTextStyle()
        }
        Text(
            text = value,
            modifier = Modifier.weight(1f),
            color = colors.ink,
            fontSize = 13.5.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = if (ltr) LtrFontFamily else AppFontFamily,
            textAlign = TextAlign.End,
            style = valueStyle,
        )
    }
}

@Composable
fun LogDetailScreen(log: DeliveryAttempt, state: MainUiState, onBack: () -> Unit, onDelete: () -> Unit) {
    val colors = LocalAppTheme.current.colors
    // The rule or destination may have been removed since logging, so both may be null.
    val rule = state.rules.firstOrNull { it.id == log.ruleId }
    val destination = state.destinations.firstOrNull { it.id == log.destinationId }
    // With no destination, or one with no config, the log is shown as the Phone kind.
    val kind = destination?.config?.let { it.kind() } ?: ContactChannel.Phone
    val status = log.status.meta()
    // Status colours: background first, foreground second
    val (statusBackground, statusColor) = when (status.color.ordinal) {
        // Tones are matched by enum ordinal, so reordering the tone entries changes these colours.
        // Ordinal 0 and any unlisted ordinal fall back to neutral.
        1 -> Pair(colors.successBg, colors.success)
        2 -> Pair(colors.warningBg, colors.warning)
        3 -> Pair(colors.errorBg, colors.error)
        else -> Pair(colors.neutralBg, colors.ink)
    }
    // System back returns to the list instead of leaving the logs screen.
    BackHandler { onBack() }
    Scaffold(
        topBar = { LogDetailTopBar(onBack = onBack) },
        content = { padding ->
            LogDetailContent(
                padding = padding,
                statusBackground = statusBackground,
                statusColor = statusColor,
                onDelete = onDelete,
                colors = colors,
                status = status,
                log = log,
                kind = kind,
                destination = destination,
                rule = rule,
            )
        },
    )
}

@Composable
fun LogCard(log: DeliveryAttempt, state: MainUiState, onClick: () -> Unit) {
    val colors = LocalAppTheme.current.colors
    val destination = state.destinations.firstOrNull { it.id == log.destinationId }
    val kind = destination?.config?.let { it.kind() } ?: ContactChannel.Phone
    val rule = state.rules.firstOrNull { it.id == log.ruleId }
    val status = log.status.meta()
    AppCard(modifier = Modifier.fillMaxWidth()) {
        LogCardContent(
            onClick = onClick,
            kind = kind,
            log = log,
            status = status,
            destination = destination,
            colors = colors,
            rule = rule,
        )
    }
}

@Composable
fun LogsScreen(state: MainUiState, onClearLogs: () -> Unit, onDeleteLog: (String) -> Unit) {
    // Only ids and flags are saved, so the selection and any pending dialog survive recreation
    // without storing whole entries.
    var selectedLogId by rememberSaveable { mutableStateOf<String?>(null) }
    var showClearDialog by rememberSaveable { mutableStateOf(false) }
    var pendingDeleteId by rememberSaveable { mutableStateOf<String?>(null) }
    // The log is looked up again on every recomposition. If it has been deleted or cleared, this
    // is null and the list is shown.
    val selectedLog = state.logs.firstOrNull { it.id == selectedLogId }

    if (pendingDeleteId != null) {
        // The id is captured here so confirming deletes the log this dialog was shown for.
        val logId = pendingDeleteId!!
        confirmDialog(
            title = stringResource(R.string.delete_log_title),
            message = stringResource(R.string.delete_log_message),
            confirmLabel = stringResource(R.string.delete),
            cancelLabel = stringResource(R.string.cancel),
            onConfirm = {
                onDeleteLog(logId)
                selectedLogId = null
                pendingDeleteId = null
            },
            onDismiss = { pendingDeleteId = null },
        )
    }

    if (showClearDialog) {
        confirmDialog(
            title = stringResource(R.string.clear_logs_title),
            message = stringResource(R.string.clear_logs_message),
            confirmLabel = stringResource(R.string.clear_logs),
            cancelLabel = stringResource(R.string.cancel),
            onConfirm = {
                onClearLogs()
                showClearDialog = false
            },
            onDismiss = { showClearDialog = false },
        )
    }

    if (selectedLog != null) {
        LogDetailScreen(
            log = selectedLog,
            state = state,
            onBack = { selectedLogId = null },
            onDelete = { pendingDeleteId = selectedLog.id },
        )
    } else {
        Scaffold(
            topBar = { LogsTopBar(state = state, onClearClick = { showClearDialog = true }) },
            content = { padding ->
                LogList(
                    padding = padding,
                    state = state,
                    onOpen = { selectedLogId = it },
                    onDelete = { pendingDeleteId = it },
                )
            },
        )
    }
}

/**
 * Converts epoch milliseconds using the device's current zone. For example, 0 gives "1970-01-01
 * 00:00:00" when the zone is UTC, and a different wall time elsewhere.
 */
fun formatTimestamp(timestamp: Long): String {
    val instant = Instant.ofEpochMilli(timestamp)
    val zonedDateTime = instant.atZone(ZoneId.systemDefault())
    return dateTimeFormatter.format(zonedDateTime)
}

@Composable
private fun LogsTopBar(state: MainUiState, onClearClick: () -> Unit) {
    // The subtitle counts the listed entries; the trash button shows only while there is one.
    topBar(
        title = stringResource(R.string.logs),
        subtitle = stringResource(R.string.logs_count, state.logs.size),
        actions = {
            if (state.logs.isNotEmpty()) {
                iconButton("trash", onClearClick, contentDescription = stringResource(R.string.clear_logs))
            }
        },
    )
}

@Composable
private fun LogList(padding: PaddingValues, state: MainUiState, onOpen: (String) -> Unit, onDelete: (String) -> Unit) {
    // ScreenContent writes a swiped row into swiped and a tapped row into opened; each is handed on
    // by id, then cleared.
    val swiped = remember { mutableStateOf<DeliveryAttempt?>(null) }
    val opened = remember { mutableStateOf<DeliveryAttempt?>(null) }
    LaunchedEffect(swiped.value, opened.value) {
        swiped.value?.let { onDelete(it.id) }
        opened.value?.let { onOpen(it.id) }
        swiped.value = null
        opened.value = null
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        ScreenContent(1, state, swiped, opened).render()
    }
}

@Composable
private fun LogCardContent(
    onClick: () -> Unit,
    kind: ContactChannel,
    log: DeliveryAttempt,
    status: StatusMeta,
    destination: Destination?,
    colors: ThemeColors,
    rule: ForwardingRule?,
) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        contactIcon(kind, size = 38.dp)
        Column(modifier = Modifier.weight(1f)) {
            // A deleted destination or rule shows its stored id instead of its name.
            Text(
                text = destination?.label ?: log.destinationId,
                color = colors.ink,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                text = "${rule?.name ?: log.ruleId} \u2022 ${formatTimestamp(log.createdAtMillis)}",
                color = colors.inkSoft,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        val tag = when (status.color) {
            StatusColor.Green -> TagColor.Green
            StatusColor.Yellow -> TagColor.Yellow
            StatusColor.Coral -> TagColor.Coral
            StatusColor.Neutral -> TagColor.Paper
        }
        styledText(log.status.statusLabel(), tag, status.icon)
    }
}

@Composable
private fun LogDetailTopBar(onBack: () -> Unit) {
    topBar(title = stringResource(R.string.log_detail_title), onBack = onBack)
}

@Composable
private fun LogDetailContent(
    padding: PaddingValues,
    statusBackground: Color,
    statusColor: Color,
    onDelete: () -> Unit,
    colors: ThemeColors,
    status: StatusMeta,
    log: DeliveryAttempt,
    kind: ContactChannel,
    destination: Destination?,
    rule: ForwardingRule?,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        card(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(14.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                contactIcon(kind, size = 42.dp)
                Text(
                    text = destination?.label ?: log.destinationId,
                    modifier = Modifier.weight(1f),
                    color = colors.ink,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Row(
                    modifier = Modifier.background(statusBackground, CircleShape).padding(horizontal = 10.dp, vertical = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    vectorIcon(status.icon, size = 14.dp, tint = statusColor)
                    Text(text = log.status.statusLabel(), color = statusColor, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                }
            }
        }
        card(modifier = Modifier.fillMaxWidth()) {
            RuleSectionContent(rule, 1, log)()
        }
        actionButton(stringResource(R.string.delete), onDelete, Modifier.fillMaxWidth(), ButtonStyle.Danger, icon = "trash")
    }
}

