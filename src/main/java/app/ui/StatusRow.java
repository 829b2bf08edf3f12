/*
 * Acts as a composable body that is called with a Composer and an Integer of changed flags, and
 * draws one badge through UiComponents.styledText. When the low two bits of that value equal 2 and
 * the composer reports it can skip, it jumps to the group end and draws nothing. Otherwise it
 * reads one boolean from the PermissionSnapshot and wraps the chosen badge in its own replace
 * group.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import ir.solvevex.smsredirector.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import static androidx.compose.ui.res.StringResources_androidKt.stringResource;

/**
 * Status badge for one permission, chosen by kind. A value of 0 reads canReceiveSms, 1 reads
 * canPostNotifications, and anything else reads isIgnoringBatteryOptimizations. A true flag shows
 * a green "check" badge and a false one a coral "alert" badge.
 */
public final class StatusRow implements Function2 {
    public final int kind;
    public final PermissionSnapshot status;

    public StatusRow(PermissionSnapshot status, int kind) {
        this.kind = kind;
        this.status = status;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // Kinds 0 and 1 differ only in the flag they read and in their group keys; both show
        // permission_granted_label or badge_needed.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerObj;
                // This check runs before the snapshot is read, so a skipped call never touches
                // status.
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else if (this.status.canReceiveSms) {
                    // Each branch brackets its badge between composer.startReplaceGroup with its own constant and
                    // composer.endReplaceGroup(). New branches must keep that pair together and use a
                    // constant not already taken.
                    composer.startReplaceGroup(1671331594);
                    // styledText gets the label, a TagColor, an icon name that matches a key of
                    // Icons.icons, null, and fixed numeric arguments. Only the label, the color
                    // and the icon change between badges.
                    UiComponents.styledText(stringResource(R.string.permission_granted_label, composer, 0), TagColor.Green, "check", null, composer, 432, 8);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(1671335518);
                    UiComponents.styledText(stringResource(R.string.badge_needed, composer, 0), TagColor.Coral, "alert", null, composer, 432, 8);
                    composer.endReplaceGroup();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else if (this.status.canPostNotifications) {
                    composer.startReplaceGroup(1671355786);
                    UiComponents.styledText(stringResource(R.string.permission_granted_label, composer, 0), TagColor.Green, "check", null, composer, 432, 8);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(1671359710);
                    UiComponents.styledText(stringResource(R.string.badge_needed, composer, 0), TagColor.Coral, "alert", null, composer, 432, 8);
                    composer.endReplaceGroup();
                }
                return Unit.INSTANCE;
            }
            // The battery case uses its own strings: battery_optimization_off when the flag is
            // true and badge_battery_on when it is false. It keeps the same green check and coral
            // alert as the other kinds.
            default: {
                Composer composer = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else if (this.status.isIgnoringBatteryOptimizations) {
                    composer.startReplaceGroup(1671381482);
                    UiComponents.styledText(stringResource(R.string.battery_optimization_off, composer, 0), TagColor.Green, "check", null, composer, 432, 8);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(1671385410);
                    UiComponents.styledText(stringResource(R.string.badge_battery_on, composer, 0), TagColor.Coral, "alert", null, composer, 432, 8);
                    composer.endReplaceGroup();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
