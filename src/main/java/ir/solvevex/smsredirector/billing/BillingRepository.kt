package ir.solvevex.smsredirector.billing

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import ir.solvevex.smsredirector.R

/**
 * The delegate keeps a single DataStore for the "billing" file. A second DataStore on that same
 * file would conflict at runtime.
 */
internal val Context.billingDataStore: DataStore<Preferences> by preferencesDataStore(name = "billing")

internal fun licenseMessageRes(result: LicenseVerificationResult): Int {
    // This when has no else branch and covers every subtype of the sealed class. A new
    // LicenseVerificationResult subtype will not compile until it is given a message here.
    return when (result) {
        is LicenseVerificationResult.Valid -> R.string.license_activation_success
        LicenseVerificationResult.MissingPublicKey -> R.string.license_error_missing_public_key
        LicenseVerificationResult.InvalidFormat -> R.string.license_error_invalid_format
        LicenseVerificationResult.InvalidSignature -> R.string.license_error_invalid_signature
        LicenseVerificationResult.WrongDevice -> R.string.license_error_wrong_device
        LicenseVerificationResult.Expired -> R.string.license_error_expired
    }
}
