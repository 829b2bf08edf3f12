package app.ui

import app.domain.MessageTemplate

/** The template manager's open editor: a null template creates a new one. */
data class TemplateEditorTarget(val template: MessageTemplate?)
