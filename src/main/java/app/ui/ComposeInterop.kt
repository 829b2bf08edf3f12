@file:JvmName("ComposeInterop")

package app.ui

import androidx.compose.foundation.background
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
import androidx.compose.ui.unit.Dp

// Compose functions that take or return Dp, Color or Updater (value classes) have mangled JVM
// names Java cannot write; these forward to them under plain names for the Java lambdas.

@JvmName("roundedCornerShape")
fun roundedCornerShape(radius: Dp): Shape = RoundedCornerShape(radius)

@JvmName("background")
fun background(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)

@JvmName("padding")
fun padding(modifier: Modifier, horizontal: Dp, vertical: Dp): Modifier = modifier.padding(horizontal, vertical)

@JvmName("set")
fun <T, V> set(composer: Composer, value: V, block: T.(V) -> Unit) = Updater<T>(composer).set(value, block)

@JvmName("secondary")
fun secondary(colorScheme: ColorScheme): Color = colorScheme.secondary

@Composable
@JvmName("text")
fun text(text: String, color: Color, style: TextStyle) = Text(text, color = color, style = style)
