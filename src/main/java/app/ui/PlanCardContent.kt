/*
 * Draws the plan summary card: a crown badge, a title that reads premium or free, a subtitle about
 * the current plan, and an upgrade button for free users. Only isPremium picks the title and
 * decides whether the subtitle logic runs at all. For premium users,
 * BillingRepository.isLicenseProvider() then chooses between reading uiState.licenseState and
 * reading the subscription fields. The callback onUpgrade is passed to the button as is.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.solvevex.smsredirector.R
import ir.solvevex.smsredirector.billing.BillingRepository
import ir.solvevex.smsredirector.billing.LicenseActivationStatus
import app.domain.PlanTier

class PlanCardContent(
    val isPremium: Boolean,
    val hideUpgradePrompt: Boolean,
    val colors: ThemeColors,
    val onUpgrade: () -> Unit,
    val uiState: MainUiState,
) {

    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                iconBadge(
                    icon = "crown",
                    containerColor = colors.yellow,
                    tint = colors.yellowInk,
                    corner = 12.dp,
                    iconSize = 24.dp,
                    size = 46.dp,
                )
                // weight(1f) gives the text column all the row width left after the 46dp badge.
                Column(modifier = Modifier.weight(1f)) {
                    val planTitle = if (isPremium) {
                        stringResource(R.string.premium_plan)
                    } else {
                        stringResource(R.string.free_plan)
                    }
                    Text(
                        text = planTitle,
                        fontSize = 16.sp,
                        color = colors.planInk,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(
                        text = if (isPremium) {
                            // When this check is true, the subtitle depends only on licenseState;
                            // otherwise it depends on the subscription product id, the debug flag
                            // and the entitlement tier.
                            if (BillingRepository.isLicenseProvider()) {
                                val licenseState = uiState.licenseState
                                if (licenseState.isActive) {
                                    val expiresAt = licenseState.expiresAt
                                    // An active license with no expiry shows the generic paid
                                    // text; otherwise the expiry is shown through its toString, so
                                    // the format follows that type.
                                    if (expiresAt == null) {
                                        stringResource(R.string.subscription_current_paid_unknown)
                                    } else {
                                        stringResource(R.string.license_expires_at, expiresAt.toString())
                                    }
                                } else {
                                    // This when is used as a value with no else branch, so it must
                                    // cover every LicenseActivationStatus; adding a status fails
                                    // to compile until it gets a branch here. Status Active with
                                    // isActive false still shows the generic paid text.
                                    when (licenseState.status) {
                                        LicenseActivationStatus.NotRegistered ->
                                            stringResource(R.string.subscription_current_free)

                                        LicenseActivationStatus.Active ->
                                            stringResource(R.string.subscription_current_paid_unknown)

                                        LicenseActivationStatus.Expired ->
                                            stringResource(R.string.license_status_expired)

                                        LicenseActivationStatus.WrongDevice ->
                                            stringResource(R.string.license_status_wrong_device)

                                        LicenseActivationStatus.Invalid ->
                                            stringResource(R.string.license_status_invalid)

                                        LicenseActivationStatus.MissingPublicKey ->
                                            stringResource(R.string.license_status_missing_public_key)
                                    }
                                }
                            } else {
                                val productId = uiState.activeSubscriptionProductId
                                // With no product id, the debug override wins over the
                                // entitlement. Example: debug false and tier PREMIUM show the
                                // paid-unknown text, while any other tier shows the free text even
                                // though isPremium is true.
                                if (productId == null) {
                                    if (uiState.debugPremiumOverride) {
                                        stringResource(R.string.subscription_current_debug)
                                    } else {
                                        when (uiState.entitlement.tier) {
                                            PlanTier.PREMIUM -> stringResource(R.string.subscription_current_paid_unknown)
                                            else -> stringResource(R.string.subscription_current_free)
                                        }
                                    }
                                } else {
                                    // Known product ids map to localized plan names; any other id
                                    // falls back to the generic premium name.
                                    val translatedProductId = when (productId) {
                                        "premium_monthly" -> stringResource(R.string.premium_monthly)
                                        "premium_quarterly" -> stringResource(R.string.premium_quarterly)
                                        "premium_semiannual" -> stringResource(R.string.premium_semiannual)
                                        "premium_yearly" -> stringResource(R.string.premium_yearly)
                                        else -> stringResource(R.string.premium_plan)
                                    }
                                    stringResource(R.string.subscription_current_paid, translatedProductId)
                                }
                            }
                        } else {
                            // Non-premium users always get this fixed line, whatever uiState
                            // holds.
                            stringResource(R.string.plan_free_sub)
                        },
                        fontSize = 12.5.sp,
                        color = colors.planInk.copy(alpha = 0.9f),
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
            // The button appears only for free users whose prompt is not hidden; premium users
            // never see it.
            if (!isPremium && !hideUpgradePrompt) {
                actionButton(
                    text = stringResource(R.string.upgrade_to_premium),
                    onClick = onUpgrade,
                    fullWidth = true,
                    icon = "sparkle",
                    containerColor = colors.yellow,
                    contentColor = colors.yellowInk,
                )
            }
        }
    }
}
