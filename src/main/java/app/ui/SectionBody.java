/*
 * Adapts RulesScreen to a three-argument composable lambda. The constructor captures the UI state,
 * the add action, two MutableState holders and the remove callback, and invoke replays RulesScreen
 * with them on the composer it receives. The scope argument is ignored.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The body of AnimatedSectionContent's rules scaffold: RulesScreen with the captured state, add
 * action, the two rule holders and the remove callback.
 */
public final class SectionBody implements Function3 {
    public final MainUiState state;
    public final Function0 onAdd;
    public final MutableState first;
    public final MutableState second;
    public final Function2 onRemove;

    public SectionBody(MainUiState state, Function0 onAdd, MutableState first, MutableState second, Function2 onRemove) {
        this.state = state;
        this.onAdd = onAdd;
        this.first = first;
        this.second = second;
        this.onRemove = onRemove;
    }

    @Override
    public final Object invoke(Object scope, Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        // Changed is always 0 here, whatever flags the caller passed, so RulesScreen gets no
        // change information from this lambda.
        RulesScreenKt.RulesScreen(this.state, this.onAdd, this.first, this.second, this.onRemove, composer, 0);
        return Unit.INSTANCE;
    }
}
