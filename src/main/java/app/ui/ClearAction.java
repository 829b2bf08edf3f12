package app.ui;

import java.util.List;

/**
 * Click action whose effect depends on kind. The two-argument constructor always gives kind 0.
 */
public final class ClearAction implements o6.a_2 {
    public final int kind;
    public final l0.y0_2 state;
    public final o6.c_2 callback;

    public ClearAction(l0.y0_2 state, o6.c_2 callback) {
        this.kind = 0;
        this.state = state;
        this.callback = callback;
    }

    public ClearAction(o6.c_2 callback, l0.y0_2 state, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        b6.a0_2 unit = b6.a0_2.a;
        l0.y0_2 state = this.state;
        o6.c_2 callback = this.callback;
        switch (kind) {
            case 0:
                DestinationEditorKt.updateHeaders(callback, state, c6.m_2.p0((List) state.getValue(), new UrlHeaderDraft(null, null, 7)));
                return unit;
            case 1:
                String it = (String) state.getValue();
                // A null value is passed on as null, so the callback must accept null.
                callback.invoke(it != null ? it : null);
                return unit;
            case 2:
                List selectedIds = (List) state.getValue();
                p5.y_2 saver = RuleEditorKt.selectedIdsSaver;
                callback.invoke(selectedIds);
                return unit;
            default:
                String text = (String) state.getValue();
                callback.invoke(text);
                // The text reaches callback before state is reset to an empty string, so the
                // callback sees the value that was entered.
                state.setValue("");
                return unit;
        }
    }
}
