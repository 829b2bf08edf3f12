/*
 * Carries a suspended setDefaultTemplate call. invokeSuspend stores the resumed value, flags the
 * label and calls setDefaultTemplate on store with this object, which reads label and owner.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds resume state for setDefaultTemplate: the repository in use, plus the value it resumed
 * with.
 */
public final class SetDefaultTemplateContinuation extends ContinuationImpl {

  public final TemplateRepository store;

  public TemplateRepository owner;

  public Object result;

  public int label;

  public SetDefaultTemplateContinuation(TemplateRepository store, ContinuationImpl continuation) {
    super(continuation);
    this.store = store;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks a resumption, so setDefaultTemplate is passed null and carries on from
    // the fields kept here.
    this.label |= Integer.MIN_VALUE;
    return this.store.setDefaultTemplate(null, this);
  }
}
