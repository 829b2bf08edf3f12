/*
 * A plain, non-serializable value holding success and retryable flags plus an optional message.
 */
package app.domain

data class DeliveryResult(
    val success: Boolean,
    val retryable: Boolean,
    val message: String?,
)
