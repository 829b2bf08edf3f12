// Java calls these as ComposeCalls.*: the library functions they wrap take Dp, Color or TextUnit, so their JVM names are mangled and Java cannot spell them.
@file:JvmName("ComposeCalls")

package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** material3 Text with the arguments the Java bodies set; ellipsis picks TextOverflow.Ellipsis over Clip. */
@Composable
@JvmName("materialText")
fun materialText(text: String, modifier: Modifier, color: Color, fontSizeSp: Float, fontWeight: FontWeight, ellipsis: Boolean, softWrap: Boolean, maxLines: Int) {
    Text(
        text, modifier, color, fontSizeSp.sp, fontWeight = fontWeight,
        overflow = if (ellipsis) TextOverflow.Ellipsis else TextOverflow.Clip, softWrap = softWrap, maxLines = maxLines,
    )
}

/** Updater.set: writes value to the current node through block on insertion or when it differs from the remembered one. */
@JvmName("set")
fun <N, T> set(value: T, composer: Composer, block: N.(T) -> Unit) {
    Updater<N>(composer).set(value, block)
}

@JvmName("padding")
fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

@JvmName("spacedBy")
fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)

@JvmName("withAlpha")
fun withAlpha(alpha: Float, color: Color): Color = color.copy(alpha = alpha)

/** RulesPanelLambda's StateContentLambda(state, 3): the rule-name text field bound to state. */
@JvmName("stateContentLambda")
fun stateContentLambda(state: MutableState<Any?>, kind: Int): @Composable () -> Unit = {
    textInputField(state.value as String, { state.value = it })
}
