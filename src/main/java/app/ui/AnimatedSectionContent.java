/*
 * Compose calls invoke with a target state and the composer. A non-null EditorMode opens
 * RuleEditorScreen for the rule it names, passing two composition-remembered callbacks built over
 * selectedIdsState and onChange. A null target lays out ScreenScaffold with a remembered header
 * and body built from items and onAction. Each branch sits in its own replace group, so switching
 * between them discards the other branch's remembered values instead of reusing its slots.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.domain.ForwardingRule;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.functions.Function7;

import static androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda;

/**
 * Shows the rule editor while a target is set, otherwise the section scaffold.
 */
public final class AnimatedSectionContent implements Function4 {
    /**
     * Supplies the rules searched for the edited rule, and feeds both the editor and the scaffold
     * body.
     */
    public final MainUiState items;
    public final boolean animated;
    public final Function0 onSelect;
    /**
     * Key for both remembered callbacks: passing a different state object rebuilds them.
     */
    public final MutableState selectedIdsState;
    public final Function6 onChange;
    public final Function4 content;
    public final Function5 modifier;
    public final Function6 onClick;
    public final Function7 onEmpty;
    public final Function0 onAction;
    public final MutableState dismissState;
    public final Function2 onEvent;

    public AnimatedSectionContent(
        MainUiState items,
        boolean animated,
        Function0 onSelect,
        MutableState selectedIdsState,
        Function6 onChange,
        Function4 content,
        Function5 modifier,
        Function6 onClick,
        Function7 onEmpty,
        Function0 onAction,
        MutableState dismissState,
        Function2 onEvent
    ) {
        this.items = items;
        this.animated = animated;
        this.onSelect = onSelect;
        this.selectedIdsState = selectedIdsState;
        this.onChange = onChange;
        this.content = content;
        this.modifier = modifier;
        this.onClick = onClick;
        this.onEmpty = onEmpty;
        this.onAction = onAction;
        this.dismissState = dismissState;
        this.onEvent = onEvent;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2, Object o3) {
        // Only the target and composer are read. The first and last arguments go unused, so no
        // skip check is made here.
        EditorMode target = (EditorMode) o1;
        Composer composer = (Composer) o2;

        if (target != null) {
            // Group keys differ per branch, so the editor's remembered slots never line up with
            // the scaffold's.
            composer.startReplaceGroup(-411667755);
            // Only an EditingState looks up a rule; other targets, and ids with no matching rule,
            // give null.
            ForwardingRule selectedRule;
            if (target instanceof Editing) {
                selectedRule = null;
                // Linear scan where the first id match wins: with rules a and b and ruleId b, the
                // second is picked.
                for (ForwardingRule rule : items.getRules()) {
                    if (rule.getId().equals(((Editing) target).getRuleId())) {
                        selectedRule = rule;
                        break;
                    }
                }
            } else {
                selectedRule = null;
            }

            // Cached in the composition until the captured values change.
            composer.startReplaceGroup(-2091478470);
            boolean stateChanged = composer.changed(selectedIdsState);
            Object cachedDraft = composer.rememberedValue();
            // A new StateAction is built only on a reported change or when the stored value is
            // Composer.Empty; otherwise the stored one is reused.
            if (stateChanged || cachedDraft == Composer.Companion.getEmpty()) {
                // ResetStateAction captures only selectedIdsState, so that is the only key checked
                // for it.
                cachedDraft = new ResetStateAction(selectedIdsState, 16);
                composer.updateRememberedValue(cachedDraft);
            }
            Function0 updateDraft = (Function0) cachedDraft;
            composer.endReplaceGroup();

            composer.startReplaceGroup(-2091476390);
            // Using or instead of || makes both f calls run every time.
            boolean modeChanged = composer.changed(onChange) | composer.changed(selectedIdsState);
            Object cachedMode = composer.rememberedValue();
            // Rebuilt when either onChange or selectedIdsState changes, since StateCallback
            // captures both.
            if (modeChanged || cachedMode == Composer.Companion.getEmpty()) {
                cachedMode = new StateCallback(onChange, selectedIdsState, 1);
                composer.updateRememberedValue(cachedMode);
            }
            Function6 updateMode = (Function6) cachedMode;
            composer.endReplaceGroup();

            // The callbacks passed here are the remembered instances, so RuleEditorScreen sees the
            // same objects across recompositions until their keys change.
            RuleEditorKt.RuleEditorScreen(
                items,
                selectedRule,
                animated,
                onSelect,
                updateDraft,
                updateMode,
                content,
                modifier,
                onClick,
                onEmpty,
                composer,
                0
            );
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-410546423);
            // Without a target the scaffold gets a header and body built from items and onAction.
            Function2 header = (Function2) rememberComposableLambda(38619184, true, new SectionContent(items, onAction, 1), composer, 54);
            // Header and body are separate remembered lambdas; only the body also captures
            // selectedIdsState, dismissState and onEvent.
            SmsScreensKt.ScreenScaffold(
                header,
                null,
                null,
                0.0f,
                (Function3) rememberComposableLambda(
                    -1591194596,
                    true,
                    new SectionBody(items, onAction, selectedIdsState, dismissState, onEvent),
                    composer,
                    54
                ),
                composer,
                24582,
                14
            );
            composer.endReplaceGroup();
        }
        // Unit satisfies Function4's Object return.
        return Unit.INSTANCE;
    }
}
