package app.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.solvevex.smsredirector.R
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import app.domain.LogEntry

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
fun LogDetailScreen(log: LogEntry, state: AppUiState, onBack: () -> Unit, onDelete: () -> Unit) {
    val colors = LocalAppTheme.current.colors
    // The rule or destination may have been removed since logging, so both may be null.
    val rule = state.rules.firstOrNull { it.id == log.ruleId }
    val destination = state.destinations.firstOrNull { it.id == log.destinationId }
    // With no destination, or one with no config, the log is shown as the Phone kind.
    val kind = destination?.config?.let { DestinationKindOf(it) } ?: DestinationKind.Phone
    val status = logStatusInfo(log.status)
    // Status colours: background first, foreground second
    val (statusBackground, statusColor) = when (status.tone.ordinal) {
        // Tones are matched by enum ordinal, so reordering the tone entries changes these colours.
        // Ordinal 0 and any unlisted ordinal fall back to neutral.
        1 -> Pair(colors.successBg, colors.success)
        2 -> Pair(colors.warningBg, colors.warning)
        3 -> Pair(colors.errorBg, colors.error)
        else -> Pair(colors.neutralBg, colors.ink)
    }
    // System back returns to the list instead of leaving the logs screen.
    BackHandler { onBack() }
    AppScaffold(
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
fun LogCard(log: LogEntry, state: AppUiState, onClick: () -> Unit) {
    val colors = LocalAppTheme.current.colors
    val destination = state.destinations.firstOrNull { it.id == log.destinationId }
    val kind = destination?.config?.let { DestinationKindOf(it) } ?: DestinationKind.Phone
    val rule = state.rules.firstOrNull { it.id == log.ruleId }
    val status = logStatusInfo(log.status)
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
fun LogsScreen(state: AppUiState, onClearLogs: () -> Unit, onDeleteLog: (String) -> Unit) {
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
        ConfirmDialog(
            title = stringResource(R.string.delete_log_title),
            message = stringResource(R.string.delete_log_message),
            confirmLabel = stringResource(R.string.delete),
            dismissLabel = stringResource(R.string.cancel),
            onConfirm = {
                onDeleteLog(logId)
                selectedLogId = null
                pendingDeleteId = null
            },
            onDismiss = { pendingDeleteId = null },
        )
    }

    if (showClearDialog) {
        ConfirmDialog(
            title = stringResource(R.string.clear_logs_title),
            message = stringResource(R.string.clear_logs_message),
            confirmLabel = stringResource(R.string.clear_logs),
            dismissLabel = stringResource(R.string.cancel),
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
        AppScaffold(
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
