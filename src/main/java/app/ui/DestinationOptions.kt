// Java calls these as DestinationOptions.* (DestinationOptionsLambda, StateContentLambda).
@file:JvmName("DestinationOptions")

package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Whether the header's enabled switch is on. */
fun isEnabled(state: MutableState<Boolean>): Boolean = state.value

/** Arrangement.spacedBy(space.dp), whose own JVM name is mangled (Dp), for Java. */
fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)

/** The header's text field, bound to state. */
@Composable
fun stateTextField(state: MutableState<String>) {
    textInputField(state.value, { state.value = it }, Modifier.fillMaxWidth())
}

/** material3 Text in the theme's primary text colour, for Java (Text's JVM name is mangled: Color, TextUnit). */
@Composable
fun primaryText(text: String, fontSize: Float, fontWeight: FontWeight) {
    Text(text, color = LocalAppTheme.current.colors.textPrimary, fontSize = fontSize.sp, fontWeight = fontWeight)
}
