/*
 * Groups the status color and icon string shown for one status.
 */
package app.ui

data class StatusMeta(
    val color: StatusColor,
    val icon: String,
)
