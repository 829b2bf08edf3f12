/*
 * Every outcome of checking a license token: Valid carries the verified license, and the others
 * name why it was rejected, such as wrong device or expiry.
 */
package ir.solvevex.smsredirector.billing

sealed class LicenseVerificationResult {
    data class Valid(val license: VerifiedLicense) : LicenseVerificationResult()
    data object MissingPublicKey : LicenseVerificationResult()
    data object InvalidFormat : LicenseVerificationResult()
    data object InvalidSignature : LicenseVerificationResult()
    data object WrongDevice : LicenseVerificationResult()
    data object Expired : LicenseVerificationResult()
}
