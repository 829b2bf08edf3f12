package app.repository;

import b6.Unit;
import f6.Continuation;
import g6.CoroutineSingletons;
import h6.SuspendLambda;
import l0.y0_2;
import o6.Function2;
import q3.MutablePreferences;
import x.d1_2;
import x.f1_2;

// Several suspend lambda bodies share this class; index selects the body.
public final class ForwardCountUpdater extends SuspendLambda implements Function2 {

  /**
   * The object the body acts on. For index 3 it is set by the constructor; for the other indexes,
   * create sets it.
   */
  public Object receiver;

  public final long epochDay;

  public final int index;

  /**
   * This constructor always fixes index to 3 and captures the receiver up front, before any
   * invocation.
   */
  public ForwardCountUpdater(y0_2 value, long epochDay, Continuation continuation) {
    super(2, continuation);
    this.index = 3;
    this.receiver = value;
    this.epochDay = epochDay;
  }

  /**
   * The receiver is left unset here; create assigns it from the argument on each invocation.
   */
  public ForwardCountUpdater(long epochDay, Continuation continuation, int index) {
    super(2, continuation);
    this.index = index;
    this.epochDay = epochDay;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    switch (this.index) {
        case 0: {
            MutablePreferences $this$edit = (MutablePreferences) obj;
            ForwardCountUpdater foo = new ForwardCountUpdater(this.epochDay, continuation, this.index);
            foo.receiver = $this$edit;
            return foo;
        }
        case 1: {
            d1_2 state = (d1_2) obj;
            ForwardCountUpdater foo = new ForwardCountUpdater(this.epochDay, continuation, this.index);
            foo.receiver = state;
            return foo;
        }
        case 2: {
            d1_2 state = (d1_2) obj;
            ForwardCountUpdater foo = new ForwardCountUpdater(this.epochDay, continuation, this.index);
            foo.receiver = state;
            return foo;
        }
        default: {
            y0_2 $this$$receiver = (y0_2) this.receiver;
            return new ForwardCountUpdater($this$$receiver, this.epochDay, continuation);
        }
    }
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // Every branch creates a fresh instance for this call and runs it at once with Unit as the
    // resume value.
    switch (this.index) {
        case 0: {
            MutablePreferences p1 = (MutablePreferences) obj;
            Continuation p2 = (Continuation) obj2;
            return ((ForwardCountUpdater) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
        }
        case 1: {
            d1_2 p1 = (d1_2) obj;
            Continuation p2 = (Continuation) obj2;
            return ((ForwardCountUpdater) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
        }
        case 2: {
            d1_2 p1 = (d1_2) obj;
            Continuation p2 = (Continuation) obj2;
            return ((ForwardCountUpdater) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
        }
        default: {
            a7.y_2 p1 = (a7.y_2) obj;
            Continuation p2 = (Continuation) obj2;
            return ((ForwardCountUpdater) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
        }
    }
  }

  @Override
  public final Object invokeSuspend(Object result) {
    switch (this.index) {
        case 0: {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            y4.e_2.N(result);
            MutablePreferences $this$edit = (MutablePreferences) this.receiver;
            // A missing stored day reads as 0, so with epochDay 0 and no stored day, any stored
            // count still carries over.
            Long l = (Long) $this$edit.c(ForwardCountStore.epochDayKey);
            long currentDay = l != null ? l.longValue() : 0L;
            // The stored count only carries over when it belongs to the same day.
            int base = 0;
            // For example, a stored day of 10 with count 4 becomes 5 when epochDay is 10, but
            // becomes 1 when epochDay is 11.
            if (currentDay == this.epochDay) {
                Integer current = (Integer) $this$edit.c(ForwardCountStore.countKey);
                if (current != null) {
                    base = current.intValue();
                }
            }
            // The day is written together with the count, so a later call can tell whether the
            // count belongs to it.
            $this$edit.f(ForwardCountStore.epochDayKey, new Long(this.epochDay));
            $this$edit.e(ForwardCountStore.countKey, new Integer(base + 1));
            return Unit.INSTANCE;
        }
        case 1: {
            // Cases 1 and 2 run identical bodies; they differ only by index, which create copies
            // into each new instance.
            CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
            y4.e_2.N(result);
            f1_2 counterStateHolder = ((d1_2) this.receiver).a;
            long epochDay = this.epochDay;
            f1_2.a(counterStateHolder, counterStateHolder.h, epochDay, 1);
            return Unit.INSTANCE;
        }
        case 2: {
            CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
            y4.e_2.N(result);
            f1_2 counterStateHolder2 = ((d1_2) this.receiver).a;
            long epochDay2 = this.epochDay;
            f1_2.a(counterStateHolder2, counterStateHolder2.h, epochDay2, 1);
            return Unit.INSTANCE;
        }
        default: {
            y0_2 $this$collector = (y0_2) this.receiver;
            CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
            y4.e_2.N(result);
            // A value already present is cleared first, so the holder always passes through null
            // before it takes the new one.
            if ((y.k_2) $this$collector.getValue() != null) {
                $this$collector.setValue(null);
            }
            $this$collector.setValue(new y.k_2(this.epochDay));
            return Unit.INSTANCE;
        }
    }
  }
}
