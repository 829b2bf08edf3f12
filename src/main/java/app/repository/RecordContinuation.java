/*
 * Carries a suspended TemplateRepository.saveTemplate call and has fields for a repository and a
 * template. On completion, invokeSuspend stores the result in value and calls saveTemplate again,
 * with a null template and this object.
 */
package app.repository;

import app.domain.MessageTemplate;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecordContinuation extends ContinuationImpl {

  public final TemplateRepository owner;

  public TemplateRepository repository;

  public MessageTemplate template;

  public Object value;

  public int label;

  public RecordContinuation(TemplateRepository owner, ContinuationImpl continuation) {
    super(continuation);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.value = result;
    this.label |= Integer.MIN_VALUE;
    return this.owner.saveTemplate(null, this);
  }
}
