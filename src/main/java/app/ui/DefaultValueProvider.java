package app.ui;

import androidx.collection.MutableObjectList;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import static androidx.compose.runtime.SnapshotStateKt.mutableStateOf;
import static androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy;

/**
 * Supplies initial values chosen by kind. Kinds 0 to 3 build a new value through mutableStateOf on
 * every call, 4 returns one shared object, and any other kind returns a new list of capacity 16.
 */
public final class DefaultValueProvider implements Function0 {
    public final int kind;

    public DefaultValueProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return mutableStateOf(Boolean.FALSE, structuralEqualityPolicy());
            case 1:
                return mutableStateOf(RuleTab.Home, structuralEqualityPolicy());
            case 2:
                return mutableStateOf(CollectionsKt.emptyList(), structuralEqualityPolicy());
            case 3:
                return mutableStateOf(null, structuralEqualityPolicy());
            case 4:
                return ThemeKt.getLightAppTheme();
            default:
                return new MutableObjectList(16);
        }
    }
}
