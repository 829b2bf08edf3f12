/*
 * Moves delivery attempts between the domain DeliveryAttempt type and the DeliveryAttemptEntity
 * rows held by the DAO. Inserts go through a DaoCallable that Room's coroutine executor runs.
 * Reads come back as a flow of entity lists, each mapped to a list of domain objects. Old rows are
 * removed using a time cutoff.
 */
package app.repository;

import androidx.room.CoroutinesRoom;
import app.domain.DeliveryAttempt;
import app.filter.model.DaoCallable;
import app.filter.model.DeliveryAttemptDao;
import app.filter.model.DeliveryAttemptEntity;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class ForwardLogWriter {

    public final DeliveryAttemptDao dao;

    public ForwardLogWriter(DeliveryAttemptDao dao) {
        this.dao = dao;
    }

    public final Object insertForwardLog(DeliveryAttempt attempt, Continuation continuation) {
        // Copies the eight fields one to one, in the entity constructor's order; a field added to
        // either type must also be added here and in toAttempts.
        DeliveryAttemptEntity entity = new DeliveryAttemptEntity(
            attempt.getId(),
            attempt.getSmsId(),
            attempt.getRuleId(),
            attempt.getDestinationId(),
            attempt.getStatus(),
            attempt.getProviderMessage(),
            attempt.getCreatedAtMillis(),
            attempt.getUpdatedAtMillis()
        );
        // The entity goes to a DaoCallable in mode 0, which runs against the database through
        // CoroutinesRoom.execute. The insert replaces the attempt with the same id.
        Object result = CoroutinesRoom.execute(this.dao.database, true, new DaoCallable(this.dao, 0, entity), continuation);
        // The suspension marker is returned unchanged so that the caller waits; once the insert
        // has run, the result is replaced by Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /** The newest attempts first, at most limit of them; emits again after every change. */
    public final Flow<List<DeliveryAttempt>> observeRecent(int limit) {
        return FlowKt.map(this.dao.observeRecent(limit), (rows, continuation) -> toAttempts(rows));
    }

    /** Deletes the attempts created more than retentionDays days ago. */
    public final Object deleteOldForwardLogs(int retentionDays, Continuation<? super Unit> continuation) {
        // The 86_400_000L literal makes the product a long, so large spans do not overflow int: 30
        // days is 2,592,000,000 ms, which is above the int maximum of 2,147,483,647.
        long cutoffMillis = System.currentTimeMillis() - retentionDays * 86_400_000L;
        return this.dao.deleteOlderThan(cutoffMillis, continuation);
    }

    private static List<DeliveryAttempt> toAttempts(List<DeliveryAttemptEntity> rows) {
        // Keeps the DAO's row order and sizes the list up front; an empty row list gives an empty
        // list.
        ArrayList<DeliveryAttempt> attempts = new ArrayList<>(rows.size());
        for (DeliveryAttemptEntity row : rows) {
            attempts.add(new DeliveryAttempt(row.getId(), row.getSmsId(), row.getRuleId(), row.getDestinationId(), row.getStatus(), row.getProviderMessage(), row.getCreatedAtMillis(), row.getUpdatedAtMillis()));
        }
        return attempts;
    }
}
