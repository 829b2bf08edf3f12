/*
 * Passes one fixed value, chosen by the option given at construction, to a one-argument callback
 * each time it is invoked, then returns Unit.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class OptionCallback implements Function0 {
    public final int option;
    public final Function1 callback;

    public OptionCallback(Function1 callback, int option) {
        this.option = option;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Options 0 to 8 have their own cases; any other value, negatives included, falls to the
        // default and passes "{{text}}".
        switch (this.option) {
            case 0:
                this.callback.invoke(PremiumPlan.SIM_SEND);
                break;
            case 1:
                // Options 1 and 2 pass literal strings while others pass constants, so the
                // callback must take mixed argument types.
                this.callback.invoke("__default__");
                break;
            case 2:
                this.callback.invoke("__inline__");
                break;
            case 3:
                // Options 3 to 6 each pass a different RuleTab constant.
                this.callback.invoke(RuleTab.Settings);
                break;
            case 4:
                this.callback.invoke(RuleTab.Rules);
                break;
            case 5:
                this.callback.invoke(RuleTab.Destinations);
                break;
            case 6:
                this.callback.invoke(RuleTab.Logs);
                break;
            case 7:
                // Options 7 and 8 both pass null, so the callback must handle a null argument.
                this.callback.invoke(null);
                break;
            case 8:
                this.callback.invoke(null);
                break;
            default:
                this.callback.invoke("{{text}}");
                break;
        }
        // The callback's result is ignored.
        return Unit.INSTANCE;
    }
}
