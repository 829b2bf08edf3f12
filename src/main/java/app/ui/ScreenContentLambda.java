package app.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Holds every argument of one settingsContent call so the call can be replayed later with a
 * composer. invoke forwards the fields unchanged and in the same order, so any new parameter must
 * be added in both places.
 */
public final class ScreenContentLambda implements Function2 {
    public final MainUiState navigator;
    public final PermissionSnapshot scaffoldState;
    public final Function1 onBack;
    public final Function1 onMenu;
    public final Function1 onAdd;
    public final Function0 onHome;
    public final Function0 onSearch;
    public final Function0 onSave;
    public final Function0 onDelete;
    public final Function0 onRefresh;
    public final Function1 onEdit;
    public final Function1 onSelect;
    public final Function0 onDismiss;
    public final Function1 onConfirm;

    public ScreenContentLambda(MainUiState navigator, PermissionSnapshot scaffoldState,
                               Function1 onBack, Function1 onMenu, Function1 onAdd,
                               Function0 onHome, Function0 onSearch, Function0 onSave,
                               Function0 onDelete, Function0 onRefresh, Function1 onEdit,
                               Function1 onSelect, Function0 onDismiss, Function1 onConfirm,
                               int i) {
        this.navigator = navigator;
        this.scaffoldState = scaffoldState;
        this.onBack = onBack;
        this.onMenu = onMenu;
        this.onAdd = onAdd;
        this.onHome = onHome;
        this.onSearch = onSearch;
        this.onSave = onSave;
        this.onDelete = onDelete;
        this.onRefresh = onRefresh;
        this.onEdit = onEdit;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
    }

    @Override
    public Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;

        // The change flags are a fixed constant, not derived from any field, so every replay sends
        // the same value through updateChangedFlags.
        int i2 = 196609;
        int $changed = updateChangedFlags(i2);
        SettingsScreenKt.settingsContent(navigator, scaffoldState, onBack, onMenu, onAdd, onHome, onSearch, onSave, onDelete, onRefresh, onEdit, onSelect, onDismiss, onConfirm, composer2, $changed, 0);
        return Unit.INSTANCE;
    }
}
