/*
 * Keeps a running count of forwarded messages for one day in the usage-stats DataStore, under a
 * day key and a count key. increment runs a ForwardCountUpdater inside a DataStore edit. The
 * updater keeps counting when the stored day matches and restarts otherwise: stored day 5 with
 * count 3 becomes 4 on increment(5), but becomes day 6 with count 1 on increment(6). Readers see
 * both values through countFlow, which uses MappedFlow mode 4.
 */
package app.repository;

import android.content.Context;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;

public final class ForwardCountStore {

  public static final Preferences.Key<Long> epochDayKey = new Preferences.Key<>("forwarded_epoch_day");

  public static final Preferences.Key<Integer> countKey = new Preferences.Key<>("forwarded_count");

  public final Context context;

  public final MappedFlow countFlow;

  public ForwardCountStore(Context context) {
    Flow flow = UsageStatsDataStoreKt.getUsageStatsDataStore(context).getData();
    this.context = context;
    this.countFlow = new MappedFlow(flow, 4);
  }

  public final Flow<DailyForwardCount> getForwardedToday() {
    return this.countFlow;
  }

  /** Counts one forwarded message on epochDay; a new day starts again from one. */
  public final Object increment(long epochDay, Continuation<? super Unit> continuation) {
    Object edited = PreferencesKt.edit(UsageStatsDataStoreKt.getUsageStatsDataStore(this.context),
        new ForwardCountUpdater(epochDay, null, 0), (Continuation) continuation);
    return edited == CoroutineSingletons.COROUTINE_SUSPENDED ? edited : Unit.INSTANCE;
  }
}
