package app.ui

/** The template editor's route, for the template with [templateId]; ActionCallback kind 2 closes it. */
data class TemplateEditing(val templateId: String) : MarkerInterface
