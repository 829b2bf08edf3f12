package app.ui;

import t0.b_2;

public abstract class ComposableCache {
    /**
     * Built once when the class loads; every caller shares this instance and its fixed key.
     */
    public static final b_2 composable = new b_2(2144608155, SwipeDismissContentLambda.premiumNotice, false);
}
