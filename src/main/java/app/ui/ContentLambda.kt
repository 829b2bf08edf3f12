package app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class ContentLambda(
    val primary: Any?,
    val kind: Int,
    val secondary: Any?,
) {
    @Composable
    operator fun invoke() {
        // Kind 0 draws an icon with a label; any other kind draws one chip per template.
        when (kind) {
            0 -> {
                contactIcon(primary as ContactChannel, Modifier, 32.dp)
                val color = LocalAppTheme.current.colors.textColor
                Text(
                    secondary as String, color = color, fontSize = 14.sp, fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1,
                )
            }

            else -> {
                val items = (primary as MainUiState).templates
                @Suppress("UNCHECKED_CAST")
                val selectedState = secondary as MutableState<String?>
                items.forEach { template ->
                    val name = template.name
                    // A null selection matches no template, so no chip is marked selected.
                    val selected = (selectedState.value as String?) == template.id

                    // Each template keeps its own click action, rebuilt when
                    // selectedState or template reports a change.
                    val onClick = remember(selectedState, template) { { selectedState.value = template.id } }

                    chip(name, onClick, Modifier, selected)
                }
            }
        }
    }
}
