package app.ui;

public final class FilterContentLambda implements o6.e_2 {
    public final String text;
    public final o6.a_2 onClick;
    public final x0.o_2 modifier;
    public final boolean enabled;
    public final String iconText;
    public final String testTag;
    public final e1.w_2 style;
    public final int changedFlags;
    public final int flags;

    public FilterContentLambda(String text, o6.a_2 onClick, x0.o_2 modifier, boolean enabled, String iconText, String testTag, e1.w_2 style, int changedFlags, int flags) {
        this.text = text;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.iconText = iconText;
        this.testTag = testTag;
        this.style = style;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        l0.p_2 composer = (l0.p_2) composerObject;
        ((Number) changed).intValue();
        // Bit 1 is set on changedFlags before S, while flags is forwarded raw as the last
        // argument. For example, changedFlags 6 goes in as S(7) and flags 6 stays 6.
        int updateChangedFlags = l0.d_2.S(this.changedFlags | 1);
        UiComponents.chipButton(this.text, this.onClick, this.modifier, this.enabled, this.iconText, this.testTag, this.style, composer, updateChangedFlags, this.flags);
        return b6.a0_2.a;
    }
}
