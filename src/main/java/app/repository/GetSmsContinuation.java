/*
 * Carries a suspended getSms call on owner. invokeSuspend stores the resumed value, flags the
 * label and calls getSms again with this object, which resumes from label.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds resume state for getSms: label is the step and result is the value it resumed with.
 */
public final class GetSmsContinuation extends ContinuationImpl {

  /**
   * The repository re-entered on resumption; the message id itself is not kept here.
   */
  public final SmsRepository owner;

  public Object result;

  public int label;

  public GetSmsContinuation(SmsRepository owner, ContinuationImpl continuation) {
    super(continuation);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks a resumption, so getSms is passed null and carries on from the state
    // kept here.
    this.label |= Integer.MIN_VALUE;
    return this.owner.getSms(null, this);
  }
}
