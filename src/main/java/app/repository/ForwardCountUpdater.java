package app.repository;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

// The edit{} body of ForwardCountStore.increment. The other bodies R8 had merged into this class
// (Compose scroll and press lambdas, with their library's own copies) are left out.
public final class ForwardCountUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

  /**
   * The object the body acts on; create sets it.
   */
  public Object receiver;

  public final long epochDay;

  public final int index;

  /**
   * The receiver is left unset here; create assigns it from the argument on each invocation.
   */
  public ForwardCountUpdater(long epochDay, Continuation continuation, int index) {
    super(2, continuation);
    this.index = index;
    this.epochDay = epochDay;
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    switch (this.index) {
        default: {
            MutablePreferences preferences = (MutablePreferences) value;
            ForwardCountUpdater updater = new ForwardCountUpdater(this.epochDay, continuation, this.index);
            updater.receiver = preferences;
            return updater;
        }
    }
  }

  @Override
  public final Object invoke(Object preferences, Object continuation) {
    // Every branch creates a fresh instance for this call and runs it at once with Unit as the
    // resume value.
    switch (this.index) {
        default: {
            return ((ForwardCountUpdater) create(preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }
  }

  @Override
  public final Object invokeSuspend(Object result) {
    switch (this.index) {
        default: {
            ResultKt.throwOnFailure(result);
            MutablePreferences preferences = (MutablePreferences) this.receiver;
            // A missing stored day reads as 0, so with epochDay 0 and no stored day, any stored
            // count still carries over.
            Long storedDay = (Long) preferences.get(ForwardCountStore.epochDayKey);
            long currentDay = storedDay != null ? storedDay.longValue() : 0L;
            // The stored count only carries over when it belongs to the same day.
            int base = 0;
            // For example, a stored day of 10 with count 4 becomes 5 when epochDay is 10, but
            // becomes 1 when epochDay is 11.
            if (currentDay == this.epochDay) {
                Integer current = (Integer) preferences.get(ForwardCountStore.countKey);
                if (current != null) {
                    base = current.intValue();
                }
            }
            // The day is written together with the count, so a later call can tell whether the
            // count belongs to it.
            preferences.set(ForwardCountStore.epochDayKey, new Long(this.epochDay));
            preferences.set(ForwardCountStore.countKey, new Integer(base + 1));
            return Unit.INSTANCE;
        }
    }
  }
}
