/*
 * Draws one of two parts of the destination editor as Compose content, chosen by kind. Kind 0
 * builds a column of two rows holding four selectable chips for SMS, Telegram, Bale and Web. Any
 * other kind builds a section header, a divider and a row with an enabled switch and its label.
 * Both branches emit layout nodes by hand through the Composer, with every start call paired with
 * an end call in a fixed order, because remembered values are read back from slots in the same
 * sequence on the next pass. The two MutableState fields are shared with the click and toggle
 * handlers cached in those slots.
 */
package app.ui;

import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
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
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.font.FontWeight;
import ir.solvevex.smsredirector.R;
import app.domain.BotPlatform;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// kind 0: destination kind options in two rows; otherwise the destination header with an enabled switch.
public final class DestinationOptionsLambda implements Function2 {
    /**
     * Read as a UiMode in kind 0 to decide which chip is selected; the other branch only hands it
     * to StateContentLambda.
     */
    public final MutableState destinationState;
    /**
     * Holds a BotPlatform for kind 0 and a Boolean for the switch branch, so a state of the other
     * type makes that branch's cast throw ClassCastException.
     */
    public final MutableState protocolState;
    /**
     * Chooses the branch in invoke: 0 for the kind chips, any other value for the header and
     * switch.
     */
    public final int kind;

    public DestinationOptionsLambda(MutableState destinationState, MutableState protocolState, int kind) {
        this.destinationState = destinationState;
        this.protocolState = protocolState;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Unit unit = Unit.INSTANCE;
        // Fetched once and compared by identity with each rememberedValue(), so a fresh slot can
        // be told apart from a stored handler.
        Object empty = Composer.Companion.getEmpty();
        // Only one branch runs per call, and kind is fixed at construction, so an instance always
        // draws the same part.
        switch (kind) {
            case 0: {
                Composer composer = (Composer) o;
                // Bits 0 and 1 of the changed int decide skipping. A value of 2 (bit 1 only)
                // allows the skip when getSkipping() holds; 0, 1 or 3 always redraw.
                if ((((Number) o1).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // One spacing value is reused for the column and both rows, so the chips are
                    // 10f apart both across and down.
                    float spacing = 10f;
                    // The column holds both rows, spaced 10f apart. Its startReusableNode() is closed by
                    // the last of the three endNode() calls at the end.
                    MeasurePolicy column = ColumnKt.columnMeasurePolicy(ComposeInterop.spacedBy(spacing), Alignment.Companion.getStart(), composer, 6);
                    int columnKeyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                    Modifier baseModifier = Modifier.Companion;
                    // Materialized for the composer at this position, so any composed elements in
                    // the modifier are resolved before the node receives it.
                    Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, baseModifier);
                    Function0 constructor = ComposeUiNode.Companion.getConstructor();
                    // On the first pass getInserting() is true and a new layout node is created;
                    // later passes take the existing node with useNode(), so the setters below
                    // must run in the same order every time.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    // The setter functions are fetched once and reused for both row nodes below,
                    // since all three nodes are ComposeUiNode layouts.
                    Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    set(column, composer, setMeasurePolicy);
                    Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    set(columnLocals, composer, setLocals);
                    Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    // This is the same change test as set(), done inline with a boxed Integer: the
                    // hash is stored and applied only when inserting or when it differs from the
                    // last stored hash.
                    if (composer.getInserting() || !Integer.valueOf(columnKeyHash).equals(composer.rememberedValue())) {
                        composer.updateRememberedValue(columnKeyHash); composer.apply(columnKeyHash, setKeyHash);
                    }
                    Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                    set(columnModifier, composer, setModifier);

                    // First row: SMS and Telegram
                    Alignment.Vertical alignment = Alignment.Companion.getTop();
                    // This row is closed by the endNode() after the Telegram option; both options
                    // must stay before that call.
                    MeasurePolicy firstRow = RowKt.rowMeasurePolicy(ComposeInterop.spacedBy(spacing), alignment, composer, 6);
                    int firstRowKeyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap firstRowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier firstRowModifier = ComposedModifierKt.materializeModifier(composer, baseModifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    set(firstRow, composer, setMeasurePolicy);
                    set(firstRowLocals, composer, setLocals);
                    if (composer.getInserting() || !Integer.valueOf(firstRowKeyHash).equals(composer.rememberedValue())) {
                        composer.updateRememberedValue(firstRowKeyHash); composer.apply(firstRowKeyHash, setKeyHash);
                    }
                    set(firstRowModifier, composer, setModifier);
                    // Labels are resolved during composition, so each pass reads them from the
                    // current resources.
                    String smsLabel = StringResources_androidKt.stringResource(R.string.dest_kind_sms, composer, 0);
                    ContactChannel phoneIcon = ContactChannel.Phone;
                    // SMS and Web are selected by destination kind alone. Telegram and Bale need
                    // kind BOT plus a matching BotPlatform, so at most one of the four options is
                    // selected.
                    boolean smsSelected = (UiMode) destinationState.getValue() == UiMode.SMS;
                    // Each startReplaceGroup(key) is closed by the endReplaceGroup() right after its click lambda is
                    // resolved. Keep these pairs balanced and each key tied to its own call site.
                    composer.startReplaceGroup(792947738);
                    // Inside a fresh replace group this reads the group's own slot. That slot
                    // holds the empty marker on the first pass and the stored handler afterwards.
                    Object smsClick = composer.rememberedValue();
                    // The click lambda is created only when rememberedValue() returns the empty marker, then
                    // stored with updateRememberedValue. It captures destinationState once and is not rebuilt if a
                    // different state object arrives later.
                    if (smsClick == empty) {
                        smsClick = new ResetStateAction(destinationState, 1);
                        composer.updateRememberedValue(smsClick);
                    }
                    // The cast holds because only a Function0 handler is ever stored in this slot.
                    Function0 onSmsClick = (Function0) smsClick;
                    composer.endReplaceGroup();
                    RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
                    // Each chip gets weight 1 with fill true, so the two chips in a row split its
                    // width equally after the gap.
                    DestinationEditorKt.IconChip(smsLabel, phoneIcon, smsSelected, onSmsClick, rowScope.weight(Modifier.Companion, 1f, true), composer, 3120);
                    String telegramLabel = StringResources_androidKt.stringResource(R.string.dest_kind_telegram, composer, 0);
                    ContactChannel telegramIcon = ContactChannel.Telegram;
                    UiMode currentKind = (UiMode) destinationState.getValue();
                    UiMode bot = UiMode.BOT;
                    // Example: kind BOT with protocol BALE gives false here and true for
                    // baleSelected below. smsSelected and webSelected are both false because the
                    // kind is neither SMS nor URL.
                    boolean telegramSelected = currentKind == bot && (BotPlatform) protocolState.getValue() == BotPlatform.TELEGRAM;
                    composer.startReplaceGroup(792962326);
                    Object telegramClick = composer.rememberedValue();
                    if (telegramClick == empty) {
                        // BotPlatformClickLambda kind 0 is used for Telegram and kind 1 for Bale;
                        // both capture the same pair of states.
                        telegramClick = new TwoStateAction(destinationState, protocolState, 0);
                        composer.updateRememberedValue(telegramClick);
                    }
                    Function0 onTelegramClick = (Function0) telegramClick;
                    composer.endReplaceGroup();
                    DestinationEditorKt.IconChip(telegramLabel, telegramIcon, telegramSelected, onTelegramClick, rowScope.weight(Modifier.Companion, 1f, true), composer, 3120);
                    composer.endNode();

                    // Second row: Bale and Web
                    MeasurePolicy secondRow = RowKt.rowMeasurePolicy(ComposeInterop.spacedBy(spacing), alignment, composer, 6);
                    int secondRowKeyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap secondRowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier secondRowModifier = ComposedModifierKt.materializeModifier(composer, baseModifier);
                    // The second row node is set up exactly like the first. It becomes a sibling
                    // of the first row inside the column because the first row was already ended.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    set(secondRow, composer, setMeasurePolicy);
                    set(secondRowLocals, composer, setLocals);
                    if (composer.getInserting() || !Integer.valueOf(secondRowKeyHash).equals(composer.rememberedValue())) {
                        composer.updateRememberedValue(secondRowKeyHash); composer.apply(secondRowKeyHash, setKeyHash);
                    }
                    set(secondRowModifier, composer, setModifier);
                    String baleLabel = StringResources_androidKt.stringResource(R.string.dest_kind_bale, composer, 0);
                    ContactChannel baleIcon = ContactChannel.Chat;
                    boolean baleSelected = (UiMode) destinationState.getValue() == bot && (BotPlatform) protocolState.getValue() == BotPlatform.BALE;
                    composer.startReplaceGroup(792983602);
                    Object baleClick = composer.rememberedValue();
                    if (baleClick == empty) {
                        baleClick = new TwoStateAction(destinationState, protocolState, 1);
                        composer.updateRememberedValue(baleClick);
                    }
                    Function0 onBaleClick = (Function0) baleClick;
                    composer.endReplaceGroup();
                    DestinationEditorKt.IconChip(baleLabel, baleIcon, baleSelected, onBaleClick, rowScope.weight(Modifier.Companion, 1f, true), composer, 3120);
                    String webLabel = StringResources_androidKt.stringResource(R.string.dest_kind_web, composer, 0);
                    ContactChannel webIcon = ContactChannel.Web;
                    boolean webSelected = (UiMode) destinationState.getValue() == UiMode.URL;
                    composer.startReplaceGroup(793000314);
                    Object webClick = composer.rememberedValue();
                    if (webClick == empty) {
                        // The Web handler is a ResetStateAction like the SMS one, built with 2
                        // instead of 1 and holding only destinationState.
                        webClick = new ResetStateAction(destinationState, 2);
                        composer.updateRememberedValue(webClick);
                    }
                    Function0 onWebClick = (Function0) webClick;
                    composer.endReplaceGroup();
                    DestinationEditorKt.IconChip(webLabel, webIcon, webSelected, onWebClick, rowScope.weight(Modifier.Companion, 1f, true), composer, 3120);
                    // The first endNode() closes the second row and the next one closes the column.
                    composer.endNode();
                    composer.endNode();
                }
                break;
            }
            default: {
                Composer composer = (Composer) o;
                // This is the same skip rule as kind 0; when it skips, the header, divider and row
                // below are not emitted again and the previous output stays.
                if ((((Number) o1).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The header branch emits the destination SettingRow, then a divider, then the
                    // enabled row.
                    UiComponents.sectionHeader(
                        StringResources_androidKt.stringResource(R.string.destination_label, composer, 0),
                        null,
                        null,
                        (Function2) ComposableLambdaKt.rememberComposableLambda(216771375, true, new StateContentLambda(destinationState, 0), composer, 54),
                        composer,
                        3072,
                        6
                    );
                    UiComponents.divider(null, composer, 0, 1);
                    Alignment.Vertical alignment = Alignment.Companion.getCenterVertically();
                    // Unlike the kind-0 rows, this row centres its children vertically, and its
                    // modifier below fills the full width.
                    MeasurePolicy row = RowKt.rowMeasurePolicy(ComposeInterop.spacedBy(10f), alignment, composer, 54);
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
                    set(row, composer, ComposeUiNode.Companion.getSetMeasurePolicy());
                    set(locals, composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    if (composer.getInserting() || !Integer.valueOf(keyHash).equals(composer.rememberedValue())) {
                        composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash);
                    }
                    set(rowModifier, composer, ComposeUiNode.Companion.getSetModifier());
                    // The switch's checked value and its toggle both act on protocolState, not
                    // destinationState.
                    boolean checked = DestinationOptions.isEnabled(protocolState);
                    // This key differs from the four kind-0 keys. Only one branch runs per call,
                    // but its groups must still stay balanced.
                    composer.startReplaceGroup(-861054771);
                    Object toggle = composer.rememberedValue();
                    if (toggle == empty) {
                        // Unlike the rule switch in RulesPanelLambda, this toggle is cached only
                        // on the empty marker, with no change check on protocolState.
                        toggle = new StateUpdater(protocolState, 2);
                        composer.updateRememberedValue(toggle);
                    }
                    // The cached handler is cast to Function1 because the switch passes the new
                    // checked value, whereas the chip handlers take no argument.
                    Function1 onCheckedChange = (Function1) toggle;
                    composer.endReplaceGroup();
                    UiComponents.switchToggle(checked, onCheckedChange, null, false, composer, 48, 12);
                    String label = StringResources_androidKt.stringResource(R.string.enabled, composer, 0);
                    FontWeight fontWeight = FontWeight.Companion.getMedium();
                    float fontSize = 14.5f;
                    // The label is emitted after the switch, so it follows the switch inside the
                    // same row.
                    ComposeInterop.primaryText(
                        label,
                        fontSize,
                        fontWeight,
                        composer,
                        0
                    );
                    // This closes the row opened at startReusableNode(); the label must stay before it to remain
                    // in the same row.
                    composer.endNode();
                }
                break;
            }
        }
        return unit;
    }

    // Updater.set: the node setter runs when the node is new or the value changed.
    private static void set(Object value, Composer composer, Function2 block) {
        // rememberedValue() reads the next slot, so this comparison matches the value stored by
        // the same set() call on the previous pass only while the call order stays fixed. Example:
        // an unchanged measure policy equals the stored one, and its setter is not run again.
        if (composer.getInserting() || !java.util.Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, block);
        }
    }
}
