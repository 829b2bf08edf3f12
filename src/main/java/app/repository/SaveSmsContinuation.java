/*
 * Carries a suspended saveSms call. invokeSuspend stores the resumed value, flags the label and
 * calls saveSms on owner again with this object, which reads owner2 and entity.
 */
package app.repository;

import app.domain.IncomingSms;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds resume state for saveSms: owner2 and the entity being saved, plus the value it resumed
 * with.
 */
public final class SaveSmsContinuation extends ContinuationImpl {

  public final SmsRepository owner;

  public SmsRepository owner2;

  /**
   * The message being saved, kept here because saveSms is re-entered with a null argument.
   */
  public IncomingSms entity;

  public Object result;

  public int label;

  public SaveSmsContinuation(SmsRepository owner, ContinuationImpl continuation) {
    super(continuation);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks a resumption, so saveSms is passed null and carries on from the fields
    // kept here.
    this.label |= Integer.MIN_VALUE;
    return this.owner.saveSms(null, this);
  }
}
