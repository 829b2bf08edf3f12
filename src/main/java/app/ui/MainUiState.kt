/*
 * Holds one immutable snapshot of everything the main screens draw: lists, settings, billing and
 * license state, counters and one-shot messages. The defaults describe the state before the first
 * load, with empty lists and isInitialLoading set to true.
 */
package app.ui

import ir.solvevex.smsredirector.billing.LicenseUiState
import app.repository.AppLanguage
import app.repository.AppThemeMode
import app.repository.DailyForwardCount
import app.domain.DeliveryAttempt
import app.domain.Destination
import app.domain.Entitlement
import app.domain.ForwardingRule
import app.domain.MessageTemplate

/**
 * As a data class, it is compared field by field and changed through copy. The event field holds a
 * UiEvent, which has no equals of its own, so even a state that differs only by a fresh event with
 * the same text counts as new.
 */
data class MainUiState(
    val rules: List<ForwardingRule> = emptyList(),
    val destinations: List<Destination> = emptyList(),
    val templates: List<MessageTemplate> = emptyList(),
    val logs: List<DeliveryAttempt> = emptyList(),
    val onboardingComplete: Boolean = false,
    val foregroundServiceEnabled: Boolean = true,
    val appLanguage: AppLanguage = AppLanguage.Persian,
    val appThemeMode: AppThemeMode = AppThemeMode.System,
    val debugPremiumOverride: Boolean = false,
    val activeSubscriptionProductId: String? = null,
    val activeSubscriptionPurchaseTimeMillis: Long? = null,
    val licenseState: LicenseUiState = LicenseUiState(),
    val planPrices: Map<String, String> = emptyMap(),
    val entitlement: Entitlement = Entitlement.DEFAULT,
    val forwardedToday: DailyForwardCount = DailyForwardCount(0L, 0),
    val isInitialLoading: Boolean = true,
    val event: UiEvent? = null,
    val exportResult: String? = null,
    val importResult: String? = null,
)

/**
 * A message for the user, shown once by the root screen. Events are compared by identity, so the
 * same text raised twice is shown twice.
 */
class UiEvent(val message: String)
