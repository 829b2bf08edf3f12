/*
 * A phone number kept both as given and in normalized form; ContactPhoneNumberSerializer encodes
 * it.
 */
package app.domain

import kotlinx.serialization.Serializable

@Serializable(with = ContactPhoneNumberSerializer::class)
data class ContactPhoneNumber(
    val rawNumber: String,
    val normalizedNumber: String,
)
