/*
 * An immutable value holding four permission and battery-optimization flags. It compares by value,
 * hashes by value and prints every field by name.
 */
package app.ui;

public final class PermissionSnapshot {
    public final boolean canReceiveSms;
    public final boolean canSendSms;
    public final boolean canPostNotifications;
    public final boolean isIgnoringBatteryOptimizations;

    public PermissionSnapshot(boolean canReceiveSms, boolean canSendSms, boolean canPostNotifications, boolean isIgnoringBatteryOptimizations) {
        this.canReceiveSms = canReceiveSms;
        this.canSendSms = canSendSms;
        this.canPostNotifications = canPostNotifications;
        this.isIgnoringBatteryOptimizations = isIgnoringBatteryOptimizations;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PermissionSnapshot)) {
            return false;
        }
        PermissionSnapshot permissionSnapshot = (PermissionSnapshot) obj;
        // Two snapshots are equal only when all four flags match. Any other type, including null,
        // fails the instanceof check and is unequal.
        return this.canReceiveSms == permissionSnapshot.canReceiveSms && this.canSendSms == permissionSnapshot.canSendSms && this.canPostNotifications == permissionSnapshot.canPostNotifications && this.isIgnoringBatteryOptimizations == permissionSnapshot.isIgnoringBatteryOptimizations;
    }

    public final int hashCode() {
        // Each flag maps to the Boolean.hashCode constants, 1231 for true and 1237 for false,
        // folded with 31. For example, all four false gives ((1237·31+1237)·31+1237)·31+1237 =
        // 38079808.
        return ((((((this.canReceiveSms ? 1231 : 1237) * 31) + (this.canSendSms ? 1231 : 1237)) * 31) + (this.canPostNotifications ? 1231 : 1237)) * 31) + (this.isIgnoringBatteryOptimizations ? 1231 : 1237);
    }

    public final String toString() {
        return "PermissionSnapshot(canReceiveSms=" + this.canReceiveSms + ", canSendSms=" + this.canSendSms + ", canPostNotifications=" + this.canPostNotifications + ", isIgnoringBatteryOptimizations=" + this.isIgnoringBatteryOptimizations + ")";
    }
}
