package app.ui;

import app.domain.MatchType;

/**
 * Click handler for a filter choice: kind 0 picks a source type and kind 1 a match type. The
 * constructor used fixes the kind, and the stored target must have the matching enum type.
 */
public final class FilterSelectAction implements o6.a_2 {
    public final int kind;
    public final boolean $premiumRequired;
    public final boolean $temporarilyUnlocked;
    public final o6.c_2 $onSelect;
    public final o6.c_2 $onChange;
    public final RuleFilterDraft $draft;
    public final Enum $target;

    public FilterSelectAction(boolean premiumRequired, boolean temporarilyUnlocked, o6.c_2 onSelect, o6.c_2 onChange,
            RuleFilterDraft draft, MatchType target) {
        this.kind = 1;
        this.$premiumRequired = premiumRequired;
        this.$temporarilyUnlocked = temporarilyUnlocked;
        this.$onSelect = onSelect;
        this.$onChange = onChange;
        this.$draft = draft;
        this.$target = target;
    }

    public FilterSelectAction(boolean premiumRequired, boolean temporarilyUnlocked, o6.c_2 onSelect, SourceType target,
            o6.c_2 onChange, RuleFilterDraft draft) {
        this.kind = 0;
        this.$premiumRequired = premiumRequired;
        this.$temporarilyUnlocked = temporarilyUnlocked;
        this.$onSelect = onSelect;
        this.$target = target;
        this.$onChange = onChange;
        this.$draft = draft;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                SourceType target = (SourceType) this.$target;
                // A locked premium filter opens the matching plan instead of changing the draft.
                if (this.$premiumRequired && !this.$temporarilyUnlocked) {
                    // Only CONTACT maps to the contact plan; every other source type opens the SIM
                    // plan.
                    PremiumPlan plan = target == SourceType.CONTACT ? PremiumPlan.CONTACT_FILTER : PremiumPlan.SIM_FILTER;
                    this.$onSelect.invoke(plan);
                } else {
                    SourceType contact = SourceType.CONTACT;
                    RuleFilterDraft draft = this.$draft;
                    // Switching to CONTACT empties the text but keeps the contact details. Any
                    // other type keeps the text and drops the contact key and name. The
                    // subscription id survives only when the target is SIM.
                    RuleFilterDraft updated = RuleFilterDraft.copy$default(draft, target, null,
                            target == contact ? "" : draft.textValue,
                            target == contact ? draft.contactLookupKey : null,
                            target == contact ? draft.contactDisplayName : null,
                            target == contact ? draft.contactPhoneNumbers : c6.v_2.d,
                            target == SourceType.SIM ? draft.subscriptionId : null,
                            false, 261);
                    this.$onChange.invoke(updated);
                }
                return b6.a0_2.a;
            }
            default: {
                MatchType target = (MatchType) this.$target;
                // While locked, every match type opens the REGEX plan, whichever target was
                // tapped.
                if (this.$premiumRequired && !this.$temporarilyUnlocked) {
                    PremiumPlan plan = PremiumPlan.REGEX;
                    this.$onSelect.invoke(plan);
                } else {
                    // Only the match type is supplied here.
                    RuleFilterDraft updated = RuleFilterDraft.copy$default(this.$draft, null, target, null, null, null,
                            null, null, false, 507);
                    this.$onChange.invoke(updated);
                }
                return b6.a0_2.a;
            }
        }
    }
}
