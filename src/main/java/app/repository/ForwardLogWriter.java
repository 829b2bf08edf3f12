package app.repository;

import app.domain.DeliveryAttempt;
import app.filter.model.DaoCallable;
import app.filter.model.DeleteRequest;
import app.filter.model.DeliveryAttemptEntity;
import app.forwarding.ForwardingContinuation;
import b6.Unit;
import g6.CoroutineSingletons;
import ir.solvevex.smsredirector.data.db.AppDatabase_Impl;

public final class ForwardLogWriter {

    public final DeleteRequest database;

    public ForwardLogWriter(DeleteRequest database) {
        this.database = database;
    }

    /**
     * Copies the attempt into an entity field by field. The argument order must match the
     * DeliveryAttemptEntity constructor, since adjacent ids would swap silently.
     */
    public final Object insertForwardLog(DeliveryAttempt attempt, ForwardingContinuation continuation) {
        DeliveryAttemptEntity entity = new DeliveryAttemptEntity(
            attempt.id,
            attempt.smsId,
            attempt.ruleId,
            attempt.destinationId,
            attempt.status,
            attempt.providerMessage,
            attempt.createdAtMillis,
            attempt.updatedAtMillis
        );
        DeleteRequest $this$withTransaction = this.database;
        // The entity goes to a DaoCallable in mode 0, which runs against the database through
        // z7.l_2.w.
        Object result = z7.l_2.w((AppDatabase_Impl) $this$withTransaction.database, new DaoCallable($this$withTransaction, 0, entity), continuation);
        // The suspension marker is returned as is; on immediate completion the result is dropped
        // and Unit returned.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
