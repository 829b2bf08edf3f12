/*
 * Stores four app settings in the settings DataStore: two booleans, and two enum choices saved as
 * their constant names. The constructor builds one MappedFlow per setting over the store's data,
 * using modes 0 to 3. The getters hand out these same objects, so all callers share them. Each
 * setter goes through write, which runs a one-key edit and returns either the coroutine suspension
 * marker or Unit.
 */
package app.repository;

import android.content.Context;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;

public final class AppSettingsStore {

  /**
   * These strings are what DataStore saves under, so changing one makes values saved under the old
   * string unreachable through this key.
   */
  public static final Preferences.Key<Boolean> onboardingCompleteKey =
      new Preferences.Key<>("onboarding_complete");

  public static final Preferences.Key<Boolean> foregroundServiceKey =
      new Preferences.Key<>("foreground_service_enabled");

  public static final Preferences.Key<String> appLanguageKey = new Preferences.Key<>("app_language");

  public static final Preferences.Key<String> appThemeModeKey = new Preferences.Key<>("app_theme_mode");

  public final Context context;

  public final MappedFlow onboardingCompleteFlow;

  public final MappedFlow foregroundServiceFlow;

  public final MappedFlow appLanguageFlow;

  public final MappedFlow appThemeModeFlow;

  public AppSettingsStore(Context context) {
    // The number passed to MappedFlow picks its mapping: 0 for onboarding, 1 for the foreground
    // service, 2 for language and 3 for theme, matching the field each result is stored in.
    Flow flow0 = SettingsDataStoreKt.getSettingsDataStore(context).getData();
    this.context = context;
    this.onboardingCompleteFlow = new MappedFlow(flow0, 0);

    Flow flow1 = SettingsDataStoreKt.getSettingsDataStore(context).getData();
    this.foregroundServiceFlow = new MappedFlow(flow1, 1);

    Flow flow2 = SettingsDataStoreKt.getSettingsDataStore(context).getData();
    this.appLanguageFlow = new MappedFlow(flow2, 2);

    Flow flow3 = SettingsDataStoreKt.getSettingsDataStore(context).getData();
    this.appThemeModeFlow = new MappedFlow(flow3, 3);
  }

  /** The settings DataStore that the flows above read. */
  public static DataStore<Preferences> get(Context context) {
    return SettingsDataStoreKt.getSettingsDataStore(context);
  }

  public final Flow<Boolean> getOnboardingCompleted() {
    return this.onboardingCompleteFlow;
  }

  public final Flow<Boolean> getForwardingEnabled() {
    return this.foregroundServiceFlow;
  }

  public final Flow<AppLanguage> getLanguage() {
    return this.appLanguageFlow;
  }

  public final Flow<AppThemeMode> getThemeMode() {
    return this.appThemeModeFlow;
  }

  public final Object setOnboardingCompleted(boolean completed, Continuation<? super Unit> continuation) {
    return write(onboardingCompleteKey, completed, continuation);
  }

  public final Object setForegroundServiceEnabled(boolean enabled, Continuation<? super Unit> continuation) {
    return write(foregroundServiceKey, enabled, continuation);
  }

  public final Object setAppLanguage(AppLanguage language, Continuation<? super Unit> continuation) {
    // name() writes the constant's declared name, so renaming a constant of AppLanguage or
    // AppThemeMode writes a new string that no longer matches strings saved earlier. A null
    // language throws before anything is written.
    return write(appLanguageKey, language.name(), continuation);
  }

  public final Object setAppThemeMode(AppThemeMode themeMode, Continuation<? super Unit> continuation) {
    return write(appThemeModeKey, themeMode.name(), continuation);
  }

  private <T> Object write(Preferences.Key<T> key, T value, Continuation<? super Unit> continuation) {
    // The edit body only sets one key and returns at once; it never uses its own continuation.
    Object edited = PreferencesKt.edit(get(this.context), (preferences, editContinuation) -> {
      preferences.set(key, value);
      return Unit.INSTANCE;
    }, (Continuation) continuation);
    // edit returns the suspension marker while the write is still pending, and passing it up lets
    // the caller suspend. Any other result means the edit has finished, and it is reported as
    // Unit.
    return edited == CoroutineSingletons.COROUTINE_SUSPENDED ? edited : Unit.INSTANCE;
  }
}
