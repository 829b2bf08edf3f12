/*
 * A template choice that carries its body text directly, serialized under the type name "inline".
 */
package app.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("inline")
data class Inline(val body: String) : TemplateSelection
