package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import l0.d_2;
import l0.p_2;
import x0.o_2;

/**
 * Holds the arguments of one textButton call so the call can run again with the same values.
 */
public final class LabelledAction implements Function2 {
    public final Function0 onClick;
    public final o_2 modifier;
    public final String description;
    public final long color;
    public final String label;
    public final int changed;
    public final int scanDirection;

    public LabelledAction(String str, Function0 clickAction, o_2 modifier, String str2, long j, int i, int i2) {
        this.label = str;
        this.onClick = clickAction;
        this.modifier = modifier;
        this.description = str2;
        this.color = j;
        this.changed = i;
        this.scanDirection = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p_2 composer = (p_2) obj;
        // The low bit of changed is always set before d_2.S. scanDirection passes through
        // unchanged as the last argument.
        int flags = d_2.S(this.changed | 1);
        UiComponents.textButton(this.label, this.onClick, this.modifier, this.description, this.color, composer, flags, this.scanDirection);
        return Unit.INSTANCE;
    }
}
