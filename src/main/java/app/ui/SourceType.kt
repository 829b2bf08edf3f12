/*
 * Lists the message properties a rule filter can match, each tied to a string resource for its
 * label. Because it is serializable, renaming a constant changes how serialized values decode.
 */
package app.ui

import androidx.annotation.StringRes
import ir.solvevex.smsredirector.R
import kotlinx.serialization.Serializable

/** What a rule filter looks at: the sender, the message text, a contact or the receiving SIM. */
@Serializable
enum class SourceType(@StringRes val labelRes: Int) {
    SENDER(R.string.source_type_sender),
    BODY(R.string.source_type_body),
    CONTACT(R.string.source_type_contact),
    SIM(R.string.source_type_sim),
}
