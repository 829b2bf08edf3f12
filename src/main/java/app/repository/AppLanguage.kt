/*
 * Settings store the constant's name, not languageTag, and an unknown name reads as Persian.
 */
package app.repository

/** The app's display language; languageTag is its BCP 47 tag. */
enum class AppLanguage(val languageTag: String) {
    Persian("fa"),
    English("en"),
}
