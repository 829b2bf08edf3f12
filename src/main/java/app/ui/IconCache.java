package app.ui;

import t0.b_2;

public abstract class IconCache {
    /**
     * Built once when the class loads and shared by every caller with its fixed key.
     */
    public static final b_2 composable = new b_2(1436112755, DrawerSheetLambda.homeScreen, false);
}
