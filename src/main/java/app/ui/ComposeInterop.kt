/*
 * Compiles to one class named ComposeInterop, so Java calls these as ComposeInterop.padding,
 * ComposeInterop.materialText and so on. Each function adapts its arguments, such as Float to dp
 * or sp, a Boolean to a TextOverflow, or a scheme to one colour, and then makes a single Compose
 * call.
 */
@file:JvmName("ComposeInterop")

package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Compose functions that take or return Dp, Color, TextUnit or Updater (value classes) have mangled
// JVM names Java cannot write; these forward to them under plain names for the Java lambdas.

@JvmName("roundedCornerShape")
fun roundedCornerShape(radius: Dp): Shape = RoundedCornerShape(radius)

/**
 * The colour fills the area clipped to shape, so a rounded shape gives rounded fill corners.
 */
@JvmName("background")
fun background(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)

/**
 * From Java the Dp arguments appear as plain floats, so this overload takes two floats and the
 * next one takes one.
 */
@JvmName("padding")
fun padding(modifier: Modifier, horizontal: Dp, vertical: Dp): Modifier = modifier.padding(horizontal, vertical)

/**
 * all is in dp and applies to every side: 16f gives 16.dp all round.
 */
@JvmName("padding")
fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

/**
 * space is in dp, and the result works in both rows and columns.
 */
@JvmName("spacedBy")
fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)

/**
 * Replaces the alpha rather than multiplying it: 0.5f gives half opacity whatever alpha the colour
 * had.
 */
@JvmName("withAlpha")
fun withAlpha(alpha: Float, color: Color): Color = color.copy(alpha = alpha)

/** Updater.set: writes value to the current node through block on insertion or when it differs from the remembered one. */
@JvmName("set")
fun <T, V> set(composer: Composer, value: V, block: T.(V) -> Unit) = Updater<T>(composer).set(value, block)

/**
 * Reads secondary from the scheme passed in, not from the current theme.
 */
@JvmName("secondary")
fun secondary(colorScheme: ColorScheme): Color = colorScheme.secondary

/**
 * Size and weight come only from style.
 */
@Composable
@JvmName("text")
fun text(text: String, color: Color, style: TextStyle) = Text(text, color = color, style = style)

/** material3 Text with ScreenBodyLambda's empty-log arguments: padding, color, weight, alignment. */
@Composable
@JvmName("text")
fun text(text: String, padding: Dp, color: Color, fontWeight: FontWeight?, textAlign: TextAlign) {
    // padding is the same on all sides; a null fontWeight leaves Text's default weight.
    Text(text, Modifier.padding(padding), color, fontWeight = fontWeight, textAlign = textAlign)
}

/** material3 Text in the theme's primary text colour. */
@Composable
fun primaryText(text: String, fontSize: Float, fontWeight: FontWeight) {
    // The colour is read from LocalAppTheme at the call site, and fontSize 14f becomes 14.sp.
    Text(text, color = LocalAppTheme.current.colors.textPrimary, fontSize = fontSize.sp, fontWeight = fontWeight)
}

/** material3 Text with the arguments the Java bodies set; ellipsis picks TextOverflow.Ellipsis over Clip. */
@Composable
@JvmName("materialText")
fun materialText(text: String, modifier: Modifier, color: Color, fontSizeSp: Float, fontWeight: FontWeight, ellipsis: Boolean, softWrap: Boolean, maxLines: Int) {
    // With ellipsis false and maxLines 1, longer text is cut at the edge with no marker.
    Text(
        text, modifier, color, fontSizeSp.sp, fontWeight = fontWeight,
        overflow = if (ellipsis) TextOverflow.Ellipsis else TextOverflow.Clip, softWrap = softWrap, maxLines = maxLines,
    )
}
