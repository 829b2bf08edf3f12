package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.BotConfig
import app.domain.ChatProvider
import app.domain.Destination
import app.domain.FilterOption
import app.domain.MessageTemplate
import app.domain.SmsConfig
import app.domain.WebhookConfig
import app.domain.WebhookHeader
import app.forwarding.DestinationDispatcher
import app.repository.AppSettingsStore
import app.repository.DestinationRepository
import app.repository.ForwardCountStore
import app.repository.ForwardLogWriter
import app.repository.ForwardingRuleRepository
import app.repository.TemplateRepository
import app.security.TokenStore
import ir.solvevex.smsredirector.billing.BillingRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.util.UUID

class HomeViewModel(
    private val rulesRepository: ForwardingRuleRepository,
    private val destinationsRepository: DestinationRepository,
    private val templatesRepository: TemplateRepository,
    private val deliveryLogRepository: ForwardLogWriter,
    usageStatsRepository: ForwardCountStore,
    private val settingsRepository: AppSettingsStore,
    private val billingRepository: BillingRepository,
    private val tokenStore: TokenStore,
    private val dispatcher: DestinationDispatcher,
) : ViewModel() {
    private val pendingState = MutableStateFlow<Set<String>>(emptySet())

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
                recentAttempts = recentAttempts,
                forwardingEnabled = forwardingEnabled,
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
                language = language,
                themeMode = themeMode,
                onboardingCompleted = onboardingCompleted,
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
        pendingState,
    ) { core, preferences, billing, pendingIds ->
        core.copy(
            language = preferences.language,
            themeMode = preferences.themeMode,
            onboardingCompleted = preferences.onboardingCompleted,
            forwardedToday = preferences.forwardedToday,
            debugPremiumOverride = billing.debugPremiumOverride,
            activeSubscriptionProductId = billing.activeSubscriptionProductId,
            activeSubscriptionPurchaseTimeMillis = billing.activeSubscriptionPurchaseTimeMillis,
            licenseState = billing.licenseState,
            templates = billing.templates,
            pendingIds = pendingIds,
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        MainUiState(),
    )

    fun canAddDestination(): Boolean {
        val state = uiState.value
        return state.destinations.size < state.entitlement.maxDestinations
    }

    fun saveBotDestination(
        id: String?,
        label: String,
        provider: ChatProvider,
        token: String,
        chatId: String,
        enabled: Boolean,
    ): String? {
        val trimmedToken = token.trim()
        val trimmedChatId = chatId.trim()
        if (trimmedChatId.isBlank()) return null
        val state = uiState.value
        val existing = id?.let { destinationId -> state.destinations.firstOrNull { it.id == destinationId } }
        val existingConfig = existing?.config as? BotConfig
        // A blank token is accepted only when an already stored bot destination is edited.
        if ((trimmedToken.isBlank() && existingConfig == null) || (id == null && !canAddDestination())) {
            return null
        }
        val destinationId = id ?: UUID.randomUUID().toString()
        viewModelScope.launch {
            val tokenRef = if (trimmedToken.isNotBlank()) {
                tokenStore.save(destinationId, trimmedToken)
            } else {
                existingConfig?.tokenRef.orEmpty()
            }
            destinationsRepository.upsert(
                Destination(
                    id = destinationId,
                    label = label,
                    enabled = enabled,
                    config = BotConfig(provider = provider, tokenRef = tokenRef, chatId = trimmedChatId),
                    createdAtMillis = existing?.createdAtMillis ?: System.currentTimeMillis(),
                ),
            )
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
        if (trimmedPhoneNumber.isBlank() || id == null && !canAddDestination()) {
            return null
        }
        val destinationId = id ?: UUID.randomUUID().toString()
        viewModelScope.launch {
            val existing = id?.let { destinationsRepository.getById(it) }
            destinationsRepository.upsert(
                Destination(
                    id = destinationId,
                    label = label,
                    enabled = enabled,
                    config = SmsConfig(phoneNumber = trimmedPhoneNumber, simSubscriptionId = simSubscriptionId),
                    createdAtMillis = existing?.createdAtMillis ?: System.currentTimeMillis(),
                ),
            )
        }
        return destinationId
    }

    fun saveTemplate(id: String?, name: String, body: String, isDefault: Boolean): String? {
        val state = uiState.value
        val existing = id?.let { templateId -> state.templates.firstOrNull { it.id == templateId } }
        if (existing == null && state.templates.size >= state.entitlement.maxTemplates) {
            return null
        }
        val resolvedBody = if (body.isBlank()) "From: {{from}}\nSMS: {{sms}}" else body
        val templateId = id ?: UUID.randomUUID().toString()
        viewModelScope.launch {
            templatesRepository.upsert(
                MessageTemplate(
                    id = templateId,
                    name = name,
                    body = resolvedBody,
                    isDefault = isDefault,
                    createdAtMillis = existing?.createdAtMillis ?: System.currentTimeMillis(),
                ),
            )
        }
        return templateId
    }

    fun saveWebhookDestination(
        id: String?,
        label: String,
        url: String,
        method: FilterOption,
        headers: List<WebhookHeader>,
        bodyTemplate: String,
        enabled: Boolean,
    ): String? {
        val trimmedUrl = url.trim()
        if (trimmedUrl.isBlank() || id == null && !canAddDestination()) {
            return null
        }
        val destinationId = id ?: UUID.randomUUID().toString()
        viewModelScope.launch {
            val existing = id?.let { destinationsRepository.getById(it) }
            destinationsRepository.upsert(
                Destination(
                    id = destinationId,
                    label = label,
                    enabled = enabled,
                    config = WebhookConfig(
                        url = trimmedUrl,
                        method = method,
                        headers = headers,
                        bodyTemplate = bodyTemplate,
                    ),
                    createdAtMillis = existing?.createdAtMillis ?: System.currentTimeMillis(),
                ),
            )
        }
        return destinationId
    }
}
