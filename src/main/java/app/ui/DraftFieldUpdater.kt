/*
 * Copies the draft with one field replaced by the incoming value and hands the copy to onUpdate;
 * kind 0 sets textValue, 1 sets subscriptionId, and any other value sets negated.
 */
package app.ui

internal class DraftFieldUpdater(
    val onUpdate: (RuleFilterDraft) -> Unit,
    val draft: RuleFilterDraft,
    val kind: Int,
): (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> onUpdate(draft.copy(
                textValue = p0 as String,
            ))

            1 -> onUpdate(
                draft.copy(subscriptionId = p0 as Int?),
            )

            else -> onUpdate(
                draft.copy(negated = p0 as Boolean),
            )
        }
    }

}
