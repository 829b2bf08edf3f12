/*
 * Immutable snapshot of billing UI inputs: debug premium override, active subscription product and
 * purchase time, license state and message templates.
 */
package app.ui

import app.domain.MessageTemplate
import ir.solvevex.smsredirector.billing.LicenseUiState

data class BillingUiPreferences(
    val debugPremiumOverride: Boolean,
    val activeSubscriptionProductId: String?,
    val activeSubscriptionPurchaseTimeMillis: Long?,
    val licenseState: LicenseUiState,
    val templates: List<MessageTemplate>,
)
