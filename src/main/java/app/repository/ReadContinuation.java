/*
 * Carries a suspended ForwardingRuleRepository.getAllForwardingRules call. When the awaited step
 * completes, invokeSuspend stores its result and calls the method again with this object.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadContinuation extends ContinuationImpl {

  public final ForwardingRuleRepository owner;

  public Object result;

  public int label;

  public ReadContinuation(ForwardingRuleRepository owner, ContinuationImpl continuation) {
    super(continuation);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.owner.getAllForwardingRules(this);
  }
}
