/*
 * Handles a tap on one option in a rule filter editor: the source-type constructor sets kind 0,
 * the match-type constructor sets kind 1, and invoke branches on it. When the option needs premium
 * and is not temporarily unlocked, onSelect receives a PremiumPlan; otherwise a copy of the draft
 * holding the chosen value goes to onChange.
 */
package app.ui;

import app.domain.MatchType;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import java.util.Collections;

public final class FilterSelectAction implements Function0<Unit> {
    public final int kind;
    public final boolean premiumRequired;
    public final boolean temporarilyUnlocked;
    public final Function1 onSelect;
    public final Function1 onChange;
    public final RuleFilterDraft draft;
    /**
     * Holds a SourceType when kind is 0 and a MatchType when kind is 1; invoke casts it back
     * according to kind.
     */
    public final Enum target;

    public FilterSelectAction(boolean premiumRequired, boolean temporarilyUnlocked, Function1 onSelect, Function1 onChange,
            RuleFilterDraft draft, MatchType target) {
        this.kind = 1;
        this.premiumRequired = premiumRequired;
        this.temporarilyUnlocked = temporarilyUnlocked;
        this.onSelect = onSelect;
        this.onChange = onChange;
        this.draft = draft;
        this.target = target;
    }

    public FilterSelectAction(boolean premiumRequired, boolean temporarilyUnlocked, Function1 onSelect, SourceType target,
            Function1 onChange, RuleFilterDraft draft) {
        this.kind = 0;
        this.premiumRequired = premiumRequired;
        this.temporarilyUnlocked = temporarilyUnlocked;
        this.onSelect = onSelect;
        this.target = target;
        this.onChange = onChange;
        this.draft = draft;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0: {
                SourceType target = (SourceType) this.target;
                // A locked premium filter opens the matching plan instead of changing the draft.
                if (this.premiumRequired && !this.temporarilyUnlocked) {
                    // CONTACT maps to the contact-filter plan; SIM and every other source type map
                    // to the SIM-filter plan.
                    PremiumPlan plan = target == SourceType.CONTACT ? PremiumPlan.CONTACT_FILTER : PremiumPlan.SIM_FILTER;
                    this.onSelect.invoke(plan);
                } else {
                    // Switching source clears data tied to other sources: to CONTACT, the text
                    // becomes empty and the contact fields stay; to SIM, the text and subscription
                    // id stay while contact data is cleared; to any other type only the text
                    // stays, with an empty phone list.
                    RuleFilterDraft updated = draft.copy(draft.getId(), target, draft.getMatchType(),
                            target == SourceType.CONTACT ? "" : draft.getTextValue(),
                            target == SourceType.CONTACT ? draft.getContactLookupKey() : null,
                            target == SourceType.CONTACT ? draft.getContactDisplayName() : null,
                            target == SourceType.CONTACT ? draft.getContactPhoneNumbers() : Collections.emptyList(),
                            target == SourceType.SIM ? draft.getSubscriptionId() : null,
                            draft.getNegated());
                    this.onChange.invoke(updated);
                }
                return Unit.INSTANCE;
            }
            default: {
                MatchType target = (MatchType) this.target;
                if (this.premiumRequired && !this.temporarilyUnlocked) {
                    // Any locked match type opens the regex plan, whichever target was chosen.
                    this.onSelect.invoke(PremiumPlan.REGEX);
                } else {
                    // Only the match type changes; every other field is copied from the draft as
                    // it is.
                    RuleFilterDraft updated = this.draft.copy(this.draft.getId(), this.draft.getType(), target, this.draft.getTextValue(), this.draft.getContactLookupKey(),
                            this.draft.getContactDisplayName(), this.draft.getContactPhoneNumbers(), this.draft.getSubscriptionId(), this.draft.getNegated());
                    this.onChange.invoke(updated);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
