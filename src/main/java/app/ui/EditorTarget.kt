/*
 * New is a singleton object, while Edit instances compare equal when their ids match.
 */
package app.ui

/**
 * What the destinations tab shows instead of its list: a new destination or the one with [Edit.id].
 */
sealed interface EditorTarget {
    data object New : EditorTarget

    data class Edit(val id: String) : EditorTarget
}
