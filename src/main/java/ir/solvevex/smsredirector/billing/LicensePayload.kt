/*
 * Serializable license fields: target Android id, expiry, and optional issue date and license id.
 */
package ir.solvevex.smsredirector.billing

import kotlinx.serialization.Serializable

@Serializable
data class LicensePayload(
    val androidId: String,
    val expiresAt: String,
    val issuedAt: String? = null,
    val licenseId: String? = null,
)
