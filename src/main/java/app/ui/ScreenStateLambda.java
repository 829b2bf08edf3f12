package app.ui;

import b6.Unit;
import l0.Composer;

/**
 * Replays one PremiumScreen call with the captured navigator, screen and callbacks. The change
 * flags are a fixed constant rather than any field.
 */
public final class ScreenStateLambda implements o6.e_2 {
    public final RuleEditorState navigator;
    public final ListLimitEvent screen;
    public final o6.a_2 onBack;
    public final o6.c_2 onChange;
    public final o6.a_2 onOpen;
    public final o6.a_2 onClose;

    public ScreenStateLambda(RuleEditorState navigator, ListLimitEvent screen, o6.a_2 onBack,
                             o6.c_2 onChange, o6.a_2 onOpen, o6.a_2 onClose, int i) {
        this.navigator = navigator;
        this.screen = screen;
        this.onBack = onBack;
        this.onChange = onChange;
        this.onOpen = onOpen;
        this.onClose = onClose;
    }

    @Override
    public Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;

        int i2 = 385;
        int $changed = l0.d_2.updateChangedFlags(i2);
        PremiumScreenKt.PremiumScreen(navigator, screen, onBack, onChange, onOpen, onClose, composer2, $changed);
        return Unit.INSTANCE;
    }
}
