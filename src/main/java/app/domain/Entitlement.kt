package app.domain

enum class PlanTier { FREE, PREMIUM }

/** What the current plan allows. */
data class Entitlement(
    val tier: PlanTier,
    val maxRules: Int,
    val maxEnabledRules: Int,
    val maxDestinations: Int,
    val maxDestinationsPerRule: Int,
    val maxTemplates: Int,
    val regexAllowed: Boolean,
    val advancedFiltersAllowed: Boolean,
    val retentionDays: Int,
) {
    val isActive: Boolean get() = tier == PlanTier.PREMIUM

    companion object {
        val FREE = Entitlement(
            tier = PlanTier.FREE,
            maxRules = 2,
            maxEnabledRules = 2,
            maxDestinations = 2,
            maxDestinationsPerRule = 1,
            maxTemplates = 1,
            regexAllowed = false,
            advancedFiltersAllowed = false,
            retentionDays = 7,
        )
        val PREMIUM = Entitlement(
            tier = PlanTier.PREMIUM,
            maxRules = 100,
            maxEnabledRules = 100,
            maxDestinations = 100,
            maxDestinationsPerRule = 100,
            maxTemplates = 100,
            regexAllowed = true,
            advancedFiltersAllowed = true,
            retentionDays = 90,
        )
        val DEFAULT = FREE
    }
}
