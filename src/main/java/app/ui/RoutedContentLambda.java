/*
 * Adapts several composables to the two-argument form Compose calls with a Composer and a changed
 * value. Each constructor packs its arguments into the shared fields, and invoke casts them back
 * according to kind before forwarding. The incoming changed value is always read and dropped.
 * Kinds 0 and 2 build their flag word from the stored changedFlags with bit 0 set, while kind 1
 * uses updateChangedFlags(1).
 */
package app.ui;

import app.domain.MessageTemplate;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import androidx.compose.runtime.Composer;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.ui.Modifier;
import kotlin.Function;
import kotlin.Unit;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * One class serves three composables, chosen by the kind each constructor sets. Kind 0 calls
 * optionCard, kind 1 calls FilterEditor, and any other kind calls TemplateEditor. The fields
 * content, extra and action hold different types per kind.
 */
public final class RoutedContentLambda implements Function2 {
    /**
     * Fixed by the constructor that is used: 0, 1 or 2.
     */
    public final int kind;
    public final int changedFlags;
    /**
     * Holds a Modifier for kinds 0 and 2 and a RuleFilterDraft for kind 1.
     */
    public final Object content;
    public final boolean enabled;
    public final Function0 onClick;
    /**
     * Holds PaddingValues for kind 0, the onChange callback for kind 1 and the MessageTemplate for
     * kind 2.
     */
    public final Object extra;
    /**
     * Holds the card content for kind 0, onRemove for kind 1 and onEdit for kind 2.
     */
    public final Function action;

    /**
     * The modifier goes into content, the padding into extra and the card content into action,
     * matching the casts in the kind 0 branch.
     */
    public RoutedContentLambda(boolean enabled, Function0 onClick, Modifier modifier, PaddingValues contentPadding, ComposableLambdaImpl cardContent, int changedFlags) {
        this.kind = 0;
        this.enabled = enabled;
        this.onClick = onClick;
        this.content = modifier;
        this.extra = contentPadding;
        this.action = cardContent;
        this.changedFlags = changedFlags;
    }

    /**
     * The trailing int is ignored. Here changedFlags is passed on as the first data argument of
     * FilterEditor, not used as a flag word.
     */
    public RoutedContentLambda(int changedFlags, RuleFilterDraft ruleFilterDraft, boolean enabled, Function0 onClick, Function1 onChange, Function0 onRemove, int i) {
        this.kind = 1;
        this.changedFlags = changedFlags;
        this.content = ruleFilterDraft;
        this.enabled = enabled;
        this.onClick = onClick;
        this.extra = onChange;
        this.action = onRemove;
    }

    /**
     * The template goes into extra and onEdit into action. The casts in the default branch read
     * them back from there.
     */
    public RoutedContentLambda(MessageTemplate template, Function0 onClick, Function4 onEdit, Modifier modifier, boolean enabled, int changedFlags) {
        this.kind = 2;
        this.extra = template;
        this.onClick = onClick;
        this.action = onEdit;
        this.content = modifier;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        switch (this.kind) {
            case 0: {
                // These casts rely on the kind 0 constructor's layout. Storing another type in
                // these fields would throw ClassCastException here.
                Modifier modifier = (Modifier) this.content;
                PaddingValues contentPadding = (PaddingValues) this.extra;
                ComposableLambdaImpl cardContent = (ComposableLambdaImpl) this.action;
                Composer composer = (Composer) composerObject;
                ((Number) changed).intValue();
                // OR-ing in 1 sets the low bit. For example, a stored 6 becomes 7 before
                // updateChangedFlags. optionCard also receives a default mask of 0.
                int updateChangedFlags = updateChangedFlags(this.changedFlags | 1);
                UiComponents.optionCard(this.enabled, this.onClick, modifier, contentPadding, (Function3) cardContent, composer, updateChangedFlags, 0);
                return Unit.INSTANCE;
            }
            case 1: {
                RuleFilterDraft ruleFilterDraft = (RuleFilterDraft) this.content;
                Function1 onChange = (Function1) this.extra;
                Function0 onRemove = (Function0) this.action;
                Composer composer = (Composer) composerObject;
                ((Number) changed).intValue();
                // The stored changedFlags play no part in this flag word. The constant 1 is used
                // whatever was captured.
                int updateChangedFlags = updateChangedFlags(1);
                RuleEditorKt.FilterEditor(this.changedFlags, ruleFilterDraft, this.enabled, this.onClick, onChange, onRemove, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                MessageTemplate template = (MessageTemplate) this.extra;
                Function4 onEdit = (Function4) this.action;
                Modifier modifier = (Modifier) this.content;
                Composer composer = (Composer) composerObject;
                ((Number) changed).intValue();
                int updateChangedFlags = updateChangedFlags(this.changedFlags | 1);
                // Unlike optionCard, TemplateEditor is called with no trailing default mask.
                TemplateUtils.TemplateEditor(template, this.onClick, onEdit, modifier, this.enabled, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
