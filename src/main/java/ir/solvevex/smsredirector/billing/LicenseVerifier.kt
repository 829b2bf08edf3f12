/*
 * Checks a license token in a fixed order and returns the first failure found. The token is split
 * into version, payload and signature, and the payload is decoded as JSON and its date parsed.
 * Then the RSA signature over "v1.<payload>" is checked against the configured key, followed by
 * the device ID and expiry. Format errors win over signature errors, and the payload's androidId
 * and expiry count only once the signature passes.
 */
package ir.solvevex.smsredirector.billing

import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.time.LocalDate
import java.time.format.DateTimeParseException
import java.util.Base64
import kotlinx.serialization.json.Json

/**
 * Unknown payload fields are skipped, so added keys don't make decoding fail.
 */
private val LicenseJson = Json {
    ignoreUnknownKeys = true
    explicitNulls = false
}

/**
 * Verifies a subscription token:
 *
 *   v1.<base64url-payload>.<base64url-signature>      (signature over "v1.<base64url-payload>")
 *   payload JSON (see [LicensePayload]) — includes expiresAt (yyyy-MM-dd) and androidId
 *
 * Two pieces of business logic:
 *  1. RSA signature against the supplied public key (tamper check).
 *  2. androidId in payload must match the device this app is running on
 *     (blocks reusing per-device tokens).
 *
 * `today` is injectable.
 */
class LicenseVerifier(
    private val publicKeyBase64: String,
    private val today: () -> LocalDate = { LocalDate.now() },
) {
    fun verify(token: String, deviceAndroidId: String): LicenseVerificationResult {
        val cleaned = token.trim()
        // This check runs before any parsing, so with a blank key every token yields
        // MissingPublicKey.
        if (publicKeyBase64.isBlank()) return LicenseVerificationResult.MissingPublicKey

        val parts = cleaned.split(".")
        // "v1.a.b.c" splits into four parts and is rejected; empty segments pass this check.
        if (parts.size != 3 || parts[0] != VERSION) return LicenseVerificationResult.InvalidFormat
        val payloadB64 = parts[1]
        val signatureB64 = parts[2]

        val payload = decodePayload(payloadB64) ?: return LicenseVerificationResult.InvalidFormat
        val expiresAt = parseDate(payload.expiresAt) ?: return LicenseVerificationResult.InvalidFormat

        // The signed text is rebuilt from the base64url segment exactly as received, not from
        // re-encoded JSON.
        val signedData = "$VERSION.$payloadB64"
        if (!verifySignature(signedData, signatureB64)) {
            return LicenseVerificationResult.InvalidSignature
        }
        if (payload.androidId != deviceAndroidId) {
            return LicenseVerificationResult.WrongDevice
        }
        // A token whose expiresAt equals today is still Valid; it becomes Expired only the next
        // day.
        if (expiresAt.isBefore(today())) {
            return LicenseVerificationResult.Expired
        }
        return LicenseVerificationResult.Valid(VerifiedLicense(payload, expiresAt))
    }

    // Bad base64url, malformed JSON or a missing required field all become null, reported as
    // InvalidFormat.
    private fun decodePayload(payloadB64: String): LicensePayload? = runCatching {
        val json = String(Base64.getUrlDecoder().decode(payloadB64), Charsets.UTF_8)
        LicenseJson.decodeFromString(LicensePayload.serializer(), json)
    }.getOrNull()

    // LocalDate.parse accepts only the ISO yyyy-MM-dd form.
    private fun parseDate(value: String): LocalDate? = try {
        LocalDate.parse(value)
    } catch (_: DateTimeParseException) {
        null
    }

    // The key uses the standard Base64 alphabet and the signature the URL-safe one. Any exception
    // becomes false, so a malformed key surfaces as InvalidSignature.
    private fun verifySignature(signedData: String, signatureB64: String): Boolean = runCatching {
        val keySpec = X509EncodedKeySpec(Base64.getDecoder().decode(publicKeyBase64))
        val publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec)
        val signatureBytes = Base64.getUrlDecoder().decode(signatureB64)
        Signature.getInstance(SIGNATURE_ALGORITHM).run {
            initVerify(publicKey)
            update(signedData.toByteArray(Charsets.UTF_8))
            verify(signatureBytes)
        }
    }.getOrDefault(false)

    companion object {
        const val VERSION = "v1"
        const val SIGNATURE_ALGORITHM = "SHA256withRSA"
    }
}
