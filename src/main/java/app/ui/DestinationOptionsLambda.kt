package app.ui

import ir.solvevex.smsredirector.R
import model.BotPlatform

// kind 0: destination kind options in two rows; otherwise the destination header with an enabled switch.
class DestinationOptionsLambda(
    @JvmField val destinationState: l0.y0_2,
    @JvmField val protocolState: l0.y0_2,
    @JvmField val kind: Int
) : o6.e_2 {

    override fun invoke(o: Any?, o1: Any?): Any? {
        val unit = b6.a0_2.a
        val empty = l0.l_2.a
        when (kind) {
            0 -> {
                val composer = o as l0.p_2
                // Bits 0 and 1 of the changed int decide skipping. A value of 2 (bit 1 only)
                // allows the skip when z() holds; 0, 1 or 3 always redraw.
                if (((o1 as Number).toInt() and 3) == 2 && composer.z()) {
                    composer.N()
                } else {
                    val spacing = 10f
                    // The column holds both rows, spaced 10f apart. Its W() is closed by the last
                    // of the three p(true) calls at the end.
                    val column = z.p_2.a(z.e_2(spacing), x0.b_2.p, composer, 6)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val baseModifier = x0.l_2.a
                    val columnModifier = x0.a_2.c(composer, baseModifier)
                    val constructor = v1.j.b
                    composer.W()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.f0()
                    }
                    val setMeasurePolicy = v1.j.f
                    l0.d_2.P(column, composer, setMeasurePolicy)
                    val setLocals = v1.j.e
                    l0.d_2.P(columnLocals, composer, setLocals)
                    val setKeyHash = v1.j.g
                    if (composer.O || composer.I() != columnKeyHash) {
                        p5.a_2.A(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = v1.j.d
                    l0.d_2.P(columnModifier, composer, setModifier)

                    // First row: SMS and Telegram
                    val rowSpacing = z.e_2(spacing)
                    val alignment = x0.b_2.m
                    // This row is closed by the p(true) after the Telegram option; both options
                    // must stay before that call.
                    val firstRow = z.v0_2.b(rowSpacing, alignment, composer, 6)
                    val firstRowKeyHash = composer.P
                    val firstRowLocals = composer.m()
                    val firstRowModifier = x0.a_2.c(composer, baseModifier)
                    composer.W()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.f0()
                    }
                    l0.d_2.P(firstRow, composer, setMeasurePolicy)
                    l0.d_2.P(firstRowLocals, composer, setLocals)
                    if (composer.O || composer.I() != firstRowKeyHash) {
                        p5.a_2.A(firstRowKeyHash, composer, firstRowKeyHash, setKeyHash)
                    }
                    l0.d_2.P(firstRowModifier, composer, setModifier)
                    val smsLabel = q4.t_2.t0(R.string.dest_kind_sms, composer)
                    val phoneIcon = OptionIcon.Phone
                    // SMS and Web are selected by destination kind alone. Telegram and Bale need
                    // kind BOT plus a matching BotPlatform, so at most one of the four options is
                    // selected.
                    val smsSelected = destinationState.value as DestinationKind == DestinationKind.SMS
                    // Each S(key) is closed by the p(false) right after its click lambda is
                    // resolved. Keep these pairs balanced and each key tied to its own call site.
                    composer.S(792947738)
                    var smsClick = composer.I()
                    // The click lambda is created only when I() returns the empty marker, then
                    // stored with c0. It captures destinationState once and is not rebuilt if a
                    // different state object arrives later.
                    if (smsClick === empty) {
                        smsClick = DestinationClickLambda(destinationState, 1)
                        composer.c0(smsClick)
                    }
                    val onSmsClick = smsClick as o6.a_2
                    composer.p(false)
                    val rowScope = z.y0_2.a
                    DestinationOptions.KindOption(smsLabel, phoneIcon, smsSelected, onSmsClick, rowScope.a(true), composer, 3120)
                    val telegramLabel = q4.t_2.t0(R.string.dest_kind_telegram, composer)
                    val telegramIcon = OptionIcon.Telegram
                    val currentKind = destinationState.value as DestinationKind
                    val bot = DestinationKind.BOT
                    val telegramSelected = currentKind == bot && protocolState.value as BotPlatform == BotPlatform.TELEGRAM
                    composer.S(792962326)
                    var telegramClick = composer.I()
                    if (telegramClick === empty) {
                        // BotPlatformClickLambda kind 0 is used for Telegram and kind 1 for Bale;
                        // both capture the same pair of states.
                        telegramClick = BotPlatformClickLambda(destinationState, protocolState, 0)
                        composer.c0(telegramClick)
                    }
                    val onTelegramClick = telegramClick as o6.a_2
                    composer.p(false)
                    DestinationOptions.KindOption(telegramLabel, telegramIcon, telegramSelected, onTelegramClick, rowScope.a(true), composer, 3120)
                    composer.p(true)

                    // Second row: Bale and Web
                    val secondRow = z.v0_2.b(z.e_2(spacing), alignment, composer, 6)
                    val secondRowKeyHash = composer.P
                    val secondRowLocals = composer.m()
                    val secondRowModifier = x0.a_2.c(composer, baseModifier)
                    composer.W()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.f0()
                    }
                    l0.d_2.P(secondRow, composer, setMeasurePolicy)
                    l0.d_2.P(secondRowLocals, composer, setLocals)
                    if (composer.O || composer.I() != secondRowKeyHash) {
                        p5.a_2.A(secondRowKeyHash, composer, secondRowKeyHash, setKeyHash)
                    }
                    l0.d_2.P(secondRowModifier, composer, setModifier)
                    val baleLabel = q4.t_2.t0(R.string.dest_kind_bale, composer)
                    val baleIcon = OptionIcon.Bale
                    val baleSelected = destinationState.value as DestinationKind == bot && protocolState.value as BotPlatform == BotPlatform.BALE
                    composer.S(792983602)
                    var baleClick = composer.I()
                    if (baleClick === empty) {
                        baleClick = BotPlatformClickLambda(destinationState, protocolState, 1)
                        composer.c0(baleClick)
                    }
                    val onBaleClick = baleClick as o6.a_2
                    composer.p(false)
                    DestinationOptions.KindOption(baleLabel, baleIcon, baleSelected, onBaleClick, rowScope.a(true), composer, 3120)
                    val webLabel = q4.t_2.t0(R.string.dest_kind_web, composer)
                    val webIcon = OptionIcon.Web
                    val webSelected = destinationState.value as DestinationKind == DestinationKind.URL
                    composer.S(793000314)
                    var webClick = composer.I()
                    if (webClick === empty) {
                        webClick = DestinationClickLambda(destinationState, 2)
                        composer.c0(webClick)
                    }
                    val onWebClick = webClick as o6.a_2
                    composer.p(false)
                    DestinationOptions.KindOption(webLabel, webIcon, webSelected, onWebClick, rowScope.a(true), composer, 3120)
                    // The first p(true) closes the second row and the next one closes the column.
                    composer.p(true)
                    composer.p(true)
                }
            }
            else -> {
                val composer = o as l0.p_2
                if (((o1 as Number).toInt() and 3) == 2 && composer.z()) {
                    composer.N()
                } else {
                    // The header branch emits the destination SettingRow, then a divider, then the
                    // enabled row.
                    Components.SettingRow(
                        q4.t_2.t0(R.string.destination_label, composer),
                        null,
                        null,
                        t0.g_2.b(216771375, StateContentLambda(destinationState, 0), composer),
                        composer,
                        3072,
                        6
                    )
                    Components.AppDivider(null, composer, 0)
                    val alignment = x0.b_2.n
                    val row = z.v0_2.b(z.e_2(10f), alignment, composer, 54)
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
                    // The switch's checked value and its toggle both act on protocolState, not
                    // destinationState.
                    val checked = DestinationOptions.isEnabled(protocolState)
                    composer.S(-861054771)
                    var toggle = composer.I()
                    if (toggle === empty) {
                        // Unlike the rule switch in RulesPanelLambda, this toggle is cached only
                        // on the empty marker, with no change check on protocolState.
                        toggle = StateUpdateLambda(protocolState, 2)
                        composer.c0(toggle)
                    }
                    val onCheckedChange = toggle as o6.c_2
                    composer.p(false)
                    Components.AppSwitch(checked, onCheckedChange, null, false, composer, 48, 28)
                    val label = q4.t_2.t0(R.string.enabled, composer)
                    val fontWeight = j2.u_2.l
                    val fontSize = z7.l_2.C(14.5)
                    i0.o0_2.b(
                        label,
                        null,
                        (composer.k(AppThemes.LocalAppTheme) as AppTheme).colors.textPrimary,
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
                    // This closes the row opened at W(); the label must stay before it to remain
                    // in the same row.
                    composer.p(true)
                }
            }
        }
        return unit
    }
}
