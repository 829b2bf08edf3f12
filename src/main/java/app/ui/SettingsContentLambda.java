/*
 * A restart lambda for settingsContent. The constructor stores the settings screen's UI state, its
 * permission snapshot and twelve callbacks, and invoke replays settingsContent with them on the
 * supplied composer. The constructor's trailing int is not stored and changedObj is not read, so
 * neither one affects a replay. The final argument to settingsContent is always 0.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Holds every argument of one settingsContent call so the call can be replayed later with a
 * composer. invoke forwards the fields unchanged and in the same order, so any new parameter must
 * be added in both places.
 */
public final class SettingsContentLambda implements Function2 {
    /**
     * The same state object goes to every replay. A new state reaches settingsContent only through
     * a new instance of this class.
     */
    public final MainUiState state;
    public final PermissionSnapshot permissions;
    public final Function1 onForegroundServiceChange;
    public final Function1 onLanguageChange;
    public final Function1 onThemeChange;
    public final Function0 onOpenTemplates;
    public final Function0 onUpgrade;
    public final Function0 onRequestNotifications;
    public final Function0 onRequestBatteryExemption;
    public final Function0 onRestorePurchases;
    public final Function1 onSubscribe;
    public final Function1 onActivateLicense;
    public final Function0 onClearLicense;
    public final Function1 onDebugPremiumOverride;

    public SettingsContentLambda(MainUiState state, PermissionSnapshot permissions,
                               Function1 onForegroundServiceChange, Function1 onLanguageChange, Function1 onThemeChange,
                               Function0 onOpenTemplates, Function0 onUpgrade, Function0 onRequestNotifications,
                               Function0 onRequestBatteryExemption, Function0 onRestorePurchases, Function1 onSubscribe,
                               Function1 onActivateLicense, Function0 onClearLicense, Function1 onDebugPremiumOverride,
                               int i) {
        this.state = state;
        this.permissions = permissions;
        this.onForegroundServiceChange = onForegroundServiceChange;
        this.onLanguageChange = onLanguageChange;
        this.onThemeChange = onThemeChange;
        this.onOpenTemplates = onOpenTemplates;
        this.onUpgrade = onUpgrade;
        this.onRequestNotifications = onRequestNotifications;
        this.onRequestBatteryExemption = onRequestBatteryExemption;
        this.onRestorePurchases = onRestorePurchases;
        this.onSubscribe = onSubscribe;
        this.onActivateLicense = onActivateLicense;
        this.onClearLicense = onClearLicense;
        this.onDebugPremiumOverride = onDebugPremiumOverride;
    }

    @Override
    public Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;

        // The change flags are a fixed constant, not derived from any field, so every replay sends
        // the same value through updateChangedFlags.
        int changed = updateChangedFlags(196609);
        // The fields go out by position. Many callbacks share the raw Function0 or Function1 type,
        // so reordering the fields here or the parameters of settingsContent without the other
        // would silently swap handlers without any compile error.
        SettingsScreenKt.settingsContent(state, permissions, onForegroundServiceChange, onLanguageChange, onThemeChange, onOpenTemplates, onUpgrade, onRequestNotifications, onRequestBatteryExemption, onRestorePurchases, onSubscribe, onActivateLicense, onClearLicense, onDebugPremiumOverride, composer, changed, 0);
        return Unit.INSTANCE;
    }
}
