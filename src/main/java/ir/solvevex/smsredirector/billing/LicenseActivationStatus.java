package ir.solvevex.smsredirector.billing;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum LicenseActivationStatus {
    NotRegistered,
    Active,
    Expired,
    WrongDevice,
    Invalid,
    MissingPublicKey;

    /**
     * Built once from values(), so entries keep declaration order.
     */
    private static final EnumEntries<LicenseActivationStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<LicenseActivationStatus> getEntries() {
        return $ENTRIES;
    }
}
