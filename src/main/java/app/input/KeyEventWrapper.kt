/*
 * Wraps an Android KeyEvent in a data class whose string form shows the wrapped event.
 */
package app.input

import android.view.KeyEvent

data class KeyEventWrapper(val keyEvent: KeyEvent) {
    override fun toString(): String = "KeyEvent(nativeKeyEvent=$keyEvent)"
}
