/*
 * Bridges a call site to one of three composables, chosen by kind, as a Function2 taking a
 * Composer and a changed int. Kind 0 draws a segmented control, kind 1 a section header and any
 * other kind the log detail screen; first, second, third and extra carry each target's arguments,
 * and flags, fixed at construction, supplies the bits passed on.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import app.domain.DeliveryAttempt;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

public final class MultiActionLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Function third;
    public final Object extra;
    public final int flags;

    public MultiActionLambda(int flags, int kind, Function third, Object first, Object second, Object extra) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.extra = extra;
        this.flags = flags;
    }

    /**
     * Fixes kind 1 for a section header; the changed argument is not stored, and flags later
     * becomes the header's last argument.
     */
    public MultiActionLambda(String first, String second, Modifier modifier, ComposableLambdaImpl content, int changed, int flags) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.extra = modifier;
        this.third = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0: {
                List options = (List) this.second;
                Function1 onSelect = (Function1) this.third;
                Modifier modifier = (Modifier) this.extra;
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                // ORing 1 sets the lowest changed bit, marking a forced recomposition, before
                // updateChangedFlags rewrites the value for the callee.
                int changed = updateChangedFlags(this.flags | 1);
                UiComponents.segmentedControl(this.first, options, onSelect, modifier, composer, changed, 0);
                break;
            }
            case 1: {
                String title = (String) this.first;
                String subtitle = (String) this.second;
                Modifier modifier = (Modifier) this.extra;
                Function2 content = (Function2) this.third;
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                // The changed value here comes from a fixed constant rather than from flags, which
                // instead fills the header's final parameter.
                UiComponents.sectionHeader(title, subtitle, modifier, content, composer, updateChangedFlags(3073), this.flags);
                break;
            }
            default: {
                DeliveryAttempt sms = (DeliveryAttempt) this.first;
                MainUiState state = (MainUiState) this.second;
                Function0 onClick = (Function0) this.third;
                Function0 onLongClick = (Function0) this.extra;
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                // Here third is the click handler and extra the long-click handler, both
                // Function0.
                LogComposables.LogDetailScreen(sms, state, onClick, onLongClick, composer, updateChangedFlags(this.flags | 1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
