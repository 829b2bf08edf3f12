package app.ui

import ir.solvevex.smsredirector.R
import ir.solvevex.smsredirector.billing.LicenseUiState
import model.LogEntry

// kind 0: preview of the latest logs; 1: rule name and enabled switch; otherwise a copy button.
class RulesPanelLambda : o6.e_2 {
    /**
     * Field names do not fit every kind. Kind 0 casts primary to DashboardUiState, enabledState to
     * AppColors and uiState to the log click. Kind 1 casts uiState to the enabled state and
     * enabledState to AppColors. Other kinds cast primary to the clipboard, enabledState to
     * LicenseUiState and uiState to the state.
     */
    @JvmField
    val kind: Int

    @JvmField
    val primary: Any?

    @JvmField
    val enabledState: Any?

    @JvmField
    val uiState: Any?

    constructor(primary: Any?, enabledState: Any?, uiState: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.enabledState = enabledState
        this.uiState = uiState
    }

    /**
     * This constructor always yields kind 1. Its second argument is stored in uiState and the
     * AppColors in enabledState, which matches how kind 1 casts them.
     */
    constructor(primary: l0.y0_2, uiState: l0.y0_2, enabledState: ThemeColors) {
        this.kind = 1
        this.primary = primary
        this.uiState = uiState
        this.enabledState = enabledState
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        val empty = l0.l_2.a
        val unit = b6.a0_2.a
        when (kind) {
            0 -> {
                val composer = o as l0.p_2
                val changed = (o1 as Number).toInt()
                // The cast runs before the skip check, so a primary of the wrong type throws even
                // on skipped passes.
                val dashboard = primary as DashboardUiState
                if ((changed and 3) == 2 && composer.z()) {
                    composer.N()
                } else {
                    // The empty test uses the r0 result, not dashboard.logs directly. With no
                    // entries, placeholder text replaces the column.
                    val recent = c6.m_2.r0(dashboard.logs, 3)
                    val noLogs = recent.isEmpty()
                    val baseModifier = x0.l_2.a
                    if (noLogs) {
                        composer.S(1893298278)
                        i0.o0_2.b(
                            q4.t_2.t0(R.string.no_logs_yet, composer),
                            androidx.compose.foundation.layout.b_2.h(baseModifier, 14f),
                            (enabledState as ThemeColors).textSecondary,
                            z7.l_2.D(13),
                            j2.u_2.k,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            199728,
                            0,
                            131024
                        )
                        composer.p(false)
                    } else {
                        composer.S(1893605953)
                        // uiState is cast only on this branch, so with no logs its type is never
                        // checked.
                        val onLogClick = uiState as o6.a_2
                        val column = z.p_2.a(z.h_2.b, x0.b_2.p, composer, 0)
                        val keyHash = composer.P
                        val locals = composer.m()
                        val columnModifier = x0.a_2.c(composer, baseModifier)
                        val constructor = v1.j.b
                        composer.W()
                        if (composer.O) {
                            composer.l(constructor)
                        } else {
                            composer.f0()
                        }
                        l0.d_2.P(column, composer, v1.j.f)
                        l0.d_2.P(locals, composer, v1.j.e)
                        val setKeyHash = v1.j.g
                        if (composer.O || composer.I() != keyHash) {
                            p5.a_2.A(keyHash, composer, keyHash, setKeyHash)
                        }
                        l0.d_2.P(columnModifier, composer, v1.j.d)
                        composer.S(-377583158)
                        recent.forEachIndexed { index, item ->
                            val entry = item as LogEntry
                            // This group wraps only the divider; LogRow runs after its p(false),
                            // outside the group.
                            composer.S(-377581561)
                            // Divider between entries, not before the first one
                            if (index > 0) {
                                Components.AppDivider(null, composer, 0)
                            }
                            composer.p(false)
                            LogRows.LogRow(entry, dashboard, onLogClick, composer, 0)
                        }
                        // The closing order is p(false) to end the loop group, then p(true) to end
                        // the column, then p(false) to end the non-empty branch group.
                        composer.p(false)
                        composer.p(true)
                        composer.p(false)
                    }
                }
                return unit
            }
            1 -> {
                val composer = o as l0.p_2
                if (((o1 as Number).toInt() and 3) == 2 && composer.z()) {
                    composer.N()
                } else {
                    Components.SettingRow(
                        q4.t_2.t0(R.string.rule_name, composer),
                        null,
                        null,
                        t0.g_2.b(622154662, StateContentLambda(primary as l0.y0_2, 3), composer),
                        composer,
                        3072,
                        6
                    )
                    Components.AppDivider(null, composer, 0)
                    val alignment = x0.b_2.n
                    val spacing = z.e_2(10f)
                    val enabled = uiState as l0.y0_2
                    val colors = enabledState as ThemeColors
                    val row = z.v0_2.b(spacing, alignment, composer, 54)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val rowModifier = x0.a_2.c(composer, androidx.compose.foundation.layout.b_2.a)
                    val constructor = v1.j.b
                    composer.W()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.f0()
                    }
                    l0.d_2.P(row, composer, v1.j.f)
                    l0.d_2.P(locals, composer, v1.j.e)
                    val setKeyHash = v1.j.g
                    if (composer.O || composer.I() != keyHash) {
                        p5.a_2.A(keyHash, composer, keyHash, setKeyHash)
                    }
                    l0.d_2.P(rowModifier, composer, v1.j.d)
                    val checked = enabled.value as Boolean
                    composer.S(1254966553)
                    // The toggle is rebuilt when f(enabled) returns true or when nothing is stored
                    // yet, so a different enabled object yields a new StateUpdateLambda.
                    val stateChanged = composer.f(enabled)
                    var toggle = composer.I()
                    if (stateChanged || toggle === empty) {
                        toggle = StateUpdateLambda(enabled, 13)
                        composer.c0(toggle)
                    }
                    val onCheckedChange = toggle as o6.c_2
                    composer.p(false)
                    Components.AppSwitch(checked, onCheckedChange, null, false, composer, 0, 28)
                    val label = q4.t_2.t0(R.string.enabled, composer)
                    val fontWeight = j2.u_2.l
                    val fontSize = z7.l_2.C(14.5)
                    i0.o0_2.b(
                        label,
                        null,
                        colors.textPrimary,
                        fontSize,
                        fontWeight,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        199680,
                        0,
                        131026
                    )
                    composer.p(true)
                }
                return unit
            }
            else -> {
                val composer = o as l0.p_2
                val changed = (o1 as Number).toInt()
                // All three casts run before the skip check, so a field of the wrong type throws
                // even when the body is skipped.
                val state = uiState as l0.y0_2
                val license = enabledState as LicenseUiState
                val clipboard = primary as w1.b1_2
                if ((changed and 3) == 2 && composer.z()) {
                    composer.N()
                } else {
                    val label = q4.t_2.t0(R.string.copy, composer)
                    composer.S(1131299071)
                    // `or` does not short-circuit, so all three checks run on every pass.
                    // Switching to || would skip the later calls once one of them returns true.
                    val invalid = composer.h(clipboard) or composer.h(license) or composer.f(state)
                    var copy = composer.I()
                    // LicenseActionLambda kind 3 captures clipboard, license and state. It is
                    // rebuilt whenever any of the three checks returns true.
                    if (invalid || copy === empty) {
                        copy = LicenseActionLambda(clipboard, license, state, 3)
                        composer.c0(copy)
                    }
                    val onCopy = copy as o6.a_2
                    composer.p(false)
                    Components.AppButton(
                        label,
                        onCopy,
                        null,
                        ButtonVariant.Ghost,
                        ButtonSize.Sm,
                        false,
                        false,
                        null,
                        null,
                        null,
                        false,
                        composer,
                        27648,
                        0,
                        4068
                    )
                }
                return unit
            }
        }
    }
}
