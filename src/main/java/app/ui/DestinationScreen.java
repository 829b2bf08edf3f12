package app.ui;

import app.domain.Bot;

/**
 * Composable body for the destination connection screen. It holds every piece of state the
 * connection-kind content needs and passes each one through unchanged.
 */
public final class DestinationScreen implements o6.e_2 {
    public final l0.y0_2 uiModeState;
    public final boolean simAvailable;
    public final o6.c_2 onPremiumClick;
    public final boolean showPicker;
    public final Bot bot;
    public final boolean urlEnabled;
    public final c.l_2 navigationEvents;
    public final l0.y0_2 simSlotState;
    public final l0.y0_2 selectedKindState;
    public final l0.y0_2 botTokenState;
    public final l0.y0_2 chatIdState;
    public final l0.y0_2 urlState;
    public final l0.y0_2 selectedDestinationState;
    public final l0.y0_2 destinationsState;
    public final l0.y0_2 titleState;
    public final l0.y0_2 countryCodeState;

    public DestinationScreen(l0.y0_2 uiModeState, boolean simAvailable, o6.c_2 onPremiumClick, boolean showPicker, Bot bot, boolean urlEnabled, c.l_2 navigationEvents, l0.y0_2 simSlotState, l0.y0_2 selectedKindState, l0.y0_2 botTokenState, l0.y0_2 chatIdState, l0.y0_2 urlState, l0.y0_2 selectedDestinationState, l0.y0_2 destinationsState, l0.y0_2 titleState, l0.y0_2 countryCodeState) {
        this.uiModeState = uiModeState;
        this.simAvailable = simAvailable;
        this.onPremiumClick = onPremiumClick;
        this.showPicker = showPicker;
        this.bot = bot;
        this.urlEnabled = urlEnabled;
        this.navigationEvents = navigationEvents;
        this.simSlotState = simSlotState;
        this.selectedKindState = selectedKindState;
        this.botTokenState = botTokenState;
        this.chatIdState = chatIdState;
        this.urlState = urlState;
        this.selectedDestinationState = selectedDestinationState;
        this.destinationsState = destinationsState;
        this.titleState = titleState;
        this.countryCodeState = countryCodeState;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        l0.p_2 composer = (l0.p_2) composerObject;
        int flags = ((Number) changed).intValue();
        // The body is skipped through composer.N() only when the low two bits of flags equal 2 and
        // composer.z() returns true. Any other value renders.
        if ((flags & 3) == 2 && composer.z()) {
            composer.N();
        } else {
            UiMode uiMode = (UiMode) this.uiModeState.getValue();
            composer.S(-1099189813);
            Object remembered = composer.I();
            // The a7.s_2(8) instance is built once and stored with composer.c0, so later passes
            // reuse that same object.
            if (remembered == l0.l_2.a) {
                remembered = new a7.s_2(8);
                composer.c0(remembered);
            }
            composer.p(false);
            // The content lambda is wrapped under key -176656526 and captures all fields except
            // uiModeState, fifteen in all. The tag "destination-connection" and the constant
            // 1597824 are passed as given.
            y4.e_2.a(uiMode, null, (o6.c_2) remembered, null, "destination-connection", null, t0.g_2.b(-176656526, new ConnectionKindContent(this.simAvailable, this.onPremiumClick, this.showPicker, this.bot, this.urlEnabled, this.navigationEvents, this.simSlotState, this.selectedKindState, this.botTokenState, this.chatIdState, this.urlState, this.selectedDestinationState, this.destinationsState, this.titleState, this.countryCodeState), composer), composer, 1597824);
        }
        return b6.a0_2.a;
    }
}
