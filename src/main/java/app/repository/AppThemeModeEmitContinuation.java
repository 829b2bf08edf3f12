/*
 * CollectorBridge in mode 8 makes one with label 1 and passes it downstream with an AppThemeMode.
 * On a later resume, invokeSuspend records the outcome, marks the label and calls emit again,
 * which then only rethrows a failure or returns Unit.
 */
package app.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds resume state for a suspended CollectorBridge.emit call: label is the step and result is
 * the value it resumed with.
 */
public final class AppThemeModeEmitContinuation extends ContinuationImpl {

  public final CollectorBridge collector;

  public Object result;

  public int label;

  public AppThemeModeEmitContinuation(CollectorBridge collector, Continuation continuation) {
    super(continuation);
    this.collector = collector;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks this as a resumption, so emit gets null and carries on from the state
    // kept here.
    this.label |= Integer.MIN_VALUE;
    return this.collector.emit(null, this);
  }
}
