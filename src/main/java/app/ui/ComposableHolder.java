/*
 * Creates one shared, untracked composable lambda at class load around ScreenBodyLambda's kind-0
 * branch, which draws the app header.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableHolder {
    public static final ComposableLambdaImpl defaultStyle;

    static {
        ScreenBodyLambda screenBodyLambda = ScreenBodyLambda.LOGS_SCREEN;
        defaultStyle = new ComposableLambdaImpl(-1789642673, false, screenBodyLambda);
    }
}
