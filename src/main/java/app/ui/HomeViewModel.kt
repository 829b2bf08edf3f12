/*
 * Holds the home screen's state and turns user actions into repository writes and launched jobs.
 * uiState merges the rule, destination, log, settings, usage, billing and template flows with the
 * local plan-price and event flows into one MainUiState. The save methods check input and
 * entitlement limits against the current uiState snapshot and return an id or null at once; they
 * persist later in a viewModelScope coroutine. Every change reaches the screen only when the
 * observed flows emit again, and billing outcomes come back as a one-shot event.
 */
package app.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.Body
import app.domain.Bot
import app.domain.BotPlatform
import app.domain.ConditionGroup
import app.domain.Destination
import app.domain.ForwardingRule
import app.domain.HttpHeader
import app.domain.HttpMethod
import app.domain.MatchType
import app.domain.MessageTemplate
import app.domain.Sender
import app.domain.Sms
import app.domain.TemplateSelection
import app.domain.UrlRequest
import app.forwarding.DestinationDispatcher
import app.repository.AppLanguage
import app.repository.AppSettingsStore
import app.repository.AppThemeMode
import app.repository.DestinationRepository
import app.repository.ForwardCountStore
import app.repository.ForwardLogWriter
import app.repository.ForwardingRuleRepository
import app.repository.TemplateRepository
import app.security.TokenStore
import ir.solvevex.smsredirector.billing.BillingRepository
import ir.solvevex.smsredirector.billing.BillingResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * usageStatsRepository is a plain constructor parameter, not a property, so it is read only while
 * uiState is built.
 */
class HomeViewModel(
    internal val rulesRepository: ForwardingRuleRepository,
    internal val destinationsRepository: DestinationRepository,
    private val templatesRepository: TemplateRepository,
    internal val deliveryLogRepository: ForwardLogWriter,
    usageStatsRepository: ForwardCountStore,
    internal val settingsRepository: AppSettingsStore,
    internal val billingRepository: BillingRepository,
    internal val tokenStore: TokenStore,
    internal val dispatcher: DestinationDispatcher,
) : ViewModel() {
    // The store's plan prices by product id; empty until refreshPlanPrices loads them.
    internal val planPrices = MutableStateFlow<Map<String, String>>(emptyMap())
    /**
     * Holds the latest billing message for uiState.event; only showResult writes it.
     */
    private val eventState = MutableStateFlow<UiEvent?>(null)

    /**
     * The typed combine overloads take at most five flows, so the sources are split into three
     * groups. Each group fills part of a default MainUiState, and the outer lambda copies the
     * preference and billing parts into core. combine waits until every source has emitted, so
     * isInitialLoading turns false only then; before that the value is MainUiState().
     * WhileSubscribed(5_000) stops collecting five seconds after the last collector leaves and
     * restarts with the next one.
     */
    val uiState: StateFlow<MainUiState> = combine(
        combine(
            rulesRepository.observeRules(),
            destinationsRepository.observeDestinations(),
            deliveryLogRepository.observeRecent(50),
            settingsRepository.forwardingEnabled,
            billingRepository.entitlement,
        ) { rules, destinations, recentAttempts, forwardingEnabled, entitlement ->
            MainUiState(
                rules = rules,
                destinations = destinations,
                logs = recentAttempts,
                foregroundServiceEnabled = forwardingEnabled,
                entitlement = entitlement,
            )
        },
        combine(
            settingsRepository.language,
            settingsRepository.themeMode,
            settingsRepository.onboardingCompleted,
            usageStatsRepository.forwardedToday,
        ) { language, themeMode, onboardingCompleted, forwardedToday ->
            MainUiState(
                appLanguage = language,
                appThemeMode = themeMode,
                onboardingComplete = onboardingCompleted,
                forwardedToday = forwardedToday,
            )
        },
        combine(
            billingRepository.debugPremiumOverride,
            billingRepository.activeSubscriptionProductId,
            billingRepository.activeSubscriptionPurchaseTimeMillis,
            billingRepository.licenseState,
            templatesRepository.observeTemplates(),
        ) { debugPremiumOverride, activeSubscriptionProductId, activeSubscriptionPurchaseTimeMillis, licenseState, templates ->
            MainUiState(
                debugPremiumOverride = debugPremiumOverride,
                activeSubscriptionProductId = activeSubscriptionProductId,
                activeSubscriptionPurchaseTimeMillis = activeSubscriptionPurchaseTimeMillis,
                licenseState = licenseState,
                templates = templates,
            )
        },
        planPrices,
        eventState,
    ) { core, preferences, billing, prices, event ->
        core.copy(
            appLanguage = preferences.appLanguage,
            appThemeMode = preferences.appThemeMode,
            onboardingComplete = preferences.onboardingComplete,
            forwardedToday = preferences.forwardedToday,
            debugPremiumOverride = billing.debugPremiumOverride,
            activeSubscriptionProductId = billing.activeSubscriptionProductId,
            activeSubscriptionPurchaseTimeMillis = billing.activeSubscriptionPurchaseTimeMillis,
            licenseState = billing.licenseState,
            templates = billing.templates,
            planPrices = prices,
            isInitialLoading = false,
            event = event,
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        MainUiState(),
    )

    /**
     * Reads the current snapshot, so before the first emission it checks against whatever
     * MainUiState() holds. Example: maxDestinations 3 gives true with two destinations and false
     * with three.
     */
    fun canAddDestination(): Boolean {
        val state = uiState.value
        return state.destinations.size < state.entitlement.maxDestinations
    }

    /**
     * Returns the id at once, before the coroutine stores anything. Null means the input was
     * rejected: a blank chat id, a blank token with no stored Bot config under this id, or a new
     * destination beyond the limit. An id that matches nothing skips the limit but still needs a
     * token. Example: id null, token " abc " and chat id " 42 " pass and return a fresh UUID.
     */
    fun saveBotDestination(
        id: String?,
        label: String,
        provider: BotPlatform,
        token: String,
        chatId: String,
        enabled: Boolean,
    ): String? {
        val trimmedToken = token.trim()
        val trimmedChatId = chatId.trim()
        if (trimmedChatId.isBlank()) return null
        val state = uiState.value
        val existing = id?.let { destinationId -> state.destinations.firstOrNull { it.id == destinationId } }
        val existingConfig = existing?.config as? Bot
        // A blank token is accepted only when an already stored bot destination is edited.
        if ((trimmedToken.isBlank() && existingConfig == null) || (id == null && !canAddDestination())) {
            return null
        }
        // An edit keeps the caller's id; only a new destination gets a random UUID, and that is
        // the id returned.
        val destinationId = id ?: UUID.randomUUID().toString()
        viewModelScope.launch {
            // The first commit's save: token kept under the bot's key, a blank label falls back to "<platform> <chat id>".
            saveBotDestination(existingConfig, destinationId, trimmedToken, label, enabled, provider, trimmedChatId, existing)
        }
        return destinationId
    }

    fun saveSmsDestination(
        id: String?,
        label: String,
        phoneNumber: String,
        simSubscriptionId: Int?,
        enabled: Boolean,
    ): String? {
        val trimmedPhoneNumber = phoneNumber.trim()
        // && binds tighter than ||, so the limit applies only when id is null, while a blank
        // number is rejected for edits too. As with the bot save, the id returned comes before the
        // save itself.
        if (trimmedPhoneNumber.isBlank() || id == null && !canAddDestination()) {
            return null
        }
        val destinationId = id ?: UUID.randomUUID().toString()
        // The coroutine receives both the caller's id, which is null for a new destination, and
        // the resolved destinationId.
        viewModelScope.launch {
            // SmsDestinationSave: a blank label falls back to "SMS" plus the number
            saveSmsDestination(id, destinationId, label, enabled, trimmedPhoneNumber, simSubscriptionId)
        }
        return destinationId
    }

    fun saveTemplate(id: String?, name: String, body: String, isDefault: Boolean): String? {
        val state = uiState.value
        val existing = id?.let { templateId -> state.templates.firstOrNull { it.id == templateId } }
        // An id that matches no template counts as new and must fit under maxTemplates, while
        // edits skip the limit. Example: with maxTemplates 2 and two templates, id null is
        // rejected but an existing id is accepted.
        if (existing == null && state.templates.size >= state.entitlement.maxTemplates) {
            return null
        }
        // A blank body is replaced by a starter body with the {{from}} and {{sms}} placeholders;
        // the name is stored as given, even if blank.
        val resolvedBody = if (body.isBlank()) "From: {{from}}\nSMS: {{sms}}" else body
        val templateId = id ?: UUID.randomUUID().toString()
        viewModelScope.launch {
            // createdAtMillis is kept from the existing template, so an edit moves only
            // updatedAtMillis. Both times are read inside the coroutine when it runs.
            templatesRepository.saveTemplate(
                MessageTemplate(
                    id = templateId,
                    name = name,
                    body = resolvedBody,
                    isDefault = isDefault,
                    createdAtMillis = existing?.createdAtMillis ?: System.currentTimeMillis(),
                    updatedAtMillis = System.currentTimeMillis(),
                ),
            )
        }
        return templateId
    }

    fun saveWebhookDestination(
        id: String?,
        label: String,
        url: String,
        method: HttpMethod,
        headers: List<HttpHeader>,
        bodyTemplate: String,
        enabled: Boolean,
    ): String? {
        val trimmedUrl = url.trim()
        // Only the trimmed URL is checked here; headers, method and body template pass through as
        // given. As with the other destination saves, the limit applies only when id is null.
        if (trimmedUrl.isBlank() || id == null && !canAddDestination()) {
            return null
        }
        val destinationId = id ?: UUID.randomUUID().toString()
        viewModelScope.launch {
            // The first commit's save: blank-named headers dropped, a blank label falls back to the URL.
            saveUrlDestination(id, headers, destinationId, label, enabled, trimmedUrl, method, bodyTemplate)
        }
        return destinationId
    }

    /**
     * The checks run in a fixed order: any destinations, then rule count, enabled count and
     * destinations per rule, then regex conditions. The save is launched only when all of them
     * pass.
     */
    fun saveRule(
        id: String?,
        name: String,
        enabled: Boolean,
        destinationIds: List<String>,
        conditionGroup: ConditionGroup,
        templateSelection: TemplateSelection,
    ) {
        // Distinct destination ids, first occurrence order kept
        val destIds = LinkedHashSet(destinationIds).toList()
        // No destinations means nothing is saved. Each failed check below also returns
        // silently, without reporting an error.
        if (destIds.isNotEmpty()) {
            // All limits are checked against this single state snapshot.
            uiState.value.let { state ->
                val existing = if (id != null) {
                    // An id that matches no rule leaves existing null, so the rule counts as new
                    // against maxRules.
                    state.rules.firstOrNull { rule ->
                        rule.id == id
                    }
                } else {
                    null
                }
                // Editing an existing rule skips the rule-count limit. Only new rules must fit
                // under maxRules.
                if (existing != null || state.rules.size < state.entitlement.maxRules) {
                    // The rule itself is left out of the enabled count, so re-saving an
                    // already enabled rule is not blocked. Example: maxEnabledRules 3 with
                    // three enabled including this one gives a count of 2, which passes.
                    if (!enabled || state.rules.count { rule ->
                            rule.enabled && rule.id != id
                        } < state.entitlement.maxEnabledRules) {
                        // Counted after removing duplicates, so a repeated id uses the
                        // allowance only once.
                        if (destIds.size <= state.entitlement.maxDestinationsPerRule) {
                            val conditionsList = conditionGroup.conditions
                            // With an empty condition list the loop never runs, and the rule
                            // passes this check.
                            var i = 0
                            // Regex conditions need the entitlement; other condition kinds are rejected without it
                            while (
                                i < conditionsList.size && conditionsList[i].let { condition ->
                                    state.entitlement.regexAllowed ||
                                        when (condition) {
                                            is Sender -> condition.matchType != MatchType.REGEX
                                            is Body -> condition.matchType != MatchType.REGEX
                                            else -> false
                                        }
                                }
                            ) {
                                i++
                            }
                            // i reaches the end only if every condition passed the check in
                            // the loop above.
                            if (i == conditionsList.size) {
                                // The job receives the deduplicated ids and the looked-up existing
                                // rule, or null for a new one, not the raw destination list.
                                viewModelScope.launch(
                                    block = ForwardRuleCreateJob(
                                        this,
                                        id,
                                        name,
                                        enabled,
                                        conditionGroup,
                                        destIds,
                                        templateSelection,
                                        existing,
                                    ),
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Like the actions below, this returns at once, and its effect shows only when the flows
     * behind uiState emit. Work launched on viewModelScope is cancelled if the ViewModel is
     * cleared first.
     */
    fun deleteRule(rule: ForwardingRule) {
        viewModelScope.launch(block = SubscriptionCoroutine(this, rule, 0))
    }

    fun setRuleEnabled(rule: ForwardingRule, enabled: Boolean) {
        viewModelScope.launch { TimestampedSaveJob(this@HomeViewModel, rule, enabled, 1).invoke() }
    }

    /**
     * Only the id is passed on; the other fields of the Destination are not used.
     */
    fun deleteDestination(destination: Destination) {
        viewModelScope.launch { destinationsRepository.deleteDestination(destination.id) }
    }

    fun setDestinationEnabled(destination: Destination, enabled: Boolean) {
        viewModelScope.launch { TimestampedSaveJob(this@HomeViewModel, destination, enabled, 0).invoke() }
    }

    fun sendTestMessage(destination: Destination) {
        viewModelScope.launch(block = SubscriptionCoroutine(this, destination, 2))
    }

    fun deleteTemplate(template: MessageTemplate) {
        viewModelScope.launch { templatesRepository.deleteTemplate(template.id) }
    }

    fun setDefaultTemplate(template: MessageTemplate) {
        viewModelScope.launch { templatesRepository.setDefaultTemplate(template.id) }
    }

    fun clearLogs() {
        viewModelScope.launch { BillingTask(this@HomeViewModel, 1).invoke() }
    }

    /**
     * Deletes by id through the log writer's dao directly, not through a writer method.
     */
    fun deleteLog(id: String) {
        viewModelScope.launch { deliveryLogRepository.dao.delete(id) }
    }

    fun setForegroundServiceEnabled(enabled: Boolean) {
        viewModelScope.launch { ForegroundServiceSaveJob(this@HomeViewModel, enabled).invoke() }
    }

    fun setAppLanguage(language: AppLanguage) {
        viewModelScope.launch(block = SubscriptionCoroutine(this, language, 3))
    }

    fun setAppThemeMode(themeMode: AppThemeMode) {
        viewModelScope.launch(block = SubscriptionCoroutine(this, themeMode, 4))
    }

    /**
     * This only ever sets true; uiState.onboardingComplete follows
     * settingsRepository.onboardingCompleted.
     */
    fun completeOnboarding() {
        viewModelScope.launch { settingsRepository.setOnboardingCompleted(true) }
    }

    fun refreshPlanPrices() {
        viewModelScope.launch(block = SubscriptionCoroutine(this))
    }

    /**
     * The activity is handed to the billing repository. Success or not, the returned BillingResult
     * becomes a message event through showResult, as with restoring and activating below.
     */
    fun subscribe(activity: ComponentActivity, productId: String) {
        viewModelScope.launch { showResult(billingRepository.subscribe(activity, productId)) }
    }

    fun restorePurchases() {
        viewModelScope.launch { showResult(billingRepository.restorePurchases()) }
    }

    fun activateLicense(token: String) {
        viewModelScope.launch { showResult(billingRepository.activateLicense(token)) }
    }

    fun clearLicense() {
        viewModelScope.launch { BillingTask(this@HomeViewModel, 0).invoke() }
    }

    /**
     * The billing repository stores the override, and it comes back into uiState through
     * debugPremiumOverride.
     */
    fun setDebugPremiumOverride(enabled: Boolean) {
        viewModelScope.launch { billingRepository.setDebugPremiumOverride(enabled) }
    }

    // The store's answer reaches the user as the root screen's one-shot event.
    private fun showResult(result: BillingResult) {
        // Assigning a new UiEvent replaces whatever event was held before.
        eventState.value = UiEvent(result.message)
    }
}
