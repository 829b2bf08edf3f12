/*
 * Continuation object for the shared saveRuleWithConditions body that RuleDao runs inside a
 * transaction.
 */
package app.filter.model;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds dao, savedValue and savedList across a suspension of ForwardingRuleDao.saveRuleWithConditions until it resumes.
 */
public final class RuleSuspendContinuation extends ContinuationImpl {
    public RuleDao dao;
    public Object savedValue;
    public List savedList;
    public Object result;
    public int label;

    public RuleSuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks this object as resuming, and result holds the resumed value;
        // the null arguments are passed because the state to resume from lives in this object's
        // fields.
        this.label |= Integer.MIN_VALUE;
        return ForwardingRuleDao.DefaultImpls.saveRuleWithConditions(null, null, null, this);
    }
}
