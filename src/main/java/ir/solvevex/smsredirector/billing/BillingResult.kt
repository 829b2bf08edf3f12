/*
 * Outcome of a billing or license action: premium flag plus user-facing message.
 */
package ir.solvevex.smsredirector.billing

data class BillingResult(val premium: Boolean, val message: String)
