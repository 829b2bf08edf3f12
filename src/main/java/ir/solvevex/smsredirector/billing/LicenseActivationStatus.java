package ir.solvevex.smsredirector.billing;

import enums.a_2;

import app.storage.e_2;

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
    private static final a_2 $ENTRIES = e_2.y(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
