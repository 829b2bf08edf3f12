package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.domain.BotPlatform
import ir.solvevex.smsredirector.R

// kind 0: destination kind options in two rows; otherwise the destination header with an enabled switch.
class DestinationOptionsLambda(
    @JvmField val destinationState: MutableState<Any?>,
    @JvmField val protocolState: MutableState<Any?>,
    @JvmField val kind: Int
) {

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // The column holds both rows, spaced 10dp apart.
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // First row: SMS and Telegram
                    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                        // SMS and Web are selected by destination kind alone. Telegram and Bale need
                        // kind BOT plus a matching BotPlatform, so at most one of the four options is
                        // selected.
                        IconChip(
                            stringResource(R.string.dest_kind_sms),
                            ContactChannel.Phone,
                            destinationState.value as UiMode == UiMode.SMS,
                            { destinationState.value = UiMode.SMS },
                            Modifier.weight(1f),
                        )
                        IconChip(
                            stringResource(R.string.dest_kind_telegram),
                            ContactChannel.Telegram,
                            destinationState.value as UiMode == UiMode.BOT && protocolState.value as BotPlatform == BotPlatform.TELEGRAM,
                            {
                                destinationState.value = UiMode.BOT
                                protocolState.value = BotPlatform.TELEGRAM
                            },
                            Modifier.weight(1f),
                        )
                    }
                    // Second row: Bale and Web
                    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                        IconChip(
                            stringResource(R.string.dest_kind_bale),
                            ContactChannel.Chat,
                            destinationState.value as UiMode == UiMode.BOT && protocolState.value as BotPlatform == BotPlatform.BALE,
                            {
                                destinationState.value = UiMode.BOT
                                protocolState.value = BotPlatform.BALE
                            },
                            Modifier.weight(1f),
                        )
                        IconChip(
                            stringResource(R.string.dest_kind_web),
                            ContactChannel.Web,
                            destinationState.value as UiMode == UiMode.URL,
                            { destinationState.value = UiMode.URL },
                            Modifier.weight(1f),
                        )
                    }
                }
            }
            else -> {
                // The header branch emits the destination label field, then a divider, then the
                // enabled row.
                sectionHeader(stringResource(R.string.destination_label)) {
                    textInputField(destinationState.value as String, { destinationState.value = it })
                }
                divider()
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The switch's checked value and its toggle both act on protocolState, not
                    // destinationState.
                    switchToggle(protocolState.value as Boolean, { protocolState.value = it })
                    Text(
                        stringResource(R.string.enabled),
                        color = LocalAppTheme.current.colors.textPrimary,
                        fontSize = 14.5.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
        }
    }
}
