package app.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Replays one PremiumScreen call with the captured navigator, screen and callbacks. The change
 * flags are a fixed constant rather than any field.
 */
public final class ScreenStateLambda implements Function2 {
    public final MainUiState navigator;
    public final PremiumPlan screen;
    public final Function0 onBack;
    public final Function1 onChange;
    public final Function0 onOpen;
    public final Function0 onClose;

    public ScreenStateLambda(MainUiState navigator, PremiumPlan screen, Function0 onBack,
                             Function1 onChange, Function0 onOpen, Function0 onClose, int i) {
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
        int $changed = updateChangedFlags(i2);
        PremiumScreenKt.PremiumScreen(navigator, screen, onBack, onChange, onOpen, onClose, composer2, $changed);
        return Unit.INSTANCE;
    }
}
