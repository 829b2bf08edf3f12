/*
 * Keeps the state of a suspended CollectorBridge.emit call so invokeSuspend can resume it through
 * emit with this object.
 */
package app.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OnboardingCompleteEmitContinuation extends ContinuationImpl {

  public final CollectorBridge collector;

  public Object result;

  public int label;

  public OnboardingCompleteEmitContinuation(CollectorBridge collector, Continuation continuation) {
    super(continuation);
    this.collector = collector;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit tells emit this is a resumption, so it goes on from label instead of starting
    // over.
    this.label |= Integer.MIN_VALUE;
    return this.collector.emit(null, this);
  }
}
