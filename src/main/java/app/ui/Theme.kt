/*
 * Two palettes are given as packed color longs in BrandColors. ThemeColors turns each one into a
 * Compose Color once, and names the roles the screens read as aliases of those 28 colors. Both
 * AppTheme instances share the same dimens and shadows, so light and dark differ only in color.
 * The AppTheme composable picks one instance, derives a Material color scheme from its roles, and
 * publishes the instance through LocalAppTheme for the content.
 */
package app.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

// BrandColors holds each color as the long value of a Color, the way a Color field is stored.
private fun argb(value: Long): Long = Color(value).value.toLong()

/**
 * Rebuilds a Color from the packed bits that argb produced, through the ULong constructor; passing
 * the long to Color(Long) would read it as 0xAARRGGBB again and give a different color.
 */
private fun Long.color(): Color = Color(toULong())

// For BrandColors.toString, which Java cannot write through the Color value class.
fun colorToString(value: Long): String = value.color().toString()

/** The light palette: warm paper, black ink and lines, saturated accent fills. */
val LightPalette = BrandColors(
    argb(0xFFFFF7E8), argb(0xFFFFFFFF), argb(0xFFF4EEE1), argb(0xFF141414), argb(0xFF5E5A52), argb(0xFF141414),
    argb(0xFF0E9F8E), argb(0xFF0A7466), argb(0xFF062E29), argb(0xFFD3F4EF), argb(0xFF0A5C53),
    argb(0xFFFFC933), argb(0xFF3D2E00), argb(0xFFFFF1C7), argb(0xFF7A5A00),
    argb(0xFFF2674E), argb(0xFF3A0D05), argb(0xFFFFE0D9), argb(0xFF9A2C17),
    argb(0xFF23A559), argb(0xFFD5F5E1), argb(0xFF136B38),
    argb(0xFF3A7BEA), argb(0xFFDCE8FD), argb(0xFF1C4FA6),
    argb(0xFF7B5CF0), argb(0xFFECE6FF), argb(0xFF4B31B0),
)

/** The dark palette: dark paper with light ink; soft tints turn dark and their inks light. */
val DarkPalette = BrandColors(
    argb(0xFF15140F), argb(0xFF201F1A), argb(0xFF2A2923), argb(0xFFF3EFE6), argb(0xFFB5B0A5), argb(0xFF9A958A),
    argb(0xFF2CC4B0), argb(0xFF1E9C8B), argb(0xFF062E29), argb(0xFF113A35), argb(0xFF9EE6DA),
    argb(0xFFFFCF4D), argb(0xFF3D2E00), argb(0xFF3A300F), argb(0xFFFFE08A),
    argb(0xFFFF7A62), argb(0xFF3A0D05), argb(0xFF45211A), argb(0xFFFFB7A8),
    argb(0xFF3CC874), argb(0xFF143A24), argb(0xFF9DE8BA),
    argb(0xFF6A9CFF), argb(0xFF1A2A4A), argb(0xFFB4CCFF),
    argb(0xFF9F86FF), argb(0xFF2A2248), argb(0xFFCFC2FF),
)

/**
 * The colors the screens read: the 28 palette colors and the roles built from them. Java reads
 * secondaryText through getSecondaryText().
 */
class ThemeColors(palette: BrandColors) {
    // Each conversion runs once, when a ThemeColors is built, so LightAppTheme and DarkAppTheme
    // hold ready Color values.
    val paper = palette.paper.color()
    val surface = palette.surface.color()
    val surface2 = palette.surface2.color()
    val ink = palette.ink.color()
    val inkSoft = palette.inkSoft.color()
    val line = palette.line.color()
    val teal = palette.teal.color()
    val tealDeep = palette.tealDeep.color()
    val tealInk = palette.tealInk.color()
    val tealSoft = palette.tealSoft.color()
    val tealSoftInk = palette.tealSoftInk.color()
    val yellow = palette.yellow.color()
    val yellowInk = palette.yellowInk.color()
    val yellowSoft = palette.yellowSoft.color()
    val yellowSoftInk = palette.yellowSoftInk.color()
    val coral = palette.coral.color()
    val coralInk = palette.coralInk.color()
    val coralSoft = palette.coralSoft.color()
    val coralSoftInk = palette.coralSoftInk.color()
    val green = palette.green.color()
    val greenSoft = palette.greenSoft.color()
    val greenSoftInk = palette.greenSoftInk.color()
    val blue = palette.blue.color()
    val blueSoft = palette.blueSoft.color()
    val blueSoftInk = palette.blueSoftInk.color()
    val violet = palette.violet.color()
    val violetSoft = palette.violetSoft.color()
    val violetSoftInk = palette.violetSoftInk.color()

    // Text
    @get:JvmName("getTextColor") val textColor = ink
    // Every role below is a copy of one of the 28 colors above, so changing a palette entry moves
    // every role that aliases it; for example, textColor, textPrimary and black all show ink.
    @get:JvmName("getTextPrimary") val textPrimary = ink
    val inkStrong = ink
    val heroInk = ink
    val black = ink
    // White is Color.White in both themes and is not taken from the palette, so it stays light on
    // dark paper.
    val white = Color.White
    @get:JvmName("getTextSecondary") val textSecondary = inkSoft
    @get:JvmName("getSecondaryText") val secondaryText = inkSoft
    val textMuted = inkSoft
    val inkMuted = inkSoft
    val muted = inkSoft
    val onSurfaceVariant = inkSoft

    // Surfaces and lines
    val background = paper
    val card = surface
    val inputBackground = surface
    val surfaceMuted = surface2
    val neutralBg = surface2
    val border = line
    val outline = line
    val divider = line
    @get:JvmName("getIconBorder") val iconBorder = line
    // The icon background takes tealSoft while the icon border takes line, so icons sit on an
    // accent tint with a neutral edge.
    @get:JvmName("getIconBackground") val iconBackground = tealSoft

    // Accents
    val accent = teal
    // The primary, onAccent, secondary, onSecondary, background, surface, onSurfaceVariant, error
    // and outline roles also go into the Material color scheme, so editing one of them restyles
    // Material components too.
    val primary = teal
    val onAccent = tealInk
    val onTeal = tealInk
    val accentSoft = tealSoft
    val primaryContainer = tealSoft
    val accentIcon = tealSoftInk
    val onPrimaryContainer = tealSoftInk
    val secondary = yellow
    val onSecondary = yellowInk
    val neon = yellow
    val cyan = blue

    // States
    @get:JvmName("getDanger") val danger = coral
    val red = coral
    val error = coral
    val onDanger = coralInk
    val errorBg = coralSoft
    val success = green
    val successBg = greenSoft
    val successSoft = greenSoft
    // The warning, secondary, neon, templateAccent and planBorder roles all resolve to yellow, so
    // one palette entry drives all of them.
    val warning = yellow
    val warningBg = yellowSoft
    val warningSoft = yellowSoft
    val info = blue
    val infoSoft = blueSoft

    // Sections and plans
    val ruleAccent = violet
    val ruleContainer = violetSoft
    val destinationAccent = blue
    val destinationContainer = blueSoft
    val templateAccent = yellow
    val templateContainer = yellowSoft
    // Filters share the violet pair with rules, and flags share the soft yellow pair with
    // templates and plans.
    val filterBackground = violetSoft
    val filterTint = violetSoftInk
    val flagBackground = yellowSoft
    val flagTint = yellowSoftInk
    val planBg = yellowSoft
    val planBorder = yellow
    val planInk = yellowSoftInk
}

/** Stroke widths and corners; screens read them as dimens and as shapes. */
class ThemeDimens(
    val borderWidth: Dp,
    val corner: Dp,
    val smallCorner: Dp,
    val cardCorner: Dp,
) {
    /**
     * cornerRadius has no backing field; it always returns corner, which is 14.dp for the shared
     * Dimens.
     */
    @get:JvmName("getCornerRadius") val cornerRadius: Dp get() = corner
}

/** The offsets of the hard shadow drawn behind raised elements, at rest and pressed. */
class ThemeShadows(
    val offset: DpOffset,
    val pressedOffset: DpOffset,
)

/**
 * Bundles one palette's colors with dimens and shadows; shapes and shadow return the same dimens
 * and shadows objects under second names. This constructor and the AppTheme composable share a
 * name and are told apart by their parameter types.
 */
class AppTheme(
    @JvmField val colors: ThemeColors,
    val dimens: ThemeDimens,
    val shadows: ThemeShadows,
) {
    val shapes: ThemeDimens get() = dimens
    val shadow: ThemeShadows get() = shadows
}

/**
 * Both themes use this one instance, so a change to a width or a corner applies to light and dark
 * alike.
 */
private val Dimens = ThemeDimens(borderWidth = 2.dp, corner = 14.dp, smallCorner = 10.dp, cardCorner = 18.dp)

// A press moves the element 2dp, so the pressed shadow is the rest offset less 2dp.
private val Shadows = ThemeShadows(offset = DpOffset(4.dp, 4.dp), pressedOffset = DpOffset(2.dp, 2.dp))

/**
 * Built once when the file initializes; LocalAppTheme's default and the composable both read this
 * same object.
 */
val LightAppTheme = AppTheme(ThemeColors(LightPalette), Dimens, Shadows)

val DarkAppTheme = AppTheme(ThemeColors(DarkPalette), Dimens, Shadows)

/**
 * Because it is static, a changed theme recomposes the whole provided content rather than only the
 * parts that read it; without a provider, readers get LightAppTheme.
 */
@JvmField
val LocalAppTheme: ProvidableCompositionLocal<AppTheme> = staticCompositionLocalOf { LightAppTheme }

/** Provides the light or dark theme, and a Material color scheme built from it for Material parts. */
@Composable
fun AppTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    val theme = if (darkTheme) DarkAppTheme else LightAppTheme
    val c = theme.colors
    // Both branches pass the same roles and only the builder differs, so Material roles not named
    // here take the dark or light builder's defaults.
    val scheme = if (darkTheme) {
        darkColorScheme(
            primary = c.primary, onPrimary = c.onAccent, secondary = c.secondary, onSecondary = c.onSecondary,
            background = c.background, onBackground = c.ink, surface = c.surface, onSurface = c.ink,
            onSurfaceVariant = c.onSurfaceVariant, error = c.error, outline = c.outline,
        )
    } else {
        lightColorScheme(
            primary = c.primary, onPrimary = c.onAccent, secondary = c.secondary, onSecondary = c.onSecondary,
            background = c.background, onBackground = c.ink, surface = c.surface, onSurface = c.ink,
            onSurfaceVariant = c.onSurfaceVariant, error = c.error, outline = c.outline,
        )
    }
    // LocalAppTheme is provided outside MaterialTheme, so the content sees both the custom theme
    // and the matching Material scheme.
    CompositionLocalProvider(LocalAppTheme provides theme) {
        MaterialTheme(colorScheme = scheme, content = content)
    }
}
