/*
 * Wraps composable content: kind 0 emits it as is, and any other kind places it in a padded
 * column.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ContentWrapper(private val content: @Composable () -> Unit, private val kind: Int) {
        @Composable
        operator fun invoke() {
            if (kind == 0) {
                content()
            } else {
                // Gives a 16dp inset and 12dp gaps between the children that content emits.
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    content()
                }
            }

        }
    }
