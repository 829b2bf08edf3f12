/*
 * Received SMS record; its three nullable fields default to null, which IncomingSmsSerializer
 * skips unless defaults are encoded.
 */
package app.domain

import kotlinx.serialization.Serializable

@Serializable(with = IncomingSmsSerializer::class)
data class IncomingSms(
    val id: String,
    val senderRaw: String,
    val body: String,
    val receivedAtMillis: Long,
    val subscriptionId: Int? = null,
    val contactLookupKey: String? = null,
    val contactDisplayName: String? = null,
)
