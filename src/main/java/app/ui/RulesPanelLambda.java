/*
 * One function class behind three small composables, chosen by kind: a preview of at most three
 * recent delivery attempts, a rule-name header above an enabled switch row, and a ghost copy
 * button. The three Object fields hold differently typed values for each kind and are cast inside
 * invoke, so a wrong pairing fails only when that kind composes. Layout nodes are built with
 * direct composer calls that open a reusable node, set its measure policy, locals, key hash and
 * modifier, and close groups and nodes in reverse order. Remembered callbacks sit in replace
 * groups and are rebuilt when their inputs change.
 */
package app.ui;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.ClipboardManager;
import androidx.compose.ui.text.font.FontWeight;
import app.domain.DeliveryAttempt;
import ir.solvevex.smsredirector.R;
import ir.solvevex.smsredirector.billing.LicenseUiState;
import java.util.List;
import java.util.Objects;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import static androidx.compose.ui.res.StringResources_androidKt.stringResource;

// kind 0: preview of the latest logs; 1: rule name and enabled switch; otherwise a copy button.
public final class RulesPanelLambda implements Function2<Object, Object, Object> {
    /**
     * Field names do not fit every kind. Kind 0 casts primary to DashboardUiState, enabledState to
     * AppColors and uiState to the log click. Kind 1 casts uiState to the enabled state and
     * enabledState to AppColors. Other kinds cast primary to the clipboard, enabledState to
     * LicenseUiState and uiState to the state.
     */
    public final int kind;

    /**
     * Kind 0 reads it as MainUiState, kind 1 as the MutableState given to StateContentLambda, and
     * any other kind as a ClipboardManager.
     */
    public final Object primary;

    /**
     * Kinds 0 and 1 read it as ThemeColors; any other kind reads it as LicenseUiState.
     */
    public final Object enabledState;

    /**
     * Kind 0 reads it as the Function0 passed to each LogEntryRow, kind 1 as the MutableState
     * holding the switch value, and other kinds as the MutableState handed to DeferredUiAction.
     */
    public final Object uiState;

    /**
     * kind comes last here; only 0 and 1 are special, so values such as 2 or 7 all build the copy
     * button.
     */
    public RulesPanelLambda(Object primary, Object enabledState, Object uiState, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.enabledState = enabledState;
        this.uiState = uiState;
    }

    /**
     * This constructor always yields kind 1. Its second argument is stored in uiState and the
     * AppColors in enabledState, which matches how kind 1 casts them.
     */
    public RulesPanelLambda(MutableState primary, MutableState uiState, ThemeColors enabledState) {
        // kind is fixed at 1, so objects built this way never reach the log or copy branches.
        this.kind = 1;
        this.primary = primary;
        this.uiState = uiState;
        this.enabledState = enabledState;
    }

    /**
     * o is the Composer and o1 the changed value as a Number; each case casts them itself.
     */
    @Override
    public Object invoke(Object o, Object o1) {
        // The composer's empty marker tells an unfilled remembered slot apart from a stored value
        // and is compared by identity below.
        Object empty = Composer.Companion.getEmpty();
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                Composer composer = (Composer) o;
                // A null or non-Number o1 throws here, before any composition work.
                int changed = ((Number) o1).intValue();
                // The cast runs before the skip check, so a primary of the wrong type throws even
                // on skipped passes.
                MainUiState dashboard = (MainUiState) primary;
                // Skips only when the low two bits of changed equal 2 and the composer allows
                // skipping: changed 2 or 6 may skip, while 0, 1 or 3 always compose.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The empty test uses the r0 result, not dashboard.logs directly. With no
                    // entries, placeholder text replaces the column.
                    List recent = CollectionsKt.take(dashboard.getLogs(), 3);
                    // take keeps at most the first three entries in list order: five logs give
                    // three rows, two logs give two.
                    boolean noLogs = recent.isEmpty();
                    // The bare Modifier companion serves as the empty starting modifier for both
                    // the placeholder padding and the column.
                    Modifier baseModifier = Modifier.Companion;
                    if (noLogs) {
                        // The two branches use different group keys, so switching between
                        // placeholder and list replaces the branch content instead of reusing its
                        // slots.
                        composer.startReplaceGroup(1893298278);
                        // The placeholder is padded 14 dp, set at 13 sp and drawn in the secondary
                        // text color.
                        ComposeInterop.materialText(
                            stringResource(R.string.no_logs_yet, composer, 0),
                            ComposeInterop.padding(baseModifier, 14f),
                            ((ThemeColors) enabledState).getTextSecondary(),
                            13f,
                            FontWeight.Companion.getNormal(),
                            false,
                            true,
                            Integer.MAX_VALUE,
                            composer,
                            0
                        );
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(1893605953);
                        // uiState is cast only on this branch, so with no logs its type is never
                        // checked.
                        Function0 onLogClick = (Function0) uiState;
                        // Column policy with top arrangement and start alignment, so rows stack
                        // from the top with no extra spacing.
                        MeasurePolicy column = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                        int keyHash = composer.getCompoundKeyHash();
                        CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                        Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, baseModifier);
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
                        // A node is created only while inserting; on later passes the existing
                        // node is reused and the setters below update it.
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        ComposeInterop.set(composer, column, ComposeUiNode.Companion.getSetMeasurePolicy());
                        ComposeInterop.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                        Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                        // The key hash is stored and reapplied only on insertion or when it
                        // differs from the stored value, so an unchanged hash causes no node
                        // update.
                        if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), keyHash)) {
                            composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash);
                        }
                        ComposeInterop.set(composer, columnModifier, ComposeUiNode.Companion.getSetModifier());
                        // This group wraps all rows, so the list's slots end before endNode closes
                        // the column.
                        composer.startReplaceGroup(-377583158);
                        for (int index = 0; index < recent.size(); index++) {
                            // Each entry is cast to DeliveryAttempt; any other element type throws
                            // ClassCastException.
                            DeliveryAttempt entry = (DeliveryAttempt) recent.get(index);
                            // This group wraps only the divider; LogRow runs after its endReplaceGroup(),
                            // outside the group.
                            composer.startReplaceGroup(-377581561);
                            // Divider between entries, not before the first one
                            if (index > 0) {
                                // With three entries, two dividers are drawn, before the second
                                // and the third rows.
                                UiComponents.divider(null, composer, 0, 1);
                            }
                            composer.endReplaceGroup();
                            // Every row gets the whole state and the same click callback, with
                            // flags 0.
                            ForwardingScreens.LogEntryRow(entry, dashboard, onLogClick, composer, 0);
                        }
                        // The closing order is endReplaceGroup() to end the loop group, then endNode()
                        // to end the column, then endReplaceGroup() to end the non-empty branch group.
                        composer.endReplaceGroup();
                        composer.endNode();
                        composer.endReplaceGroup();
                    }
                }
                return unit;
            }
            case 1: {
                Composer composer = (Composer) o;
                // Same skip test as kind 0, but no field is cast before it, so a skipped pass
                // never checks the field types.
                if ((((Number) o1).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The rule_name header gets its trailing content from StateContentLambda over
                    // primary, and rememberComposableLambda keeps that lambda instance across
                    // passes.
                    UiComponents.sectionHeader(
                        stringResource(R.string.rule_name, composer, 0),
                        null,
                        null,
                        (Function2) ComposableLambdaKt.rememberComposableLambda(622154662, true, new StateContentLambda((MutableState) primary, 3), composer, 54),
                        composer,
                        3072,
                        6
                    );
                    // The header and the divider are emitted before the row node opens, so they
                    // sit in the caller's layout, not in the row.
                    UiComponents.divider(null, composer, 0, 1);
                    Alignment.Vertical alignment = Alignment.Companion.getCenterVertically();
                    Arrangement.HorizontalOrVertical spacing = ComposeInterop.spacedBy(10f);
                    MutableState enabled = (MutableState) uiState;
                    ThemeColors colors = (ThemeColors) enabledState;
                    // Row with 10 dp spacing and centered vertical alignment, filling the width
                    // through the modifier built below.
                    MeasurePolicy row = RowKt.rowMeasurePolicy(spacing, alignment, composer, 54);
                    int keyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                    Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, SizeKt.fillMaxWidth(Modifier.Companion, 1f));
                    Function0 constructor = ComposeUiNode.Companion.getConstructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    ComposeInterop.set(composer, row, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposeInterop.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), keyHash)) {
                        composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash);
                    }
                    ComposeInterop.set(composer, rowModifier, ComposeUiNode.Companion.getSetModifier());
                    // The value is unboxed as Boolean, so a null in the enabled state throws
                    // NullPointerException.
                    boolean checked = (Boolean) enabled.getValue();
                    composer.startReplaceGroup(1254966553);
                    // The toggle is rebuilt when changed(enabled) returns true or when nothing is stored
                    // yet, so a different enabled object yields a new StateUpdater.
                    boolean stateChanged = composer.changed(enabled);
                    Object toggle = composer.rememberedValue();
                    if (stateChanged || toggle == empty) {
                        toggle = new StateUpdater(enabled, 13);
                        // The updater is stored so later passes read it back through
                        // rememberedValue instead of building a new one.
                        composer.updateRememberedValue(toggle);
                    }
                    Function1 onCheckedChange = (Function1) toggle;
                    composer.endReplaceGroup();
                    // The switch is emitted before the label, so it comes first in the row.
                    UiComponents.switchToggle(checked, onCheckedChange, null, false, composer, 0, 12);
                    String label = stringResource(R.string.enabled, composer, 0);
                    FontWeight fontWeight = FontWeight.Companion.getMedium();
                    // The label is 14.5 sp, medium weight, in the primary text color.
                    float fontSize = 14.5f;
                    ComposeInterop.materialText(
                        label,
                        Modifier.Companion,
                        colors.getTextPrimary(),
                        fontSize,
                        fontWeight,
                        false,
                        true,
                        Integer.MAX_VALUE,
                        composer,
                        0
                    );
                    // Closes the row node opened by startReusableNode; the replace group around
                    // the updater has already ended.
                    composer.endNode();
                }
                return unit;
            }
            default: {
                Composer composer = (Composer) o;
                int changed = ((Number) o1).intValue();
                // All three casts run before the skip check, so a field of the wrong type throws
                // even when the body is skipped.
                MutableState state = (MutableState) uiState;
                LicenseUiState license = (LicenseUiState) enabledState;
                ClipboardManager clipboard = (ClipboardManager) primary;
                // Same skip test as kind 0; the three casts above have already run by this point.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    String label = stringResource(R.string.copy, composer, 0);
                    // The group holds only the remembered copy action and ends right after the
                    // action is read back.
                    composer.startReplaceGroup(1131299071);
                    // `or` does not short-circuit, so all three checks run on every pass.
                    // Switching to || would skip the later calls once one of them returns true.
                    boolean invalid = composer.changedInstance(clipboard) | composer.changedInstance(license) | composer.changed(state);
                    Object copy = composer.rememberedValue();
                    // LicenseActionLambda kind 3 captures clipboard, license and state. It is
                    // rebuilt whenever any of the three checks returns true.
                    if (invalid || copy == empty) {
                        // Same DeferredUiAction construction as CopyDeviceIdButton, which keys it
                        // with remember; here the changed checks do the keying.
                        copy = new DeferredUiAction(clipboard, license, state, 3);
                        composer.updateRememberedValue(copy);
                    }
                    Function0 onCopy = (Function0) copy;
                    composer.endReplaceGroup();
                    // A ghost button in the small size, with the remembered copy action as its
                    // click handler.
                    UiComponents.actionButton(
                        label,
                        onCopy,
                        null,
                        ButtonStyle.Ghost,
                        ButtonSize.Sm,
                        false,
                        false,
                        null,
                        null,
                        null,
                        false,
                        composer,
                        27648,
                        0,
                        4068
                    );
                }
                return unit;
            }
        }
    }
}
