package app.ui

/**
 * The kind of destination the editor shows; Telegram and Bale share BOT and differ by platform.
 */
enum class UiMode { SMS, BOT, URL }
