/*
 * Writes a fixed value into one MutableState, with mode choosing the value: null, UiMode.SMS or
 * UiMode.URL, Boolean TRUE or FALSE, or, in mode 12, a list grown by one entry. Every mode except
 * 12 overwrites the state without reading it, so calling it twice leaves the same result as
 * calling it once. Mode 12 reads the list and appends to it, so each call adds another entry. The
 * caller must pair each mode with a state of the matching type.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.saveable.Saver;
import java.time.format.DateTimeFormatter;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ResetStateAction implements Function0 {
    /**
     * Negative values and values above 23 fall to the default branch and write null.
     */
    public final int mode;
    public final MutableState state;

    public ResetStateAction(MutableState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public Object invoke() {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        MutableState state = this.state;
        switch (mode) {
            case 0:
                // Modes 0, 3, 4, 6, 8, 16 and 23, and any unlisted value, all write null.
                state.setValue(null);
                return unit;
            case 1:
                // Modes 1 and 2 are the only ones that write a UiMode: SMS and URL.
                state.setValue(UiMode.SMS);
                return unit;
            case 2:
                state.setValue(UiMode.URL);
                return unit;
            case 3:
                state.setValue(null);
                return unit;
            case 4:
                state.setValue(null);
                return unit;
            case 5:
                // FALSE is written by modes 5, 9 to 11, 14, 15 and 17 to 20. TRUE is written by
                // modes 7, 13, 21 and 22.
                state.setValue(Boolean.FALSE);
                return unit;
            case 6:
                state.setValue(null);
                return unit;
            case 7:
                DateTimeFormatter dateTimeFormatter = LogComposables.getDateTimeFormatter();
                state.setValue(Boolean.TRUE);
                return unit;
            case 8:
                state.setValue(null);
                return unit;
            case 9:
                state.setValue(Boolean.FALSE);
                return unit;
            case 10:
                state.setValue(Boolean.FALSE);
                return unit;
            case 11:
                state.setValue(Boolean.FALSE);
                return unit;
            case 12: {
                // state must hold a List here. The list is replaced with itself plus a new
                // RuleFilterDraft at the end.
                Saver ops = RuleEditorKt.selectedIdsSaver;
                List list = (List) state.getValue();
                RuleFilterDraft filter = new RuleFilterDraft();
                // Two calls append two separate RuleFilterDraft entries, because each call builds
                // a new one.
                state.setValue(CollectionsKt.plus(list, filter));
                return unit;
            }
            case 13:
                // Modes 13 and 15 differ only in the flag they set. Modes 18 and 20 versus 21 and
                // 22 differ the same way.
                state.setValue(Boolean.TRUE);
                return unit;
            case 14: {
                Saver ops2 = RuleEditorKt.selectedIdsSaver;
                state.setValue(Boolean.FALSE);
                return unit;
            }
            case 15:
                state.setValue(Boolean.FALSE);
                return unit;
            case 16: {
                Saver ops = RuleEditorKt.selectedIdsSaver;
                state.setValue(null);
                return unit;
            }
            case 17:
                state.setValue(Boolean.FALSE);
                return unit;
            case 18:
                state.setValue(Boolean.FALSE);
                return unit;
            case 19:
                state.setValue(Boolean.FALSE);
                return unit;
            case 20:
                state.setValue(Boolean.FALSE);
                return unit;
            case 21:
                state.setValue(Boolean.TRUE);
                return unit;
            case 22:
                state.setValue(Boolean.TRUE);
                return unit;
            case 23:
                state.setValue(null);
                return unit;
            default:
                state.setValue(null);
                return unit;
        }
    }
}
