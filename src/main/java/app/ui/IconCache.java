/*
 * Holds one composable lambda, built once at class load, wrapping ScreenBodyLambda.HOME_SCREEN.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class IconCache {
    public static final ComposableLambdaImpl composable = new ComposableLambdaImpl(1436112755, false, ScreenBodyLambda.HOME_SCREEN);
}
