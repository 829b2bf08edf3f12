/*
 * Each reason carries one string resource id in labelRes. MainContent hands the chosen reason, or
 * null, from its purchase state straight to PremiumScreen.
 */
package app.ui

import androidx.annotation.StringRes
import ir.solvevex.smsredirector.R

/** Why the paywall opens: the limit or premium feature that was asked for, with its label. */
enum class PremiumPlan(@StringRes val labelRes: Int) {
    SIM_SEND(R.string.premium_reason_sim_send),
    MORE_DESTINATIONS(R.string.premium_reason_more_destinations),
    EXTRA_DESTINATIONS(R.string.premium_reason_extra_destinations),
    MORE_RULES(R.string.premium_reason_more_rules),
    MORE_TEMPLATES(R.string.premium_reason_more_templates),
    CONTACT_FILTER(R.string.premium_reason_contact_filter),
    SIM_FILTER(R.string.premium_reason_sim_filter),
    REGEX(R.string.premium_reason_regex),
}
