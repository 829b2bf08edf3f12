/*
 * Keeps the app's premium entitlement in a preferences store named "billing", which is fed by two
 * sources: Bazaar subscription results and signed license tokens. subscribe and restorePurchases
 * pass the billing client's result through applyBazaarResult, which writes the premium flag and
 * active product via setLocalPremiumState, while activateLicense verifies a token and saves it.
 * The entitlement, subscription and license flows re-read that same store on each change, and the
 * license flows verify the saved token against the device id again every time. User-facing
 * messages come from a context built for the language currently chosen in AppSettingsStore.
 */
package ir.solvevex.smsredirector.billing

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import ir.solvevex.smsredirector.R
import android.provider.Settings
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.domain.Entitlement
import androidx.activity.ComponentActivity
import app.repository.AppSettingsStore
import locale.localizedContext
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The delegate gives one shared store for the "billing" file, so every flow and edit below reads
 * and writes the same data.
 */
internal val Context.billingDataStore: DataStore<Preferences> by preferencesDataStore(name = "billing")

/**
 * Because the when covers every subclass of the sealed result, a new verification outcome must get
 * a branch here before this compiles.
 */
internal fun licenseMessageRes(result: LicenseVerificationResult): Int {
    return when (result) {
        is LicenseVerificationResult.Valid -> R.string.license_activation_success
        LicenseVerificationResult.MissingPublicKey -> R.string.license_error_missing_public_key
        LicenseVerificationResult.InvalidFormat -> R.string.license_error_invalid_format
        LicenseVerificationResult.InvalidSignature -> R.string.license_error_invalid_signature
        LicenseVerificationResult.WrongDevice -> R.string.license_error_wrong_device
        LicenseVerificationResult.Expired -> R.string.license_error_expired
    }
}

class BillingRepository(
    private val context: Context,
    private val billingClient: BillingClient,
    private val settingsRepository: AppSettingsStore
) {
    /**
     * The user is premium if either source grants it: the stored Bazaar flag while Bazaar is the
     * provider, or a saved token that still verifies as active while licensing is the provider;
     * otherwise FREE.
     */
    val entitlement: Flow<Entitlement> = context.billingDataStore.data.map { prefs ->
        val bazaarPremium = isBazaarProvider() && prefs[IS_PREMIUM] == true
        val licensePremium = isLicenseProvider() && prefs[LICENSE_TOKEN].licenseFromToken().isActive
        if (bazaarPremium || licensePremium) Entitlement.PREMIUM else Entitlement.FREE
    }

    @Suppress("unused")
    val debugPremiumOverride: Flow<Boolean> = context.billingDataStore.data.map { false }

    @Suppress("unused")
    suspend fun setDebugPremiumOverride(enabled: Boolean) = Unit

    /**
     * A stored id outside PREMIUM_PRODUCT_IDS is reported as null rather than passed on.
     */
    val activeSubscriptionProductId: Flow<String?> = context.billingDataStore.data.map { prefs ->
        prefs[ACTIVE_SUBSCRIPTION_PRODUCT_ID]?.takeIf { it in PREMIUM_PRODUCT_IDS }
    }

    /**
     * A zero or negative time reads as null, the same rule setLocalPremiumState applies when
     * writing.
     */
    val activeSubscriptionPurchaseTimeMillis: Flow<Long?> = context.billingDataStore.data.map { prefs ->
        prefs[ACTIVE_SUBSCRIPTION_PURCHASE_TIME_MILLIS]?.takeIf { it > 0L }
    }

    val licenseState: Flow<LicenseUiState> = context.billingDataStore.data.map { prefs ->
        prefs[LICENSE_TOKEN].licenseFromToken()
    }

    /**
     * Writes the flag, and keeps the product id and purchase time only when they describe a known
     * premium product; otherwise both are cleared. For example, (true, "premium_monthly", 0)
     * stores the flag and id but removes the time, while (true, "other", 5) stores the flag as
     * true yet removes both id and time.
     */
    suspend fun setLocalPremiumState(
        isPremium: Boolean,
        activeProductId: String? = null,
        purchaseTimeMillis: Long? = null
    ) {
        context.billingDataStore.edit { prefs ->
            prefs[IS_PREMIUM] = isPremium
            // For a null id, `in` is false, which is what makes the !! below hold.
            if (isPremium && activeProductId in PREMIUM_PRODUCT_IDS) {
                prefs[ACTIVE_SUBSCRIPTION_PRODUCT_ID] = activeProductId!!
                // The assignment inside let yields Unit, so the elvis branch runs only when the
                // time is null or not positive, and any older time is then removed.
                purchaseTimeMillis?.takeIf { it > 0L }?.let {
                    prefs[ACTIVE_SUBSCRIPTION_PURCHASE_TIME_MILLIS] = it
                } ?: prefs.remove(ACTIVE_SUBSCRIPTION_PURCHASE_TIME_MILLIS)
            } else {
                prefs.remove(ACTIVE_SUBSCRIPTION_PRODUCT_ID)
                prefs.remove(ACTIVE_SUBSCRIPTION_PURCHASE_TIME_MILLIS)
            }
        }
    }

    /**
     * Asks the client only for the known product ids, and returns an empty map when Bazaar isn't
     * the provider.
     */
    @Suppress("unused")
    suspend fun subscriptionPrices(): Map<String, String> =
        if (isBazaarProvider()) {
            billingClient.getSubscriptionPrices(PREMIUM_PRODUCT_IDS.toList())
        } else {
            emptyMap()
        }

    suspend fun subscribe(activity: ComponentActivity, productId: String): BillingResult {
        // This localized context is used only for message text; stored state goes through the
        // class's own context.
        val context = messageContext()
        return applyBazaarResult(
            result = billingClient.subscribe(activity, productId),
            context = context,
            notAvailableMessage = context.getString(R.string.billing_not_available)
        )
    }

    suspend fun restorePurchases(): BillingResult {
        val context = messageContext()
        return applyBazaarResult(
            result = billingClient.restoreSubscription(PREMIUM_PRODUCT_IDS),
            context = context,
            notAvailableMessage = context.getString(R.string.billing_not_available)
        )
    }

    suspend fun activateLicense(token: String): BillingResult {
        val context = messageContext()
        // When licensing isn't the provider, the token is rejected without being verified.
        if (!isLicenseProvider()) return BillingResult(false, context.getString(R.string.license_not_available))
        // The raw token is verified, but the trimmed form is what gets stored, and
        // licenseFromToken trims it again before each later check.
        val result = licenseVerifier().verify(token, deviceAndroidId)
        if (result !is LicenseVerificationResult.Valid) {
            return BillingResult(false, context.getString(licenseMessageRes(result)))
        }
        // this.context names the class field, because the local message context above shadows it.
        this.context.billingDataStore.edit { prefs ->
            prefs[LICENSE_TOKEN] = token.trim()
            // The expiry date is saved as ISO date text, for example 2030-01-31.
            prefs[LICENSE_EXPIRES_AT] = result.license.expiresAt.toString()
            // When the new license has no id, the key is removed so an id from an earlier license
            // doesn't linger.
            result.license.payload.licenseId?.let { prefs[LICENSE_ID] = it } ?: prefs.remove(LICENSE_ID)
        }
        return BillingResult(true, context.getString(R.string.license_activation_success))
    }

    /**
     * Removes all three license keys, so licenseState then reports NotRegistered.
     */
    suspend fun clearLicense() {
        context.billingDataStore.edit { prefs ->
            prefs.remove(LICENSE_TOKEN)
            prefs.remove(LICENSE_EXPIRES_AT)
            prefs.remove(LICENSE_ID)
        }
    }

    /**
     * A null ANDROID_ID becomes an empty string.
     */
    val deviceAndroidId: String
        get() = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    private suspend fun messageContext(): Context {
        // Reads the current language once rather than observing it.
        val language = settingsRepository.language.first()
        return localizedContext(context, language)
    }

    private suspend fun applyBazaarResult(
        result: BazaarBillingResult,
        context: Context,
        notAvailableMessage: String
    ): BillingResult = when (result) {
        // NotConfigured clears any stored premium state, while Failed below leaves stored state
        // untouched and passes the client's message through.
        BazaarBillingResult.NotConfigured -> {
            setLocalPremiumState(isPremium = false)
            BillingResult(false, notAvailableMessage)
        }
        is BazaarBillingResult.Restored -> {
            setLocalPremiumState(
                isPremium = result.premium,
                activeProductId = result.activeProductId,
                purchaseTimeMillis = result.purchaseTimeMillis
            )
            val message = if (result.premium) {
                context.getString(R.string.billing_premium_active)
            } else {
                context.getString(R.string.billing_no_active_premium)
            }
            BillingResult(result.premium, message)
        }
        is BazaarBillingResult.Failed -> BillingResult(false, result.message)
    }

    /**
     * A null or blank token returns NotRegistered without calling the verifier. Otherwise each
     * verification outcome maps to a status, with InvalidFormat and InvalidSignature both becoming
     * Invalid.
     */
    private fun String?.licenseFromToken(): LicenseUiState {
        val token = this?.trim().orEmpty()
        if (token.isBlank()) {
            return LicenseUiState(
                deviceAndroidId = deviceAndroidId,
                status = LicenseActivationStatus.NotRegistered
            )
        }
        return when (val result = licenseVerifier().verify(token, deviceAndroidId)) {
            is LicenseVerificationResult.Valid -> LicenseUiState(
                deviceAndroidId = deviceAndroidId,
                token = token,
                status = LicenseActivationStatus.Active,
                expiresAt = result.license.expiresAt,
                licenseId = result.license.payload.licenseId
            )
            LicenseVerificationResult.Expired -> LicenseUiState(deviceAndroidId, token, LicenseActivationStatus.Expired)
            LicenseVerificationResult.WrongDevice -> LicenseUiState(deviceAndroidId, token, LicenseActivationStatus.WrongDevice)
            LicenseVerificationResult.InvalidFormat, LicenseVerificationResult.InvalidSignature -> {
                LicenseUiState(deviceAndroidId, token, LicenseActivationStatus.Invalid)
            }
            LicenseVerificationResult.MissingPublicKey -> LicenseUiState(deviceAndroidId, token, LicenseActivationStatus.MissingPublicKey)
        }
    }

    // The verifier checks expiry against the current date.
    private fun licenseVerifier(): LicenseVerifier = LicenseVerifier("") { LocalDate.now() }

    /**
     * The key strings are the names saved on disk, so renaming one loses values stored earlier.
     */
    companion object {
        const val MONTHLY_PRODUCT_ID = "premium_monthly"
        const val QUARTERLY_PRODUCT_ID = "premium_quarterly"
        const val SEMIANNUAL_PRODUCT_ID = "premium_semiannual"
        const val YEARLY_PRODUCT_ID = "premium_yearly"
        const val PROVIDER_BAZAAR = "bazaar"
        const val PROVIDER_LICENSE = "license"

        /**
         * These two switches decide which source entitlement, subscriptionPrices and
         * activateLicense consult.
         */
        @Suppress("SameReturnValue")
        fun isBazaarProvider(): Boolean = true

        @Suppress("SameReturnValue")
        fun isLicenseProvider(): Boolean = false

        /**
         * This is the allow-list applied when reading and writing the active product, fetching
         * prices and restoring subscriptions.
         */
        val PREMIUM_PRODUCT_IDS = setOf(
            MONTHLY_PRODUCT_ID,
            QUARTERLY_PRODUCT_ID,
            SEMIANNUAL_PRODUCT_ID,
            YEARLY_PRODUCT_ID
        )
        private val IS_PREMIUM = booleanPreferencesKey("is_premium")
        private val DEBUG_PREMIUM_OVERRIDE = booleanPreferencesKey("debug_premium_override")
        private val ACTIVE_SUBSCRIPTION_PRODUCT_ID = stringPreferencesKey("active_subscription_product_id")
        private val ACTIVE_SUBSCRIPTION_PURCHASE_TIME_MILLIS = longPreferencesKey("active_subscription_purchase_time_millis")
        private val LICENSE_TOKEN = stringPreferencesKey("license_token")
        private val LICENSE_EXPIRES_AT = stringPreferencesKey("license_expires_at")
        private val LICENSE_ID = stringPreferencesKey("license_id")
    }
}
