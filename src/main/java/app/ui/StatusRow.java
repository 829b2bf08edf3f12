package app.ui;

import ir.solvevex.smsredirector.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Status badge for one permission, chosen by $i. A value of 0 reads canReceiveSms, 1 reads
 * canPostNotifications, and anything else reads isIgnoringBatteryOptimizations. A true flag shows
 * a green "check" badge and a false one a coral "alert" badge.
 */
public final class StatusRow implements Function2 {
    public final int $i;
    public final PermissionSnapshot $status;

    public StatusRow(PermissionSnapshot permissionSnapshot, int i) {
        this.$i = i;
        this.$status = permissionSnapshot;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$i) {
            case 0: {
                l0.p_2 composer = (l0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.z()) {
                    composer.N();
                } else if (this.$status.canReceiveSms) {
                    // Each branch brackets its badge between composer.S with its own constant and
                    // composer.p(false). New branches must keep that pair together and use a
                    // constant not already taken.
                    composer.S(1671331594);
                    // The "check" and "alert" names are looked up as keys in Icons.icons.
                    UiComponents.styledText(q4.t_2.t0(R.string.permission_granted_label, composer), BadgeTone.Green, "check", null, composer, 432, 8);
                    composer.p(false);
                } else {
                    composer.S(1671335518);
                    UiComponents.styledText(q4.t_2.t0(R.string.badge_needed, composer), BadgeTone.Coral, "alert", null, composer, 432, 8);
                    composer.p(false);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                l0.p_2 composer = (l0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.z()) {
                    composer.N();
                } else if (this.$status.canPostNotifications) {
                    composer.S(1671355786);
                    UiComponents.styledText(q4.t_2.t0(R.string.permission_granted_label, composer), BadgeTone.Green, "check", null, composer, 432, 8);
                    composer.p(false);
                } else {
                    composer.S(1671359710);
                    UiComponents.styledText(q4.t_2.t0(R.string.badge_needed, composer), BadgeTone.Coral, "alert", null, composer, 432, 8);
                    composer.p(false);
                }
                return Unit.INSTANCE;
            }
            default: {
                l0.p_2 composer = (l0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.z()) {
                    composer.N();
                } else if (this.$status.isIgnoringBatteryOptimizations) {
                    composer.S(1671381482);
                    UiComponents.styledText(q4.t_2.t0(R.string.battery_optimization_off, composer), BadgeTone.Green, "check", null, composer, 432, 8);
                    composer.p(false);
                } else {
                    composer.S(1671385410);
                    UiComponents.styledText(q4.t_2.t0(R.string.badge_battery_on, composer), BadgeTone.Coral, "alert", null, composer, 432, 8);
                    composer.p(false);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
