package app.ui

/**
 * A destination's kind as drawn: its icon and label.
 */
enum class DestinationKind { Phone, Telegram, Bale, Web }
