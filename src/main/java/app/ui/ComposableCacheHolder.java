/*
 * Creates two shared, untracked composable lambdas once at class load: defaultStyle wraps the
 * ScreenBodyLambda whose kind-1 branch draws the centered no-logs text, and alternateStyle wraps
 * SwipeDismissContentLambda.DISMISS_BACKGROUND.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableCacheHolder {
    public static final ComposableLambdaImpl defaultStyle;
    public static final ComposableLambdaImpl alternateStyle;

    static {
        ScreenBodyLambda screenBodyLambda = ScreenBodyLambda.SETTINGS_SCREEN;
        defaultStyle = new ComposableLambdaImpl(-1003285093, false, screenBodyLambda);
        SwipeDismissContentLambda swipeContent = SwipeDismissContentLambda.DISMISS_BACKGROUND;
        alternateStyle = new ComposableLambdaImpl(2117705830, false, swipeContent);
    }
}
