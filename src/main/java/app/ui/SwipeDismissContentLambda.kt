package app.ui

import ir.solvevex.smsredirector.R

// kind 0: swipe-to-dismiss background with a delete icon; otherwise the premium-required notice.
class SwipeDismissContentLambda(@JvmField val kind: Int) : o6.f_2 {

    override fun d(o: Any?, o1: Any?, o2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = o1 as l0.p_2
                val changed = (o2 as Number).toInt()
                // Bits 0 and 4 of changed pick the skip path. With 16, 16 and 0x11 = 16, so the
                // body is skipped when z() also holds. With 17 or 0 it always redraws.
                if ((changed and 0x11) == 16 && composer.z()) {
                    composer.N()
                } else {
                    val themeLocal = AppThemes.LocalAppTheme
                    // Corner radius comes from the current AppTheme dimens, not from a fixed
                    // value.
                    val shape = b0.e_2.a((composer.k(themeLocal) as AppTheme).dimens.cornerRadius)
                    val modifier = androidx.compose.foundation.layout.b_2.j(
                        androidx.compose.foundation.a_2.a(
                            z7.l_2.l(androidx.compose.foundation.layout.b_2.c, shape),
                            (composer.k(themeLocal) as AppTheme).colors.danger,
                            e1.l0_2.a
                        ),
                        24f,
                        0.0f,
                        2
                    )
                    val measurePolicy = z.l_2.e(x0.b_2.i, false)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val materialized = x0.a_2.c(composer, modifier)
                    val constructor = v1.j.b
                    // The icon call sits between W() and the closing p(true); moving it after
                    // p(true) takes it out of this block.
                    composer.W()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.f0()
                    }
                    l0.d_2.P(measurePolicy, composer, v1.j.f)
                    l0.d_2.P(locals, composer, v1.j.e)
                    val setKeyHash = v1.j.g
                    // The key hash is written on the O path, or when I() no longer matches the P
                    // captured above.
                    if (composer.O || composer.I() != keyHash) {
                        p5.a_2.A(keyHash, composer, keyHash, setKeyHash)
                    }
                    l0.d_2.P(materialized, composer, v1.j.d)
                    Components.AppIcon(
                        "trash",
                        null,
                        22f,
                        0.0f,
                        e1.w_2.c,
                        q4.t_2.t0(R.string.delete, composer),
                        composer,
                        24966,
                        10
                    )
                    composer.p(true)
                }
                return b6.a0_2.a
            }
            else -> {
                // This branch has no changed-mask check, so the notice is emitted on every call,
                // and o2 is never read.
                val composer = o1 as l0.p_2
                i0.o0_2.b(
                    q4.t_2.t0(R.string.premium_required_filters, composer),
                    null,
                    (composer.k(i0.c_2.a) as i0.a_2).f,
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    (composer.k(i0.q0_2.a) as i0.p0_2).l,
                    composer,
                    0,
                    0,
                    65530
                )
                return b6.a0_2.a
            }
        }
    }

    companion object {
        /**
         * These are shared instances. Any kind other than 0 gives the premium notice, so 1 is only
         * the second value.
         */
        @JvmField
        val DISMISS_BACKGROUND = SwipeDismissContentLambda(0)

        @JvmField
        val PREMIUM_NOTICE = SwipeDismissContentLambda(1)
    }
}
