package app.ui;

import app.input.InputBuffer;

/**
 * Supplies initial values chosen by kind. Kinds 0 to 3 build a new value through mutableStateOf on
 * every call, 4 returns one shared object, and any other kind returns a new InputBuffer(16).
 */
public final class DefaultValueProvider implements o6.a_2 {
    public final int kind;

    public DefaultValueProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return l0.d_2.mutableStateOf(Boolean.FALSE, l0.s0_2.i);
            case 1:
                return l0.d_2.mutableStateOf(RuleTab.Home, l0.s0_2.i);
            case 2:
                return l0.d_2.mutableStateOf(c6.v_2.d, l0.s0_2.i);
            case 3:
                return l0.d_2.mutableStateOf(null, l0.s0_2.i);
            case 4:
                return AppThemeLocals.defaults;
            default:
                return new InputBuffer(16);
        }
    }
}
