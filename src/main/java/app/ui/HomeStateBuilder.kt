/*
 * Builds the next MainUiState from three sources. Rules, destinations, logs, the onboarding flag
 * and the entitlement carry over from the current state. Language, theme, the foreground-service
 * flag and the daily forwarded count come from the settings preferences. Templates and the license
 * and subscription fields come from the billing preferences, and plan prices are used as given.
 */
package app.ui

internal class HomeStateBuilder {
    /**
     * The last constructor argument is positional and is always false, whatever the inputs.
     */
    suspend operator fun invoke(
        current: MainUiState,
        settings: SettingsUiPreferences,
        license: BillingUiPreferences,
        planPrices: Map<String, String>,
    ): MainUiState = MainUiState(
        rules = current.rules,
        destinations = current.destinations,
        templates = license.templates,
        logs = current.logs,
        onboardingComplete = current.onboardingComplete,
        foregroundServiceEnabled = settings.foregroundServiceEnabled,
        appLanguage = settings.appLanguage,
        appThemeMode = settings.appThemeMode,
        debugPremiumOverride = license.debugPremiumOverride,
        activeSubscriptionProductId = license.activeSubscriptionProductId,
        activeSubscriptionPurchaseTimeMillis = license.activeSubscriptionPurchaseTimeMillis,
        licenseState = license.licenseState,
        planPrices = planPrices,
        entitlement = current.entitlement,
        forwardedToday = settings.forwardedToday,
        false,
    )


}
