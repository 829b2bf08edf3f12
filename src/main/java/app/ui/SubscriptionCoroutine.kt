package app.ui

import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.edit
import e0.PreferenceEdit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import app.filter.model.RuleStoreTask
import app.repository.AppLanguage
import app.repository.AppSettingsStore
import app.repository.AppThemeMode
import app.domain.Destination
import app.domain.ForwardingRule
import app.domain.IncomingSms

/**
 * One suspend block serves several call sites. `case` picks the branch and fixes what `target` and
 * `argument` must be; a mismatch fails with ClassCastException only when the block runs.
 */
class SubscriptionCoroutine(
    private val target: Any?,
    private val argument: Any?,
    private val case: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * Case 1 needs no argument, so null is passed.
     */
    constructor(viewModel: UiState) : this(viewModel, null, 1)

    override suspend fun invoke(scope: CoroutineScope) {
        when (case) {
            0 -> {
                val repository = (target as UiState).rulesRepository
                val ruleId = (argument as ForwardingRule).id
                val store = repository.store
                withContext(store.dispatcher, RuleStoreTask(store, ruleId, 2))
            }

            1 -> {
                val viewModel = target as UiState
                viewModel.pendingState.value = viewModel.billingRepository.subscriptionPrices()
            }

            2 -> {
                val dispatcher = (target as UiState).dispatcher
                val destination = argument as Destination
                // Sends a fixed sample message, timestamped now, to the given destination, so it
                // can be checked without a real incoming SMS.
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
                val settings = (target as UiState).settingsRepository
                val language = argument as AppLanguage
                // DataStore's edit suspends until the write is committed. Cases 3 and 4 differ
                // only in the value and the PreferenceEdit case number.
                AppSettingsStore.get(settings.context).edit(PreferenceEdit(language, null, 3))
            }

            4 -> {
                val settings = (target as UiState).settingsRepository
                val themeMode = argument as AppThemeMode
                AppSettingsStore.get(settings.context).edit(PreferenceEdit(themeMode, null, 4))
            }

            5 -> {
                // Starts empty and is handed to the collector.
                val interactions = ArrayList<Any?>()
                val source = (target as y.i_2).a
                // Never returns: the shared flow keeps collecting until the scope is cancelled.
                source.collect(d7.w_2(interactions, 7, argument as MutableState<Boolean>))
            }

            else -> {
                (target as Flow<Any?>).collect(y3.a_2(argument as l0.l1_2, 1))
            }
        }
    }
}
