/*
 * A no-argument action that starts a permission request through the stored launcher, always with a
 * one-element array.
 */
package app.ui;

import androidx.activity.compose.ManagedActivityResultLauncher;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Asks for a runtime permission through the root's launcher: SEND_SMS for the rules (1) and
 * destinations (2) tabs, notifications for the settings tab (3).
 */
public final class PermissionLauncher implements Function0 {
    public final ManagedActivityResultLauncher navigator;
    public final int option;

    public PermissionLauncher(ManagedActivityResultLauncher navigator, int option) {
        this.navigator = navigator;
        this.option = option;
    }

    @Override
    public final Object invoke() {
        // Only option 3 selects notifications; 1, 2 or any other value, 0 included, asks for
        // SEND_SMS.
        String permission = this.option == 3 ? "android.permission.POST_NOTIFICATIONS" : "android.permission.SEND_SMS";
        this.navigator.launch(new String[]{permission});
        return Unit.INSTANCE;
    }
}
