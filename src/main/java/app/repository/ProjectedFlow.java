/*
 * Like MappedFlow, wraps a source flow and routes each collect through a new CollectorBridge
 * around the downstream collector. It returns the suspension marker while collection is pending,
 * and Unit once the source finishes.
 */
package app.repository;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

// index selects which mapping the bridge applies to each emitted value.
public final class ProjectedFlow implements Flow {

  public final Flow source;

  public final int index;

  public ProjectedFlow(Flow source, int index) {
    this.index = index;
    this.source = source;
  }

  @Override
  public final Object collect(FlowCollector downstream, Continuation continuation) {
    // Index 0 gives mode 2, 1 gives 3, 2 gives 4 and any other index gives 9; MappedFlow builds
    // none of these modes.
    switch (this.index) {
        case 0: {
            Object collected = this.source.collect(new CollectorBridge(downstream, 2), continuation);
            return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Unit.INSTANCE;
        }
        case 1: {
            Object collected = this.source.collect(new CollectorBridge(downstream, 3), continuation);
            return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Unit.INSTANCE;
        }
        case 2: {
            Object collected = this.source.collect(new CollectorBridge(downstream, 4), continuation);
            return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Unit.INSTANCE;
        }
        default: {
            Object collected = this.source.collect(new CollectorBridge(downstream, 9), continuation);
            return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Unit.INSTANCE;
        }
    }
  }
}
