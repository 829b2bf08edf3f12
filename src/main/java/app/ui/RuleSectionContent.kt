/*
 * Renders one of five unrelated UI fragments, chosen by an integer mode. The two untyped
 * constructor values, content and extra, are cast to the arguments that fragment needs. invoke is
 * the only public entry point and dispatches to one private composable per mode. A content or
 * extra value of the wrong class for the mode fails at its cast.
 */
package app.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.solvevex.smsredirector.R
import app.domain.DeliveryAttempt
import app.domain.ForwardingRule

class RuleSectionContent(
    val content: Any?,
    val mode: Int,
    val extra: Any?,
) {
    @Composable
    private fun Invoke0(contactPicker: ManagedActivityResultLauncher<Void?, Uri?>, phone: MutableState<String>) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(9.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            textInputField(
                value = phone.value,
                onValueChange = { phone.value = it },
                modifier = Modifier.weight(1f),
                placeholder = "0912 345 6789",
                code = true,
                singleLine = true,
            )
            // The picker result is not read here.
            iconButton(
                icon = "user",
                onClick = { contactPicker.launch(null) },
                contentDescription = stringResource(R.string.choose_destination_contact),
            )
        }
    }

    @Composable
    private fun Invoke1(rule: ForwardingRule?, delivery: DeliveryAttempt) {
        Column(
            modifier = Modifier.padding(horizontal = 15.dp),
        ) {
            // A null rule falls back to the delivery's providerMessage, or to an empty string when
            // that is also null.
            DetailRow(stringResource(R.string.rule), rule?.name ?: delivery.providerMessage.orEmpty())
            divider()
            DetailRow(stringResource(R.string.status), delivery.status.statusLabel())
            divider()
            DetailRow(stringResource(R.string.log_registered_time), formatTimestamp(delivery.createdAtMillis))
            divider()
            DetailRow(stringResource(R.string.sms_id), delivery.smsId, ltr = true)
        }
    }

    @Composable
    private fun Invoke2(items: List<Pair<String, Int>>, colors: ThemeColors) {
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            items.forEachIndexed { i, (icon, stringRes) ->
                if (i > 0) divider()
                Row(
                    Modifier.fillMaxWidth().padding(vertical = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    iconBadge(
                        icon = icon,
                        tint = colors.filterTint,
                        containerColor = colors.filterBackground,
                        size = 34.dp,
                        corner = 9.dp,
                        iconSize = 18.dp,
                    )
                    Text(
                        stringResource(stringRes),
                        Modifier.weight(1f),
                        color = colors.ink,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    vectorIcon(name = "check", size = 20.dp, strokeWidth = 3f, tint = colors.success)
                }
            }
        }
    }

    @Composable
    private fun Invoke3(state: MainUiState, onChange: (Boolean) -> Unit) {
        switchToggle(checked = state.foregroundServiceEnabled, onCheckedChange = onChange)
    }

    @Composable
    private fun Invoke4(onBack: () -> Unit, onClick: () -> Unit) {
        topBar(
            title = stringResource(R.string.templates),
            onBack = onBack,
            actions = { TextButton(onClick = onClick) { Text(stringResource(R.string.cancel)) } },
        )
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Modes 0 to 3 map to the matching helper; every other value, negatives included, falls to
        // the templates top bar.
        when (mode) {
            0 -> Invoke0(
                contactPicker = content as ManagedActivityResultLauncher<Void?, Uri?>,
                phone = extra as MutableState<String>,
            )
            // content may be null here because the cast is to a nullable ForwardingRule.
            1 -> Invoke1(rule = content as ForwardingRule?, delivery = extra as DeliveryAttempt)
            2 -> Invoke2(items = content as List<Pair<String, Int>>, colors = extra as ThemeColors)
            3 -> Invoke3(state = content as MainUiState, onChange = extra as (Boolean) -> Unit)
            else -> Invoke4(onBack = content as () -> Unit, onClick = extra as () -> Unit)
        }
    }
}
