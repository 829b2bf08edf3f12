/*
 * Callback that RuleDao hands to RelationUtil.recursiveFetchArrayMap when a relation map has more
 * than 999 keys. Each smaller map comes back here and is filled in place, by loadPhoneNumbers for
 * variant 0 or by loadFilterConditions otherwise.
 */
package app.filter.model;

import androidx.collection.ArrayMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RelationFillerLambda implements Function1 {
    public final int variant;
    public final RuleDao dao;

    public RelationFillerLambda(RuleDao dao, int variant) {
        this.variant = variant;
        this.dao = dao;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                ArrayMap map = (ArrayMap) obj;
                dao.loadPhoneNumbers(map);
                return Unit.INSTANCE;
            default:
                ArrayMap map2 = (ArrayMap) obj;
                dao.loadFilterConditions(map2);
                return Unit.INSTANCE;
        }
    }
}
