/*
 * Holds one composable lambda, built once at class load, wrapping
 * SwipeDismissContentLambda.PREMIUM_NOTICE.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableCache {
    public static final ComposableLambdaImpl composable = new ComposableLambdaImpl(2144608155, false, SwipeDismissContentLambda.PREMIUM_NOTICE);
}
