package app.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Which template a rule renders: the default one, a saved one, or its own inline body. */
@Serializable
sealed interface TemplateSelection

@Serializable
@SerialName("default")
data object DefaultSelection : TemplateSelection
