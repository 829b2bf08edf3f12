/*
 * Acts as a composable body that is called with a Composer and an Integer of changed flags. When
 * the low two bits of that value equal 2 and composer.getSkipping() is true, it jumps to the group
 * end. Otherwise it draws UiComponents.topBar with a localized title, a count subtitle computed
 * from state, and a trailing button built by ScreenButtonsLambda around onClick. The counts are
 * read from MainUiState on each call that draws.
 */
package app.ui;

import app.domain.ForwardingRule;
import ir.solvevex.smsredirector.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.Iterator;
import java.util.List;
import androidx.compose.runtime.Composer;
import static androidx.compose.ui.res.StringResources_androidKt.stringResource;
import static androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda;

/**
 * Draws one settings row chosen by kind. A value of 0 shows the destination count, and any other
 * value shows enabled against total rules. Both rows use onClick for their trailing button.
 */
public final class SectionContent implements Function2 {
    public final int kind;
    public final MainUiState state;
    public final Function0 onClick;

    public SectionContent(MainUiState state, Function0 onClick, int kind) {
        this.kind = kind;
        this.state = state;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // Kind 0 draws the destinations row, and every other kind draws the rules row.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerObj;
                // Nothing to draw when the composer can skip this group
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The subtitle formats destinations_count with the size of
                    // state.getDestinations(), so three destinations pass 3 as the only format
                    // argument.
                    UiComponents.topBar(stringResource(R.string.destinations, composer, 0), null, stringResource(R.string.destinations_count, new Object[]{this.state.getDestinations().size()}, composer, 0), null, null, (Function2) rememberComposableLambda(-450025884, true, new ScreenButtonsLambda(this.onClick, 0), composer, 54), composer, 196608, 26);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    String title = stringResource(R.string.rules, composer, 0);
                    List rules = this.state.getRules();
                    // Number of enabled rules
                    int enabledCount;
                    // An empty list short-circuits to 0. Otherwise every rule is walked and each
                    // enabled one is counted; the ArithmeticException is thrown only if the
                    // counter wraps past Integer.MAX_VALUE.
                    if (rules != null && rules.isEmpty()) {
                        enabledCount = 0;
                    } else {
                        Iterator iterator = rules.iterator();
                        enabledCount = 0;
                        while (iterator.hasNext()) {
                            if (((ForwardingRule) iterator.next()).getEnabled() && ++enabledCount < 0) {
                                throw new ArithmeticException("Count overflow has happened.");
                            }
                        }
                    }
                    // rules_count_sub gets two arguments, the enabled count and then the total, so
                    // rules that are enabled, disabled and enabled give (2, 3). The remembered
                    // button lambda uses a key different from the destinations row, and
                    // ScreenButtonsLambda kind 6 instead of 0.
                    UiComponents.topBar(title, null, stringResource(R.string.rules_count_sub, new Object[]{enabledCount, this.state.getRules().size()}, composer, 0), null, null, (Function2) rememberComposableLambda(-251659717, true, new ScreenButtonsLambda(this.onClick, 6), composer, 54), composer, 196608, 26);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
