package app.ui;

/**
 * Builds both blocks once at class load: defaultStyle wraps SETTINGS_SCREEN and alternateStyle
 * wraps the swipe content.
 */
public abstract class ComposableCacheHolder {
    public static final t0.b_2 defaultStyle;
    public static final t0.b_2 alternateStyle;

    static {
        ScreenBodyLambda screenBodyLambda = ScreenBodyLambda.SETTINGS_SCREEN;
        defaultStyle = new t0.b_2(-1003285093, screenBodyLambda, false);
        SwipeDismissContentLambda swipeContent = SwipeDismissContentLambda.swipeContent;
        alternateStyle = new t0.b_2(2117705830, swipeContent, false);
    }
}
