/*
 * Fixed sets of choices that UI calls take in place of raw colors and sizes, plus one holder for
 * the measurements of a button size. The enums carry no data of their own, so whatever reads a
 * constant decides its actual color or metrics.
 */
package app.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/** Color of a tag (styledText). Paper is the neutral one. */
enum class TagColor { Violet, Yellow, Coral, Teal, Green, Blue, Paper }

/** Color of a notice banner. */
enum class NoticeTone { Violet, Yellow, Coral, Green }

/** Color of a status badge. */
enum class BadgeTone { Neutral, Yellow, Green, Coral }

/** Color of a delivery status (StatusMeta). LogDetailScreen picks its colors by this order: neutral, success, warning, error. */
enum class StatusColor { Neutral, Green, Yellow, Coral }

/** Color of an info banner. */
enum class Banner { Teal, Coral }

/**
 * BannerTone, LabelTone, EmptyToken and ButtonTone each have a single constant, so a parameter of
 * one of these types can only ever take that value.
 */
enum class BannerTone { Teal }

enum class LabelTone { Yellow }

enum class EmptyToken { Yellow }

enum class ButtonTone { Yellow }

/** Look of an actionButton. */
enum class ButtonStyle { Primary, Surface, Danger, Secondary, Ghost }

enum class ButtonVariant { Primary, Surface, Ghost }

enum class BrandBtnVariant { Primary, Surface, Ghost, Danger }

/** Size of an actionButton. */
enum class ButtonSize { Sm, Md, Lg }

/** Paddings, icon size and font size of one ButtonSize. */
class ButtonMetrics(
    val horizontalPadding: Dp,
    val verticalPadding: Dp,
    val iconSize: Dp,
    val fontSize: TextUnit,
)

/** The channel a contactIcon shows. */
enum class ContactChannel { Phone, Telegram, Chat, Web }
