package ir.solvevex.smsredirector.billing

import java.time.Instant
import java.time.ZoneId

/**
 * Best-effort local expiry estimate: the acknowledgement time plus the billing period of the
 * product ID chosen at checkout.
 */
object SubscriptionExpirationCalculator {

    fun estimateExpirationMillis(
        productId: String?,
        acknowledgementEpochMillis: Long?,
        zoneId: ZoneId = ZoneId.systemDefault(),
    ): Long? {
        // Zero or negative timestamps are treated as missing.
        val start = acknowledgementEpochMillis?.takeIf { it > 0L } ?: return null
        val months = periodMonths(productId) ?: return null
        // Months are added in the zone's calendar, so Jan 31 plus one month clamps to the end of
        // February.
        return Instant.ofEpochMilli(start)
            .atZone(zoneId)
            .plusMonths(months.toLong())
            .toInstant()
            .toEpochMilli()
    }

    /**
     * Unknown or null product IDs give no estimate.
     */
    private fun periodMonths(productId: String?): Int? = when (productId) {
        "premium_monthly" -> 1
        "premium_quarterly" -> 3
        "premium_semiannual" -> 6
        "premium_yearly" -> 12
        else -> null
    }
}
