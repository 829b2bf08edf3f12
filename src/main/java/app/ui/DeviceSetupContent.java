package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Builds the contact filter row for draft index $i, passing it three cached callbacks and the
 * current entitlement flag.
 */
public final class DeviceSetupContent implements Function2 {
    public final int $i;
    public final RuleFilterDraft $setup;
    public final MainUiState $model;
    public final l0.y0_2 $reviewDraft;
    public final c.l_2 $onUpdateSetup;
    public final l0.y0_2 $showDestinationMenu;

    public DeviceSetupContent(int i, RuleFilterDraft ruleFilterDraft, MainUiState mainUiState, l0.y0_2 booleanState, c.l_2 launcher, l0.y0_2 booleanState2) {
        this.$i = i;
        this.$setup = ruleFilterDraft;
        this.$model = mainUiState;
        this.$reviewDraft = booleanState;
        this.$onUpdateSetup = launcher;
        this.$showDestinationMenu = booleanState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        l0.p_2 composer = (l0.p_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.z()) {
            composer.N();
        } else {
            // Read fresh on every pass and passed straight through, not cached with the callbacks.
            boolean isActive = this.$model.entitlement.isActive;
            // Remembered callbacks are rebuilt only when their captured values change
            composer.S(-1912922319);
            l0.y0_2 reviewDraft = this.$reviewDraft;
            boolean reviewChanged = composer.f(reviewDraft);
            RuleFilterDraft setup = this.$setup;
            // Uses | instead of || so every f and h call runs on every pass. This keeps the
            // sequence of composer calls the same whether or not an earlier input changed.
            boolean setupChanged = reviewChanged | composer.h(setup);
            c.l_2 onUpdateSetup = this.$onUpdateSetup;
            boolean confirmChanged = setupChanged | composer.h(onUpdateSetup);
            Object confirmValue = composer.I();
            l0.s0_2 empty = l0.l_2.a;
            // Also builds the callback when the stored value is `empty`, as on the first pass
            // before anything was stored.
            if (confirmChanged || confirmValue == empty) {
                confirmValue = new SetupAction(setup, onUpdateSetup, reviewDraft, 2);
                composer.c0(confirmValue);
            }
            Function0 onConfirm = (Function0) confirmValue;
            composer.p(false);
            composer.S(-1912901794);
            l0.y0_2 showDestinationMenu = this.$showDestinationMenu;
            boolean menuChanged = composer.f(showDestinationMenu);
            Object menuValue = composer.I();
            if (menuChanged || menuValue == empty) {
                menuValue = new StateUpdater(showDestinationMenu, 16);
                composer.c0(menuValue);
            }
            o6.c_2 onMenuChange = (o6.c_2) menuValue;
            composer.p(false);
            composer.S(-1912889944);
            // showDestinationMenu is checked again here because onSelect captures both it and
            // setup. onConfirm depends on three inputs, onMenuChange on one and onSelect on two.
            boolean selectChanged = composer.f(showDestinationMenu) | composer.h(setup);
            Object selectValue = composer.I();
            if (selectChanged || selectValue == empty) {
                selectValue = new app.common.StateAction(showDestinationMenu, 10, setup);
                composer.c0(selectValue);
            }
            Function0 onSelect = (Function0) selectValue;
            composer.p(false);
            RuleEditorKt.ContactFilterRow(this.$i, setup, isActive, onConfirm, onMenuChange, onSelect, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
