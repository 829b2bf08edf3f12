package app.ui

/**
 * Shows the rule editor while a target is set, otherwise the section scaffold.
 */
class AnimatedSectionContent(
    val items: RuleEditorState,
    val animated: Boolean,
    val onSelect: o6.a_2,
    val selectedIdsState: l0.y0_2,
    val onChange: o6.i_2,
    val content: o6.g_2,
    val modifier: o6.h_2,
    val onClick: o6.i_2,
    val onEmpty: o6.j,
    val onAction: o6.a_2,
    val dismissState: l0.y0_2,
    val onEvent: o6.e_2,
) : o6.g_2 {
    override fun k(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        val target = o1 as RuleEditorTarget?
        val composer = o2 as l0.p_2

        if (target != null) {
            composer.S(-411667755)
            // Only an EditingState looks up a rule; other targets, and ids with no matching rule,
            // give null.
            val selectedRule = if (target is EditingState) {
                items.rules.firstOrNull { rule -> rule.id == target.ruleId }
            } else {
                null
            }

            // Cached in the composition until the captured values change.
            composer.S(-2091478470)
            val stateChanged = composer.f(selectedIdsState)
            var cachedDraft = composer.I()
            // A new StateAction is built only on a reported change or when the stored value is
            // l0.l_2.a; otherwise the stored one is reused.
            if (stateChanged || cachedDraft === l0.l_2.a) {
                cachedDraft = StateAction(selectedIdsState, 16)
                composer.c0(cachedDraft)
            }
            val updateDraft = cachedDraft as o6.a_2
            composer.p(false)

            composer.S(-2091476390)
            // Using or instead of || makes both f calls run every time.
            val modeChanged = composer.f(onChange) or composer.f(selectedIdsState)
            var cachedMode = composer.I()
            if (modeChanged || cachedMode === l0.l_2.a) {
                cachedMode = StateCallback(onChange, selectedIdsState, 1)
                composer.c0(cachedMode)
            }
            val updateMode = cachedMode as o6.i_2
            composer.p(false)

            RuleEditorDialog(
                items,
                selectedRule,
                animated,
                onSelect,
                updateDraft,
                updateMode,
                content,
                modifier,
                onClick,
                onEmpty,
                composer,
                0,
            )
            composer.p(false)
        } else {
            composer.S(-410546423)
            // Without a target the scaffold gets a header and body built from items and onAction.
            val header = t0.g_2.b(38619184, SectionContent(items, onAction, 1), composer)
            ScreenScaffold(
                header,
                null,
                null,
                0.0f,
                t0.g_2.b(
                    -1591194596,
                    SectionBody(items, onAction, selectedIdsState, dismissState, onEvent),
                    composer,
                ),
                composer,
                24582,
                14,
            )
            composer.p(false)
        }
        return Unit
    }
}
