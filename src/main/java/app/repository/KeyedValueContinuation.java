/*
 * Carries a suspended TemplateRepository.deleteTemplate call. On completion, invokeSuspend stores
 * the result in value and calls deleteTemplate again, with a null argument and this object.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class KeyedValueContinuation extends ContinuationImpl {

  public final TemplateRepository owner;

  public TemplateRepository repository;

  public String key;

  public Object value;

  public int label;

  public KeyedValueContinuation(TemplateRepository owner, ContinuationImpl continuation) {
    super(continuation);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.value = result;
    this.label |= Integer.MIN_VALUE;
    return this.owner.deleteTemplate(null, this);
  }
}
