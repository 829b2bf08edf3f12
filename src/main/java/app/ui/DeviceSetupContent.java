package app.ui;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Builds the contact filter row for draft index $i, passing it three cached callbacks and the
 * current entitlement flag.
 */
public final class DeviceSetupContent implements Function2 {
    public final int $i;
    public final RuleFilterDraft $setup;
    public final MainUiState $model;
    public final MutableState $reviewDraft;
    public final ManagedActivityResultLauncher $onUpdateSetup;
    public final MutableState $showDestinationMenu;

    public DeviceSetupContent(int i, RuleFilterDraft ruleFilterDraft, MainUiState mainUiState, MutableState booleanState, ManagedActivityResultLauncher launcher, MutableState booleanState2) {
        this.$i = i;
        this.$setup = ruleFilterDraft;
        this.$model = mainUiState;
        this.$reviewDraft = booleanState;
        this.$onUpdateSetup = launcher;
        this.$showDestinationMenu = booleanState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Read fresh on every pass and passed straight through, not cached with the callbacks.
            boolean isActive = this.$model.getEntitlement().isActive();
            // Remembered callbacks are rebuilt only when their captured values change
            composer.startReplaceGroup(-1912922319);
            MutableState reviewDraft = this.$reviewDraft;
            boolean reviewChanged = composer.changed(reviewDraft);
            RuleFilterDraft setup = this.$setup;
            // Uses | instead of || so every f and h call runs on every pass. This keeps the
            // sequence of composer calls the same whether or not an earlier input changed.
            boolean setupChanged = reviewChanged | composer.changedInstance(setup);
            ManagedActivityResultLauncher onUpdateSetup = this.$onUpdateSetup;
            boolean confirmChanged = setupChanged | composer.changedInstance(onUpdateSetup);
            Object confirmValue = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // Also builds the callback when the stored value is `empty`, as on the first pass
            // before anything was stored.
            if (confirmChanged || confirmValue == empty) {
                confirmValue = new DeferredUiAction(setup, onUpdateSetup, reviewDraft, 2);
                composer.updateRememberedValue(confirmValue);
            }
            Function0 onConfirm = (Function0) confirmValue;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-1912901794);
            MutableState showDestinationMenu = this.$showDestinationMenu;
            boolean menuChanged = composer.changed(showDestinationMenu);
            Object menuValue = composer.rememberedValue();
            if (menuChanged || menuValue == empty) {
                menuValue = new StateUpdater(showDestinationMenu, 16);
                composer.updateRememberedValue(menuValue);
            }
            Function1 onMenuChange = (Function1) menuValue;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-1912889944);
            // showDestinationMenu is checked again here because onSelect captures both it and
            // setup. onConfirm depends on three inputs, onMenuChange on one and onSelect on two.
            boolean selectChanged = composer.changed(showDestinationMenu) | composer.changedInstance(setup);
            Object selectValue = composer.rememberedValue();
            if (selectChanged || selectValue == empty) {
                selectValue = new app.common.StateAction(showDestinationMenu, 10, setup);
                composer.updateRememberedValue(selectValue);
            }
            Function0 onSelect = (Function0) selectValue;
            composer.endReplaceGroup();
            RuleEditorKt.FilterEditor(this.$i, setup, isActive, onConfirm, onMenuChange, onSelect, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
