package app.ui;

import app.domain.MessageTemplate;

/**
 * One class serves three composables, chosen by the kind each constructor sets. Kind 0 calls
 * cardItem, kind 1 calls ContactFilterRow, and any other kind calls TemplateEditor. The fields
 * content, extra and action hold different types per kind.
 */
public final class RoutedContentLambda implements o6.e_2 {
    public final int kind;
    public final int changedFlags;
    public final Object content;
    public final boolean enabled;
    public final o6.a_2 onClick;
    public final Object extra;
    public final b6.e_2 action;

    public RoutedContentLambda(boolean enabled, o6.a_2 onClick, x0.o_2 content, z.r0_2 extra, t0.b_2 action, int changedFlags) {
        this.kind = 0;
        this.enabled = enabled;
        this.onClick = onClick;
        this.content = content;
        this.extra = extra;
        this.action = action;
        this.changedFlags = changedFlags;
    }

    /**
     * The trailing int is ignored. Here changedFlags is passed on as the first data argument of
     * ContactFilterRow, not used as a flag word.
     */
    public RoutedContentLambda(int changedFlags, RuleFilterDraft ruleFilterDraft, boolean enabled, o6.a_2 onClick, o6.c_2 onChange, o6.a_2 onRemove, int i) {
        this.kind = 1;
        this.changedFlags = changedFlags;
        this.content = ruleFilterDraft;
        this.enabled = enabled;
        this.onClick = onClick;
        this.extra = onChange;
        this.action = onRemove;
    }

    /**
     * The MessageTemplate parameter is stored in extra and read back as the template. The trailing
     * int becomes changedFlags.
     */
    public RoutedContentLambda(MessageTemplate onRemove, o6.a_2 onClick, o6.g_2 onEdit, x0.o_2 content, boolean enabled, int i) {
        this.kind = 2;
        this.extra = onRemove;
        this.onClick = onClick;
        this.action = onEdit;
        this.content = content;
        this.enabled = enabled;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        // Each branch casts the fields back to the types its own constructor stored. A mismatch
        // between kind and field types raises ClassCastException.
        switch (this.kind) {
            case 0: {
                x0.o_2 modifier = (x0.o_2) this.content;
                z.r0_2 cardState = (z.r0_2) this.extra;
                t0.b_2 composableFunction = (t0.b_2) this.action;
                l0.p_2 composer = (l0.p_2) composerObject;
                ((Number) changed).intValue();
                int updateChangedFlags = l0.d_2.S(this.changedFlags | 1);
                UiComponents.cardItem(this.enabled, this.onClick, modifier, cardState, composableFunction, composer, updateChangedFlags);
                return b6.a0_2.a;
            }
            case 1: {
                RuleFilterDraft ruleFilterDraft = (RuleFilterDraft) this.content;
                o6.c_2 onChange = (o6.c_2) this.extra;
                o6.a_2 onRemove = (o6.a_2) this.action;
                l0.p_2 composer = (l0.p_2) composerObject;
                ((Number) changed).intValue();
                // changedFlags is already passed as data in this branch, so the flag word is built
                // from 1 alone.
                int updateChangedFlags = l0.d_2.S(1);
                RuleEditorKt.ContactFilterRow(this.changedFlags, ruleFilterDraft, this.enabled, this.onClick, onChange, onRemove, composer, updateChangedFlags);
                return b6.a0_2.a;
            }
            default: {
                MessageTemplate template = (MessageTemplate) this.extra;
                o6.g_2 onEdit = (o6.g_2) this.action;
                x0.o_2 modifier = (x0.o_2) this.content;
                l0.p_2 composer = (l0.p_2) composerObject;
                ((Number) changed).intValue();
                int updateChangedFlags = l0.d_2.S(this.changedFlags | 1);
                TemplateUtils.TemplateEditor(template, this.onClick, onEdit, modifier, this.enabled, composer, updateChangedFlags);
                return b6.a0_2.a;
            }
        }
    }
}
