package app.ui

/**
 * Editor mode for an existing rule, identified by its id.
 */
data class Editing(val ruleId: String) : EditorMode
