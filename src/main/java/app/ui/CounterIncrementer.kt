package app.ui

import androidx.compose.runtime.MutableIntState

/**
 * Adds one to the counter and ignores the argument it is given.
 */
internal class CounterIncrementer(
    private val counter: MutableIntState,
    private val kind: Int,
) : (Any) -> Unit {
    override fun invoke(ignored: Any) {
        // Both variants only bump the counter; they differ in the argument they receive.
        when (kind) {
            // Kind 0 and every other kind behave the same, so any kind value is accepted.
            0 -> counter.intValue++
            else -> counter.intValue++
        }
    }
}
