/*
 * Wraps a source flow so that each collect passes the source's values through a new
 * CollectorBridge built around the downstream collector. The wrapper's index picks the bridge
 * mode. collect returns the suspension marker while the source is still collecting, and Unit once
 * it has finished. A fresh bridge per collect keeps separate collectors from sharing one.
 */
package app.repository;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

// index selects which mapping the bridge applies to each emitted value.
public final class MappedFlow implements Flow {

  public final Flow source;

  public final int index;

  public MappedFlow(Flow source, int index) {
    this.index = index;
    this.source = source;
  }

  @Override
  public final Object collect(FlowCollector downstream, Continuation continuation) {
    // Modes by index: 0 gives 5, 1 gives 6, 2 gives 7 and 3 gives 8. Any other index, such as the
    // 4 that ForwardCountStore uses, gives 10.
    switch (this.index) {
        case 0: {
            Object collected = this.source.collect(new CollectorBridge(downstream, 5), continuation);
            return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Unit.INSTANCE;
        }
        case 1: {
            Object collected = this.source.collect(new CollectorBridge(downstream, 6), continuation);
            return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Unit.INSTANCE;
        }
        case 2: {
            Object collected = this.source.collect(new CollectorBridge(downstream, 7), continuation);
            return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Unit.INSTANCE;
        }
        case 3: {
            Object collected = this.source.collect(new CollectorBridge(downstream, 8), continuation);
            return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Unit.INSTANCE;
        }
        default: {
            Object collected = this.source.collect(new CollectorBridge(downstream, 10), continuation);
            return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Unit.INSTANCE;
        }
    }
  }
}
