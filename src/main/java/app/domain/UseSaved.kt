/*
 * A template choice that refers to a stored template by id, serialized under "saved" rather than
 * the class name.
 */
package app.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("saved")
data class UseSaved(val templateId: String) : TemplateSelection
