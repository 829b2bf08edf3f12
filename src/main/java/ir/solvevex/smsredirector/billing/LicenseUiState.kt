/*
 * License state for display, which by default is unregistered and empty; only Active status counts
 * as active.
 */
package ir.solvevex.smsredirector.billing

import java.time.LocalDate

data class LicenseUiState(
    val deviceAndroidId: String = "",
    val token: String = "",
    val status: LicenseActivationStatus = LicenseActivationStatus.NotRegistered,
    val expiresAt: LocalDate? = null,
    val licenseId: String? = null,
) {
    val isActive: Boolean get() = status == LicenseActivationStatus.Active
}
