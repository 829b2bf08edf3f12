/*
 * Shows informational text either as one full-width paragraph (kind 0) or, for any other kind, as
 * a padded column with one paragraph per newline-separated line. In the column form each line gets
 * its own layout direction from isRtl and is drawn by calling this function again with kind 0.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun InfoTextContent(
    text: String,
    kind: Int,
) {
    if (kind == 0) {
        // An empty string is replaced by a single space, so a blank line from the split, such as
        // the middle one in "a\n\nb", is still drawn as a line.
        Text(
            text = if (text.isEmpty()) " " else text,
            modifier = Modifier.fillMaxWidth(),
            color = LocalAppTheme.current.colors.inkStrong,
            fontSize = 13.5.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 25.sp,
            style = bodyTextStyle().copy(textAlign = TextAlign.Start),
        )
    } else {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(13.dp)
        ) {
            // Each line is laid out in its own direction; undetected lines keep the current one
            for (line in text.split("\n")) {
                val direction = when (isRtl(line)) {
                    true -> LayoutDirection.Rtl
                    false -> LayoutDirection.Ltr
                    null -> LocalLayoutDirection.current
                }
                CompositionLocalProvider(LocalLayoutDirection provides direction) {
                    // The inner call uses kind 0, so the recursion stops after one level.
                    InfoTextContent(line, 0)
                }
            }
        }
    }
}
