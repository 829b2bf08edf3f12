package ir.solvevex.smsredirector.billing

import java.time.LocalDate

/** Result of a successful signature, device and expiry check. */
data class VerifiedLicense(
    val payload: LicensePayload,
    val expiresAt: LocalDate,
)
