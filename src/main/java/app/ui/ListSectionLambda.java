package app.ui;

import java.util.List;

/**
 * Calls TemplatePickerDialog again with the captured templates, selection and callbacks. The
 * trailing constructor int is dropped, and the flag word is always S(1).
 */
public final class ListSectionLambda implements o6.e_2 {
    public final List templates;
    public final String selectedId;
    public final boolean multiSelect;
    public final int maxCount;
    public final o6.a_2 onDismiss;
    public final o6.c_2 onSelect;
    public final o6.a_2 onAdd;

    public ListSectionLambda(List templates, String selectedId, boolean multiSelect, int maxCount, o6.a_2 onDismiss, o6.c_2 onSelect, o6.a_2 onAdd, int i) {
        this.templates = templates;
        this.selectedId = selectedId;
        this.multiSelect = multiSelect;
        this.maxCount = maxCount;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.onAdd = onAdd;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        l0.p_2 composer = (l0.p_2) composerObject;
        ((Number) changed).intValue();
        int updateChangedFlags = l0.d_2.S(1);
        RuleEditorKt.TemplatePickerDialog(this.templates, this.selectedId, this.multiSelect, this.maxCount, this.onDismiss, this.onSelect, this.onAdd, composer, updateChangedFlags);
        return b6.a0_2.a;
    }
}
