package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.solvevex.smsredirector.R
import ir.solvevex.smsredirector.billing.LicenseUiState

// kind 0: preview of the latest logs; 1: rule name and enabled switch; otherwise a copy button.
class RulesPanelLambda {
    /**
     * Field names do not fit every kind. Kind 0 casts primary to MainUiState, enabledState to
     * AppColors and uiState to the log click. Kind 1 casts uiState to the enabled state and
     * enabledState to AppColors. Other kinds cast primary to the clipboard, enabledState to
     * LicenseUiState and uiState to the state.
     */
    @JvmField
    val kind: Int

    @JvmField
    val primary: Any?

    @JvmField
    val enabledState: Any?

    @JvmField
    val uiState: Any?

    constructor(primary: Any?, enabledState: Any?, uiState: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.enabledState = enabledState
        this.uiState = uiState
    }

    /**
     * This constructor always yields kind 1. Its second argument is stored in uiState and the
     * AppColors in enabledState, which matches how kind 1 casts them.
     */
    constructor(primary: MutableState<Any?>, uiState: MutableState<Any?>, enabledState: ThemeColors) {
        this.kind = 1
        this.primary = primary
        this.uiState = uiState
        this.enabledState = enabledState
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val dashboard = primary as MainUiState
                // With no entries, placeholder text replaces the column.
                val recent = dashboard.logs.take(3)
                if (recent.isEmpty()) {
                    Text(
                        stringResource(R.string.no_logs_yet),
                        Modifier.padding(14.dp),
                        color = (enabledState as ThemeColors).textSecondary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal,
                    )
                } else {
                    // uiState is cast only on this branch, so with no logs its type is never
                    // checked.
                    val onLogClick = uiState as () -> Unit
                    Column {
                        recent.forEachIndexed { index, entry ->
                            // Divider between entries, not before the first one
                            if (index > 0) {
                                divider()
                            }
                            LogEntryRow(entry, dashboard, onLogClick)
                        }
                    }
                }
            }
            1 -> {
                val name = primary as MutableState<Any?>
                sectionHeader(stringResource(R.string.rule_name)) {
                    textInputField(name.value as String, { name.value = it })
                }
                divider()
                val enabled = uiState as MutableState<Any?>
                val colors = enabledState as ThemeColors
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val checked = enabled.value as Boolean
                    switchToggle(checked, { enabled.value = it })
                    Text(
                        stringResource(R.string.enabled),
                        color = colors.textPrimary,
                        fontSize = 14.5.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
            else -> {
                val state = uiState as MutableState<Any?>
                val license = enabledState as LicenseUiState
                val clipboard = primary as ClipboardManager
                // The copy action captures clipboard, license and state. It is rebuilt whenever
                // any of the three changes.
                val onCopy = remember(clipboard, license, state) { DeferredUiAction(clipboard, license, state, 3) }
                actionButton(stringResource(R.string.copy), onCopy, Modifier, ButtonStyle.Ghost, ButtonSize.Sm)
            }
        }
    }
}
