/*
 * Builds a table that maps each LicenseActivationStatus ordinal to a case number from 1 to 6, for
 * use by a switch over that enum.
 */
package app.ui;

import ir.solvevex.smsredirector.billing.LicenseActivationStatus;

public abstract class LicenseStatusSwitchMap {
    public static final int[] $SwitchMap$ir$solvevex$smsredirector$billing$LicenseActivationStatus;

    static {
        // Sized from values(), so every ordinal has a slot, and a slot with no case stays 0. Each
        // store catches NoSuchFieldError, so a constant that is absent at runtime leaves its slot
        // at 0 instead of failing class loading.
        int[] map = new int[LicenseActivationStatus.values().length];
        try {
            map[LicenseActivationStatus.NotRegistered.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[LicenseActivationStatus.Active.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[LicenseActivationStatus.Expired.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[LicenseActivationStatus.WrongDevice.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[LicenseActivationStatus.Invalid.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[LicenseActivationStatus.MissingPublicKey.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ir$solvevex$smsredirector$billing$LicenseActivationStatus = map;
    }
}
