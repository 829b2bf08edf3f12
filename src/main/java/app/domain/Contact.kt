/*
 * Defines a Condition subclass, serialized under the name "contact", whose fields all have
 * defaults, so an empty payload still decodes.
 */
package app.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("contact")
data class Contact(
    val lookupKey: String? = null,
    val displayName: String? = null,
    val phoneNumbers: List<ContactPhoneNumber> = emptyList(),
    override val negated: Boolean = false,
) : Condition()
