/*
 * Draws one of four composable fragments, each reading its data from the single captured value
 * through an unchecked cast that must match kind. Kind 0 edits a condition mode, 1 lists
 * destination tags, 2 adds a close button at the end of a row, and any other kind calls captured
 * as composable content.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ir.solvevex.smsredirector.R
import app.domain.ConditionMode
import app.domain.Destination

/**
 * Composable content for several screens, selected by [kind].
 */
class LambdaSwitch(
    private val kind: Int,
    private val captured: Any,
) {

    @Composable
    fun invoke(scope: Any) {
        when (kind) {
            0 -> {
                // Writing the chosen mode back into this state makes its readers recompose.
                val options = captured as MutableState<ConditionMode>
                sectionHeader(stringResource(R.string.filter_combine_mode)) { segmentedControl(
                    options.value,
                    listOf(
                        ConditionMode.ALL to stringResource(R.string.condition_mode_all),
                        ConditionMode.ANY to stringResource(R.string.condition_mode_any),
                    ),
                    { options.value = it }
                ) }
            }

            1 -> {
                val items = captured as ArrayList<Destination>
                items.forEach { option ->
                    styledText(
                        option.label,
                        TagColor.Paper,
                        when (option.config.kind()) {
                            ContactChannel.Phone -> "phone"
                            ContactChannel.Telegram -> "telegram"
                            ContactChannel.Chat -> "chat"
                            ContactChannel.Web -> "globe"
                        }
                    )
                }
            }

            2 -> {
                // scope must be a RowScope here, or the cast throws; weight(1f) takes the free
                // width so the close button sits at the row's end.
                with(scope as RowScope) {
                    Spacer(Modifier.weight(1f))
                }
                actionButton(
                    text = stringResource(R.string.close),
                    onClick = captured as () -> Unit,
                    style = ButtonStyle.Ghost,
                )
            }

            else -> {
                (captured as @Composable () -> Unit).invoke()
            }
        }
    }

}
