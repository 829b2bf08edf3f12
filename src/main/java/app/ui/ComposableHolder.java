package app.ui;

/**
 * Wraps LOGS_SCREEN once at class load, so every user gets the same instance.
 */
public abstract class ComposableHolder {
    public static final t0.b_2 defaultStyle;

    static {
        ScreenBodyLambda screenBodyLambda = ScreenBodyLambda.LOGS_SCREEN;
        defaultStyle = new t0.b_2(-1789642673, screenBodyLambda, false);
    }
}
