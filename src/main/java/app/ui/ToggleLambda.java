package app.ui;

public final class ToggleLambda implements o6.e_2 {
    public final boolean checked;
    public final x0.o_2 modifier;
    public final float size;
    public final int kind;

    /**
     * The fourth int is ignored. Kind 0 draws checkIcon and any other kind draws checkbox, both
     * with S(1) as the flag word.
     */
    public ToggleLambda(boolean checked, x0.o_2 modifier, float size, int i, int kind) {
        this.kind = kind;
        this.checked = checked;
        this.modifier = modifier;
        this.size = size;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        int kind = this.kind;
        l0.p_2 composer = (l0.p_2) composerObject;
        ((Number) changed).intValue();
        switch (kind) {
            case 0: {
                int updateChangedFlags = l0.d_2.S(1);
                UiComponents.checkIcon(this.checked, this.modifier, this.size, composer, updateChangedFlags);
                return b6.a0_2.a;
            }
            default: {
                int updateChangedFlags = l0.d_2.S(1);
                UiComponents.checkbox(this.checked, this.modifier, this.size, composer, updateChangedFlags);
                return b6.a0_2.a;
            }
        }
    }
}
