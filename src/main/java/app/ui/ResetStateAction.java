package app.ui;

import b6.Unit;
import j$.time.format.DateTimeFormatter;
import java.util.List;
import app.filter.model.ViewTransformHelper;

/**
 * Click handler that writes one fixed value into state, chosen by mode. Most modes set null, false
 * or true. Any mode above 23 falls to the default branch, which also sets null.
 */
public final class ResetStateAction implements o6.a_2 {
    public final int mode;
    public final l0.y0_2 state;

    public ResetStateAction(l0.y0_2 state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public Object invoke() {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        l0.y0_2 state = this.state;
        switch (mode) {
            case 0:
                state.setValue(null);
                return unit;
            case 1:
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
                state.setValue(Boolean.FALSE);
                return unit;
            case 6:
                state.setValue(null);
                return unit;
            case 7:
                // As with the saver reads, reading the formatter makes sure LogComposables is
                // initialised. This mode sets true.
                DateTimeFormatter dateTimeFormatter = LogComposables.dateTimeFormatter;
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
                // state must hold a List here. The list is replaced with the result of c6.m_2.p0
                // applied to it and a new FilterState.
                ViewTransformHelper ops = RuleEditorKt.selectedIdsSaver;
                List list = (List) state.getValue();
                FilterState filter = new FilterState(null, null, null, null, null, null, null, false, 511);
                state.setValue(c6.m_2.p0(list, filter));
                return unit;
            }
            case 13:
                // Modes 13 and 15 differ only in the flag given to updateFlag. Modes 18 and 20
                // versus 21 and 22 differ the same way through OnboardingScreen.setFlag.
                RuleEditorKt.updateFlag(state, true);
                return unit;
            case 14: {
                ViewTransformHelper ops2 = RuleEditorKt.selectedIdsSaver;
                state.setValue(Boolean.FALSE);
                return unit;
            }
            case 15:
                RuleEditorKt.updateFlag(state, false);
                return unit;
            case 16: {
                ViewTransformHelper ops = RuleEditorKt.selectedIdsSaver;
                state.setValue(null);
                return unit;
            }
            case 17:
                state.setValue(Boolean.FALSE);
                return unit;
            case 18:
                OnboardingScreen.setFlag(state, false);
                return unit;
            case 19:
                state.setValue(Boolean.FALSE);
                return unit;
            case 20:
                OnboardingScreen.setFlag(state, false);
                return unit;
            case 21:
                OnboardingScreen.setFlag(state, true);
                return unit;
            case 22:
                OnboardingScreen.setFlag(state, true);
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
