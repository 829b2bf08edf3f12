package app.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Calls TemplatePickerDialog again with the captured templates, selection and callbacks. The
 * trailing constructor int is dropped, and the flag word is always updateChangedFlags(1).
 */
public final class ListSectionLambda implements Function2 {
    public final List templates;
    public final String selectedId;
    public final boolean multiSelect;
    public final int maxCount;
    public final Function0 onDismiss;
    public final Function1 onSelect;
    public final Function0 onAdd;

    public ListSectionLambda(List templates, String selectedId, boolean multiSelect, int maxCount, Function0 onDismiss, Function1 onSelect, Function0 onAdd, int i) {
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
        Composer composer = (Composer) composerObject;
        ((Number) changed).intValue();
        int updateChangedFlags = updateChangedFlags(1);
        RuleEditorKt.TemplatePickerDialog(this.templates, this.selectedId, this.multiSelect, this.maxCount, this.onDismiss, this.onSelect, this.onAdd, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
