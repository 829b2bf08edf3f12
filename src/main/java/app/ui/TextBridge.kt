// Java calls this as TextBridge.text; material3's Text has a mangled JVM name that Java cannot spell.
@file:JvmName("TextBridge")

package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp

/** material3 Text with the arguments ScreenBodyLambda's empty-log text sets: padding, color, weight, alignment. */
@Composable
@JvmName("text")
fun text(text: String, padding: Dp, color: Color, fontWeight: FontWeight?, textAlign: TextAlign) {
    Text(text, Modifier.padding(padding), color, fontWeight = fontWeight, textAlign = textAlign)
}
