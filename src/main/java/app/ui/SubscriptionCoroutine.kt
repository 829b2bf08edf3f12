/*
 * Packs several suspend jobs into one callable, chosen by an integer case, with the target and
 * argument stored untyped and cast only when run. Cases 0 to 4 act on a HomeViewModel: deleting a
 * rule, reloading prices, sending a test message through the dispatcher, or saving the language or
 * theme setting. Case 5 turns press interactions into a boolean state, and any other case copies a
 * flow's values into a state. A target or argument of the wrong type for its case fails with a
 * ClassCastException at invoke time, not at construction.
 */
package app.ui

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import app.repository.AppLanguage
import app.repository.AppThemeMode
import app.domain.Destination
import app.domain.ForwardingRule
import app.domain.IncomingSms

class SubscriptionCoroutine(
    private val target: Any?,
    private val argument: Any?,
    private val case: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * The one-argument constructor selects case 1, the price reload, which needs no argument.
     */
    constructor(viewModel: HomeViewModel) : this(viewModel, null, 1)

    override suspend fun invoke(scope: CoroutineScope) {
        when (case) {
            0 -> {
                val repository = (target as HomeViewModel).rulesRepository
                val ruleId = (argument as ForwardingRule).id
                repository.deleteForwardingRule(ruleId)
            }

            1 -> {
                val viewModel = target as HomeViewModel
                // The fetched prices replace the whole map held in planPrices.
                viewModel.planPrices.value = viewModel.billingRepository.subscriptionPrices()
            }

            2 -> {
                val dispatcher = (target as HomeViewModel).dispatcher
                val destination = argument as Destination
                // The sample message is stamped with the current time; its texts are fixed
                // strings, and the last dispatch argument is another fixed string.
                val testMessage = IncomingSms(
                    "test",
                    "\u067e\u06cc\u0627\u0645\u200c\u06cc\u0627\u0631",
                    "\u0627\u06cc\u0646 \u06cc\u06a9 \u067e\u06cc\u0627\u0645 \u0622\u0632\u0645\u0627\u06cc\u0634\u06cc \u0627\u0633\u062a.",
                    System.currentTimeMillis()
                )
                dispatcher.dispatch(
                    destination,
                    testMessage,
                    "\u067e\u06cc\u0627\u0645 \u0622\u0632\u0645\u0627\u06cc\u0634\u06cc \u067e\u06cc\u0627\u0645\u200c\u06cc\u0627\u0631"
                )
            }

            3 -> {
                val settings = (target as HomeViewModel).settingsRepository
                val language = argument as AppLanguage
                // DataStore's edit suspends until the write is committed. Cases 3 and 4 differ
                // only in the value and the setting written.
                settings.setAppLanguage(language)
            }

            4 -> {
                val settings = (target as HomeViewModel).settingsRepository
                val themeMode = argument as AppThemeMode
                settings.setAppThemeMode(themeMode)
            }

            5 -> {
                // Presses still in progress are kept here, so pressed stays true until every press
                // is released or cancelled; for example, two presses and one release leave one
                // entry and pressed stays true.
                val interactions = ArrayList<Any?>()
                val source = (target as InteractionSource).interactions
                val pressed = argument as MutableState<Boolean>
                // Never returns: the shared flow keeps collecting until the scope is cancelled.
                source.collect { interaction ->
                    when (interaction) {
                        is PressInteraction.Press -> interactions.add(interaction)
                        is PressInteraction.Release -> interactions.remove(interaction.press)
                        is PressInteraction.Cancel -> interactions.remove(interaction.press)
                    }
                    pressed.value = interactions.isNotEmpty()
                }
            }

            else -> {
                // Any case number outside 0 to 5 lands here, forwarding each emitted value into
                // the state until the flow completes or the scope is cancelled.
                val state = argument as MutableState<Any?>
                (target as Flow<Any?>).collect { state.value = it }
            }
        }
    }
}
