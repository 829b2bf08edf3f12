package app.ui

/** What the rules tab shows instead of its list: a new rule or an existing one. */
sealed interface EditorMode

/** Editor mode for a rule not saved yet. */
data object NewRuleTarget : EditorMode

/**
 * Editor mode for an existing rule, identified by its id.
 */
data class Editing(val ruleId: String) : EditorMode
