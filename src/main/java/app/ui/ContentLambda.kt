package app.ui

import app.filter.model.ViewTransformHelper

class ContentLambda(
    val primary: Any?,
    val kind: Int,
    val secondary: Any?,
) : o6.f_2 {
    override fun d(o: Any?, o1: Any?, o2: Any?): Any? {
        // Kind 0 draws an icon with a label; any other kind draws one chip per template.
        when (kind) {
            0 -> {
                val composer = o1 as l0.p_2
                val changed = (o2 as Number).toInt()
                // With bit 4 of changed set, bit 0 clear and composer.z() true, composer.N() runs
                // instead of drawing.
                if ((changed and 0x11) == 16 && composer.z()) {
                    composer.N()
                } else {
                    UiComponents.iconWithLabel(primary as LocalizedIcon, null, 32, composer, 384)
                    val weight = j2.u_2.l
                    val fontSize = z7.l_2.D(14)
                    val color = (composer.k(ThemeLocals.palette) as ThemePalette).colors.textColor
                    i0.o0_2.b(
                        secondary as String, null, color, fontSize, weight, null, 0L, null, 0L, 2, false, 1, 0,
                        null, composer, 199680, 3120, 120786,
                    )
                }
            }

            else -> {
                val composer = o1 as l0.p_2
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.z()) {
                    composer.N()
                } else {
                    val items = (primary as RuleEditorState).templates
                    val selectedState = secondary as l0.y0_2
                    items.forEach { template ->
                        val name = template.name
                        val selectedIds: ViewTransformHelper = selectedIdsSaver
                        // A null selection matches no template, so no chip is marked selected.
                        val selected = (selectedState.value as String?) == template.id

                        // Cached in the composition until the captured values change.
                        composer.S(1156091809)
                        val clickChanged = composer.f(selectedState) or composer.f(template)
                        var cached = composer.I()
                        if (clickChanged || cached === l0.l_2.a) {
                            // Each template keeps its own SelectTemplateAction, rebuilt when
                            // selectedState or template reports a change.
                            cached = SelectTemplateAction(template, selectedState, 0)
                            composer.c0(cached)
                        }
                        val onClick = cached as o6.a_2
                        composer.p(false)

                        UiComponents.chipButton(name, onClick, null, selected, null, null, null, composer, 0, 244)
                    }
                }
            }
        }
        return Unit
    }
}
