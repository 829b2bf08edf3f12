/*
 * One Function3 class serves two composable bodies, chosen by kind. Kind 0 draws a contact icon
 * beside a one-line label. Any other kind draws a chip per template, and clicking one writes that
 * template's choice into a shared state. primary and secondary are untyped and cast inside each
 * branch, so their types must match the kind given at construction.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;
import app.domain.MessageTemplate;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class ContentLambda implements Function3 {
    /**
     * A ContactChannel for kind 0, otherwise a MainUiState; a mismatch with kind throws
     * ClassCastException during composition.
     */
    public final Object primary;
    public final int kind;
    /**
     * The label String for kind 0, otherwise the MutableState holding the selected template id.
     */
    public final Object secondary;

    public ContentLambda(Object primary, int kind, Object secondary) {
        this.primary = primary;
        this.kind = kind;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        // Kind 0 draws an icon with a label; any other kind draws one chip per template.
        switch (kind) {
            case 0: {
                Composer composer = (Composer) o1;
                // For example, changed 16 with skipping true skips the group, while changed 17, or
                // 16 without skipping, draws it.
                int changed = ((Number) o2).intValue();
                // With bit 4 of changed set, bit 0 clear and composer.getSkipping() true, composer.skipToGroupEnd() runs
                // instead of drawing.
                if ((changed & 0x11) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    UiComponents.contactIcon((ContactChannel) primary, null, 32f, composer, 384, 2);
                    FontWeight weight = FontWeight.Companion.getMedium();
                    float fontSize = 14f;
                    // The text colour is read from LocalAppTheme each time this body composes.
                    long color = ((AppTheme) composer.consume(ThemeKt.LocalAppTheme)).colors.getTextColor();
                    // One line, no soft wrap and ellipsis on, so a long label ends in an ellipsis
                    // instead of wrapping.
                    ComposeInterop.materialText(
                        (String) secondary, Modifier.Companion, color, fontSize, weight, true, false, 1,
                        composer, 0);
                }
                // Break keeps the kind-0 case from falling into the template chips.
                break;
            }

            default: {
                Composer composer = (Composer) o1;
                int changed = ((Number) o2).intValue();
                if ((changed & 0x11) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Chips follow the order of getTemplates, and an empty list draws nothing.
                    List<MessageTemplate> items = ((MainUiState) primary).getTemplates();
                    MutableState selectedState = (MutableState) secondary;
                    for (MessageTemplate template : items) {
                        String name = template.getName();
                        Saver selectedIds = RuleEditorKt.selectedIdsSaver;
                        // A null selection matches no template, so no chip is marked selected.
                        boolean selected = template.getId().equals((String) selectedState.getValue());

                        // Cached in the composition until the captured values change.
                        composer.startReplaceGroup(1156091809);
                        // The single | runs both changed calls on every pass, so the composer's
                        // slot reads stay in step.
                        boolean clickChanged = composer.changed(selectedState) | composer.changed(template);
                        Object cached = composer.rememberedValue();
                        if (clickChanged || cached == Composer.Companion.getEmpty()) {
                            // Each template keeps its own SelectTemplateAction, rebuilt when
                            // selectedState or template reports a change.
                            cached = new SelectTemplateAction(template, selectedState, 0);
                            composer.updateRememberedValue(cached);
                        }
                        Function0 onClick = (Function0) cached;
                        composer.endReplaceGroup();

                        // The nulls leave modifier, icons and trailing colour to chip's own
                        // defaults; only name, click and selection vary per template.
                        UiComponents.chip(name, onClick, null, selected, null, null, null, composer, 0, 116);
                    }
                }
                // Unit is returned from either branch because Function3 must produce an Object.
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
