/*
 * A serializable template where id, name and body are required, while isDefault and both
 * timestamps default to false and zero.
 */
package app.domain

import kotlinx.serialization.Serializable

@Serializable
data class MessageTemplate(
    val id: String,
    val name: String,
    val body: String,
    val isDefault: Boolean = false,
    val createdAtMillis: Long = 0L,
    val updatedAtMillis: Long = 0L,
)
