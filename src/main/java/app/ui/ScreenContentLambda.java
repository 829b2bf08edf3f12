package app.ui;

import b6.Unit;
import l0.Composer;

/**
 * Holds every argument of one settingsContent call so the call can be replayed later with a
 * composer. invoke forwards the fields unchanged and in the same order, so any new parameter must
 * be added in both places.
 */
public final class ScreenContentLambda implements o6.e_2 {
    public final RuleEditorState navigator;
    public final PermissionFlags scaffoldState;
    public final o6.c_2 onBack;
    public final o6.c_2 onMenu;
    public final o6.c_2 onAdd;
    public final o6.a_2 onHome;
    public final o6.a_2 onSearch;
    public final o6.a_2 onSave;
    public final o6.a_2 onDelete;
    public final o6.a_2 onRefresh;
    public final o6.c_2 onEdit;
    public final o6.c_2 onSelect;
    public final o6.a_2 onDismiss;
    public final o6.c_2 onConfirm;

    public ScreenContentLambda(RuleEditorState navigator, PermissionFlags scaffoldState,
                               o6.c_2 onBack, o6.c_2 onMenu, o6.c_2 onAdd,
                               o6.a_2 onHome, o6.a_2 onSearch, o6.a_2 onSave,
                               o6.a_2 onDelete, o6.a_2 onRefresh, o6.c_2 onEdit,
                               o6.c_2 onSelect, o6.a_2 onDismiss, o6.c_2 onConfirm,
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
        int $changed = l0.d_2.updateChangedFlags(i2);
        SettingsScreenKt.settingsContent(navigator, scaffoldState, onBack, onMenu, onAdd, onHome, onSearch, onSave, onDelete, onRefresh, onEdit, onSelect, onDismiss, onConfirm, composer2, $changed);
        return Unit.INSTANCE;
    }
}
