// Stand-in for the store's billing library (Poolakey): only what BazaarBillingClient calls.
package ir.cafebazaar.poolakey.config

class PaymentConfiguration(val localSecurityCheck: SecurityCheck)

/**
 * Poolakey also offers SecurityCheck.Disable.
 */
sealed class SecurityCheck {
    class Enable(val rsaPublicKey: String) : SecurityCheck()
}
