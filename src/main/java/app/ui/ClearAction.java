/*
 * A no-argument action whose behavior kind selects. Kind 0 appends an empty UrlHeaderDraft to the
 * list in state and passes the longer copy to updateHeaders. Kinds 1 and 2 hand the current state
 * value to the callback. Any other kind hands the text to the callback, then resets the state to
 * an empty string.
 */
package app.ui;

import androidx.compose.runtime.saveable.Saver;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;

public final class ClearAction implements Function0 {
    public final int kind;
    public final MutableState state;
    public final Function1 callback;

    /**
     * The two-argument constructor always sets kind 0, the header-append path.
     */
    public ClearAction(MutableState state, Function1 callback) {
        this.kind = 0;
        this.state = state;
        this.callback = callback;
    }

    public ClearAction(Function1 callback, MutableState state, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        MutableState state = this.state;
        Function1 callback = this.callback;
        switch (kind) {
            case 0:
                // plus builds a new list, so the list held in state is not changed in place. For
                // example, two headers become a fresh ArrayList of three.
                DestinationEditorKt.updateHeaders(callback, state, new ArrayList(CollectionsKt.plus((Collection) state.getValue(), new UrlHeaderDraft())));
                return unit;
            case 1:
                String it = (String) state.getValue();
                // Both branches of the ternary yield it, so a null value reaches the callback as
                // null.
                callback.invoke(it != null ? it : null);
                return unit;
            case 2:
                List selectedIds = (List) state.getValue();
                Saver saver = RuleEditorKt.selectedIdsSaver;
                callback.invoke(selectedIds);
                return unit;
            default:
                String text = (String) state.getValue();
                callback.invoke(text);
                // The reset happens after the callback, so the callback still receives the text
                // that was typed.
                state.setValue("");
                return unit;
        }
    }
}
