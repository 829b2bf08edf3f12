/*
 * A no-argument callback that holds two Compose state holders and an integer kind, and on invoke
 * writes into both states as the kind selects. The states are untyped, so what each one must hold
 * depends on the kind: a mode and a platform, two booleans, or a list of tab names and a tab.
 * invoke always returns Unit, so an instance can be passed wherever a Kotlin () -> Unit is
 * expected.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import app.domain.BotPlatform;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import java.util.List;

public final class TwoStateAction implements Function0 {
    public final int kind;
    public final MutableState first;
    public final MutableState second;

    public TwoStateAction(MutableState first, MutableState second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Kinds 0 and 1 switch to BOT mode with Telegram or Bale, and kind 2 sets false and true. Any
     * other kind removes an entry from the stored list and opens the tab that entry names.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.first.setValue(UiMode.BOT);
                this.second.setValue(BotPlatform.TELEGRAM);
                break;
            case 1:
                this.first.setValue(UiMode.BOT);
                this.second.setValue(BotPlatform.BALE);
                break;
            case 2:
                this.first.setValue(Boolean.FALSE);
                this.second.setValue(Boolean.TRUE);
                break;
            // Here first must hold a non-empty List of strings, because on an empty list last
            // throws NoSuchElementException before anything is written. For example, a list ending
            // in the name X becomes the same list without X, and second becomes
            // RuleTab.valueOf(X).
            default:
                // The name is read before the list is replaced, so it comes from the old list.
                String tabName = (String) CollectionsKt.last((List) this.first.getValue());
                this.first.setValue(CollectionsKt.dropLast((List) this.first.getValue(), 1));
                // RuleTab.valueOf throws IllegalArgumentException when the string is not a RuleTab
                // constant name.
                this.second.setValue(RuleTab.valueOf(tabName));
                break;
        }
        return Unit.INSTANCE;
    }
}
