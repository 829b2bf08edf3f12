package app.repository;

import android.content.Context;
import app.di.ObjectHolder;
import d7.Flow;
import m3.DataStore;
import q3.d_2;

public final class AppSettingsStore {

  /**
   * These names are the stored preference keys. Renaming one leaves values saved under the old
   * name unread.
   */
  public static final d_2 onboardingCompleteKey =
      new d_2("onboarding_complete");

  public static final d_2 foregroundServiceKey =
      new d_2("foreground_service_enabled");

  public static final d_2 appLanguageKey = new d_2("app_language");

  public static final d_2 appThemeModeKey = new d_2("app_theme_mode");

  public final Context context;

  public final MappedFlow onboardingCompleteFlow;

  public final MappedFlow foregroundServiceFlow;

  public final MappedFlow appLanguageFlow;

  public final MappedFlow appThemeModeFlow;

  public AppSettingsStore(Context context) {
    // Each flow fetches getData from the same settings store accessor and wraps it in its own
    // MappedFlow.
    Flow flow0 = ((DataStore) ((ObjectHolder) SettingsDataStoreKt.getSettingsDataStore2(context)).target).getData();
    this.context = context;
    // Indexes 0 to 3 map to bridge modes 5 to 8. Reordering these indexes changes which mapping
    // each flow gets.
    this.onboardingCompleteFlow = new MappedFlow(flow0, 0);

    Flow flow1 = ((DataStore) ((ObjectHolder) SettingsDataStoreKt.getSettingsDataStore2(context)).target).getData();
    this.foregroundServiceFlow = new MappedFlow(flow1, 1);

    Flow flow2 = ((DataStore) ((ObjectHolder) SettingsDataStoreKt.getSettingsDataStore2(context)).target).getData();
    this.appLanguageFlow = new MappedFlow(flow2, 2);

    Flow flow3 = ((DataStore) ((ObjectHolder) SettingsDataStoreKt.getSettingsDataStore2(context)).target).getData();
    this.appThemeModeFlow = new MappedFlow(flow3, 3);
  }
}
