/*
 * Exercises BillingRepository with the real AppSettingsStore and the Payment class, whose store
 * purchases a test sets through testPurchases. Entitlement starts FREE, and a restore with no
 * store purchase stays FREE. A purchase that the store reports makes the plan PREMIUM and records
 * its product and time. Licence activation is refused. A separate test signs tokens with a freshly
 * made RSA key to check each LicenseVerifier outcome. Before each test, billingDataStore is
 * cleared and the app language is set to English.
 */
package ir.solvevex.smsredirector.billing

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.domain.Entitlement
import app.repository.AppLanguage
import app.repository.AppSettingsStore
import ir.cafebazaar.poolakey.Payment
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.solvevex.smsredirector.R
import java.security.KeyPairGenerator
import java.security.Signature
import java.time.LocalDate
import java.util.Base64
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillingRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val settings = AppSettingsStore(context)
    /**
     * JUnit makes a new instance for every test method, so each test gets its own repository and
     * client. The stored data outlives the instance, hence the clearing in freshInstall.
     */
    private val repository = BillingRepository(context, BazaarBillingClient(context, settings), settings)

    @Before
    fun freshInstall() {
        runBlocking {
            context.billingDataStore.edit { it.clear() }
            settings.setAppLanguage(AppLanguage.English)
        }
    }

    @After
    fun noStorePurchases() {
        // A companion static, so a value left by one test would carry into the next test in the
        // same JVM.
        Payment.testPurchases = emptyList()
    }

    @Test
    fun freshInstallIsFreeAndRestoreWithNoPurchaseStaysFree() = runBlocking {
        assertEquals(Entitlement.FREE, repository.entitlement.first())
        // Empty because the Payment used here fails every price query.
        assertEquals(emptyMap<String, String>(), repository.subscriptionPrices())

        val result = repository.restorePurchases()
        // With testPurchases empty, the store reports no subscribed product, so restore returns
        // premium false with the no-active-premium message.
        assertEquals(BillingResult(false, context.getString(R.string.billing_no_active_premium)), result)
        assertEquals(Entitlement.FREE, repository.entitlement.first())
    }

    @Test
    fun purchaseGivenByTheStoreMakesThePlanPremium() = runBlocking {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // No test purchase matches yet, so the purchase callback fails and the plan stays FREE.
        assertEquals(false, repository.subscribe(activity, BillingRepository.MONTHLY_PRODUCT_ID).premium)
        assertEquals(Entitlement.FREE, repository.entitlement.first())

        // The repository must keep this purchase time unchanged and expose it as
        // activeSubscriptionPurchaseTimeMillis below.
        Payment.testPurchases = listOf(PurchaseInfo(BillingRepository.MONTHLY_PRODUCT_ID, 1_700_000_000_000L))
        assertEquals(true, repository.subscribe(activity, BillingRepository.MONTHLY_PRODUCT_ID).premium)
        assertEquals(Entitlement.PREMIUM, repository.entitlement.first())
        assertEquals(BillingRepository.MONTHLY_PRODUCT_ID, repository.activeSubscriptionProductId.first())
        assertEquals(1_700_000_000_000L, repository.activeSubscriptionPurchaseTimeMillis.first())
    }

    @Test
    fun licenceTokenIsRefused() = runBlocking {
        val result = repository.activateLicense("v1.e30.c2ln")
        assertEquals(BillingResult(false, context.getString(R.string.license_not_available)), result)
        assertEquals(LicenseActivationStatus.NotRegistered, repository.licenseState.first().status)
        assertEquals(Entitlement.FREE, repository.entitlement.first())
        // The app gives the verifier no key, so every token is refused for that.
        assertEquals(LicenseVerificationResult.MissingPublicKey, LicenseVerifier("").verify("v1.e30.c2ln", "device"))
    }

    @Test
    fun verifierRefusesTamperedForeignAndExpiredTokens() {
        // A fresh 2048-bit key pair on every run. The verifier gets the public half as Base64 of
        // its standard X.509 encoding, and the clock lambda fixes "today" so the expiry checks do
        // not depend on the real date.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val verifier = LicenseVerifier(Base64.getEncoder().encodeToString(keys.public.encoded)) { LocalDate.of(2030, 1, 10) }
        // Builds "v1." plus URL-safe Base64 of the JSON. It then appends "." plus URL-safe Base64
        // of a SHA256withRSA signature over that whole prefix, so the version tag is signed too.
        fun token(payload: String): String {
            val signed = "v1." + Base64.getUrlEncoder().encodeToString(payload.toByteArray())
            val signature = Signature.getInstance("SHA256withRSA").run {
                initSign(keys.private)
                update(signed.toByteArray())
                sign()
            }
            return signed + "." + Base64.getUrlEncoder().encodeToString(signature)
        }
        // This token expires on the verifier's fixed day itself, and verify returns Valid, so the
        // expiry day still counts. A token expiring one day earlier gives Expired.
        val good = token("""{"androidId":"dev","expiresAt":"2030-01-10"}""")

        assertTrue(verifier.verify(good, "dev") is LicenseVerificationResult.Valid)
        assertEquals(LicenseVerificationResult.WrongDevice, verifier.verify(good, "other"))
        assertEquals(LicenseVerificationResult.Expired, verifier.verify(token("""{"androidId":"dev","expiresAt":"2030-01-09"}"""), "dev"))
        // Puts a later expiry into the payload but keeps the old signature, which no longer
        // matches the signed text, so the result is InvalidSignature.
        val forged = good.split(".").let { "v1." + Base64.getUrlEncoder().encodeToString("""{"androidId":"dev","expiresAt":"2099-01-01"}""".toByteArray()) + "." + it[2] }
        assertEquals(LicenseVerificationResult.InvalidSignature, verifier.verify(forged, "dev"))
        // An unknown version prefix is reported as InvalidFormat, a different result from a bad
        // signature.
        assertEquals(LicenseVerificationResult.InvalidFormat, verifier.verify("v2.x.y", "dev"))
    }
}
