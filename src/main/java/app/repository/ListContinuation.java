/*
 * Carries a suspended DestinationRepository.getDestinationsByIds call. On completion,
 * invokeSuspend stores the result and calls that method again, with a null argument and this
 * object as its continuation.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.List;

public final class ListContinuation extends ContinuationImpl {

  public final DestinationRepository owner;

  public List items;

  public Object result;

  public int label;

  public ListContinuation(DestinationRepository owner, ContinuationImpl continuation) {
    super(continuation);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.owner.getDestinationsByIds(null, this);
  }
}
