/*
 * Draws the decoration around a basic text field: a padded row with the input, a placeholder while
 * the text is empty, and an optional trailing slot after an 8 dp gap.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

@Composable
internal fun FieldDecoration(
    innerTextField: @Composable () -> Unit,
    multiline: Boolean,
    forceLtr: Boolean,
    value: TextFieldValue,
    trailing: (@Composable () -> Unit)?,
    placeholder: String,
    textStyle: TextStyle,
    palette: ThemeColors,
) {
    Row(
        modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = if (multiline) Alignment.Top else Alignment.CenterVertically,
    ) {
        // Follow the direction of the typed text unless LTR is forced.
        val direction = if (forceLtr) {
            LayoutDirection.Ltr
        } else {
            // A null result from isRtl keeps the layout direction inherited from the enclosing
            // composition.
            when (isRtl(value.text)) {
                true -> LayoutDirection.Rtl
                false -> LayoutDirection.Ltr
                null -> LocalLayoutDirection.current
            }
        }
        // The weight gives the text area all the row width left over after the trailing content.
        Box(modifier = Modifier.weight(1f)) {
            CompositionLocalProvider(LocalLayoutDirection provides direction) {
                // The placeholder and the field share one Box with the chosen direction. The
                // placeholder is drawn first, so the inner text field sits on top of it.
                if (value.text.isEmpty()) {
                    Text(
                        placeholder,
                        style = textStyle,
                        color = palette.inkMuted,
                        maxLines = if (multiline) Int.MAX_VALUE else 1,
                    )
                }
                innerTextField()
            }
        }
        if (trailing != null) {
            Spacer(Modifier.width(8.dp))
            trailing()
        }
    }
}
