/*
 * Wraps one TemplatePickerDialog call as a Function2 that Compose can invoke again with a Composer
 * and a changed word; the captured fields go to the dialog in its own parameter order.
 */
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
public final class TemplatePickerDialogLambda implements Function2 {
    public final List templates;
    public final String selectedChoice;
    public final boolean isEnabled;
    public final int maxCount;
    public final Function0 onDismiss;
    public final Function1 onSelected;
    public final Function0 onAddNew;

    /**
     * The final int is never stored, so nothing of the caller's flags reaches the later call.
     */
    public TemplatePickerDialogLambda(List templates, String selectedChoice, boolean isEnabled, int maxCount, Function0 onDismiss, Function1 onSelected, Function0 onAddNew, int i) {
        this.templates = templates;
        this.selectedChoice = selectedChoice;
        this.isEnabled = isEnabled;
        this.maxCount = maxCount;
        this.onDismiss = onDismiss;
        this.onSelected = onSelected;
        this.onAddNew = onAddNew;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        ((Number) changed).intValue();
        // The changed argument is unboxed above only as a cast: a value that is not a Number
        // throws ClassCastException, and otherwise its value is ignored.
        int updateChangedFlags = updateChangedFlags(1);
        RuleEditorKt.TemplatePickerDialog(this.templates, this.selectedChoice, this.isEnabled, this.maxCount, this.onDismiss, this.onSelected, this.onAddNew, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
