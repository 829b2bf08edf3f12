package app.repository;

import android.content.Context;
import app.di.ObjectHolder;
import d7.Flow;
import m3.DataStore;
import q3.d_2;

public final class ForwardCountStore {

  /**
   * These names are the stored preference keys. Renaming one leaves earlier values unread. The
   * updater reads the day as Long and the count as Integer.
   */
  public static final d_2 epochDayKey = new d_2("forwarded_epoch_day");

  public static final d_2 countKey = new d_2("forwarded_count");

  public final Context context;

  public final MappedFlow countFlow;

  public ForwardCountStore(Context context) {
    Flow flow = ((DataStore) ((ObjectHolder) UsageStatsDataStoreKt.usageStatsDataStore.getValue(
        context, UsageStatsDataStoreKt.delegatedProperties[0])).target).getData();
    this.context = context;
    // Index 4 falls to MappedFlow's default branch, so this flow is collected through bridge mode
    // 10.
    this.countFlow = new MappedFlow(flow, 4);
  }
}
