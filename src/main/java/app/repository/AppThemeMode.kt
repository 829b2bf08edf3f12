/*
 * Settings store the constant's name, and a missing or unknown name reads as System.
 */
package app.repository

/** Follow the system's light/dark setting, or force one. */
enum class AppThemeMode {
    System,
    Light,
    Dark,
}
