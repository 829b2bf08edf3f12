/*
 * Carries a suspended getAllTemplates call. invokeSuspend stores the resumed value, flags the
 * label and calls getAllTemplates on store with this object, which then continues from the saved
 * label.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds resume state for getAllTemplates: label is the step and result is the value it resumed
 * with.
 */
public final class GetAllTemplatesContinuation extends ContinuationImpl {

  /**
   * The repository whose getAllTemplates is re-entered when the coroutine resumes.
   */
  public final TemplateRepository store;

  public Object result;

  public int label;

  public GetAllTemplatesContinuation(TemplateRepository store, ContinuationImpl continuation) {
    super(continuation);
    this.store = store;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks a resumption, so getAllTemplates carries on from the label and result
    // kept here.
    this.label |= Integer.MIN_VALUE;
    return this.store.getAllTemplates(this);
  }
}
