/*
 * Composes the screen for the tab held in screenState and hands it callbacks built from the
 * captured objects. Each case opens a replace group for the whole tab and reads uiState. It then
 * builds its callbacks one by one, each inside its own replace group: rememberedValue returns what
 * was stored at that position, and updateRememberedValue replaces it when the wrapped object
 * changed or nothing is stored yet. Method references bind viewModel, OptionCallback binds
 * navigate or onOpenPremium, PermissionLauncher binds permissionLauncher and ResetStateAction
 * binds showTemplates. Because the composer matches stored values by position, the order and
 * balance of groups and remember calls in each case must be kept.
 */
package app.ui;

import actions.ReferenceAction;
import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import app.input.ReferenceCallback;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.functions.Function7;
import kotlin.reflect.KFunction;
import toggles.ReferenceToggle;

/**
 * Draws the screen for the tab held in screenState and wires each screen's callbacks to the
 * captured viewModel, navigate, permissionLauncher and plain callbacks. It is called with the
 * composer and an int of flags, and always returns Unit.
 */
public final class TabContent implements Function2 {
    /**
     * Receiver of every method reference built in invoke. A different instance, compared by
     * identity through changedInstance, causes each of those references to be rebuilt on the next
     * composition.
     */
    public final HomeViewModel viewModel;
    /**
     * Only the home tab uses it, wrapped four times in OptionCallback with different numbers. Each
     * wrapper is rebuilt when composer.changed reports navigate as different.
     */
    public final Function1 navigate;
    /**
     * The rules and destinations tabs read canSendSms directly, and the whole object is passed to
     * settingsContent. As a plain field, it needs a new TabContent to show a new snapshot.
     */
    public final PermissionSnapshot permissions;
    /**
     * Shared by the rules, destinations and settings tabs. Each tab stores its own
     * PermissionLauncher wrapper in its own group, so the three wrappers are rebuilt separately.
     */
    public final ManagedActivityResultLauncher permissionLauncher;
    /**
     * Used only by the settings tab, through an OptionCallback.
     */
    public final Function1 onOpenPremium;
    /**
     * Passed to settingsContent as is, with no remembered wrapper, so the screen calls exactly
     * what the caller captured.
     */
    public final Function0 onRequestBatteryExemption;
    /**
     * Passed to settingsContent unchanged. As a Function1, the screen calls it with one argument.
     */
    public final Function1 onSubscribe;
    /**
     * Must hold a RuleTab. Its ordinal picks the case, so reordering the RuleTab constants changes
     * which screen each tab shows.
     */
    public final MutableState screenState;
    /**
     * Each case casts its value to MainUiState; another type fails with ClassCastException.
     */
    public final State uiState;
    /**
     * Never read here. It is only handed to ResetStateAction on the home and settings tabs.
     */
    public final MutableState showTemplates;

    /**
     * The three state values are read through getValue on every invoke, so their changes are seen
     * without a new instance. The other values stay as captured here.
     */
    public TabContent(HomeViewModel viewModel, Function1 navigate, PermissionSnapshot permissions, ManagedActivityResultLauncher permissionLauncher, Function1 onOpenPremium, Function0 onRequestBatteryExemption, Function1 onSubscribe, MutableState screenState, State uiState, MutableState showTemplates) {
        this.viewModel = viewModel;
        this.navigate = navigate;
        this.permissions = permissions;
        this.permissionLauncher = permissionLauncher;
        this.onOpenPremium = onOpenPremium;
        this.onRequestBatteryExemption = onRequestBatteryExemption;
        this.onSubscribe = onSubscribe;
        this.screenState = screenState;
        this.uiState = uiState;
        this.showTemplates = showTemplates;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // A composerObj that is not a Composer fails this cast before any group is opened.
        Composer composer = (Composer) composerObj;
        // Only the two low bits of this value are tested below.
        int intValue = ((Number) changedObj).intValue();
        // Nothing changed and the composer may skip: reuse the previous content.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            // skipToGroupEnd keeps every stored callback and the screen as they were, so this path
            // reads and replaces no remembered value.
            composer.skipToGroupEnd();
        } else {
            // One screen per tab, chosen by the tab's position.
            switch (((RuleTab) this.screenState.getValue()).ordinal()) {
                case 0:
                    // Every startReplaceGroup in a case is closed by an endReplaceGroup, and this one is closed after
                    // the screen call. Keep the pairs balanced and the keys distinct when adding
                    // or removing a step.
                    composer.startReplaceGroup(474298297);
                    // uiState is read inside each case, so it is read only for the tab being
                    // shown.
                    final MainUiState homeState = (MainUiState) this.uiState.getValue();
                    // Every inner group holds exactly one remembered value, so rememberedValue and
                    // updateRememberedValue always address that group's single slot.
                    composer.startReplaceGroup(474301580);
                    // The callback is rebuilt only when the changedInstance check on viewModel reports a change
                    // or the stored value is Composer.Empty. Otherwise the stored callback is reused, and
                    // the same pattern guards every callback below.
                    boolean changed = composer.changedInstance(this.viewModel);
                    Object rememberedValue = composer.rememberedValue();
                    // On the first composition rememberedValue is Composer.Empty, so the reference
                    // is built and stored. On a later composition with the same viewModel both
                    // tests fail, and the stored reference is returned unchanged.
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        // The leading 1 is the parameter count of the bound method, since
                        // setForegroundServiceEnabled takes one boolean. The settings tab binds
                        // the same method in its own group.
                        Object adapt = new ReferenceCallback(1, this.viewModel, HomeViewModel.class, "setForegroundServiceEnabled", "setForegroundServiceEnabled(Z)V", 0, 6);
                        // Storing before use means the next composition at this position gets this
                        // same object back, so the screen sees an unchanged callback.
                        composer.updateRememberedValue(adapt);
                        rememberedValue = adapt;
                    }
                    // Both paths leave rememberedValue holding the callback. The two casts narrow
                    // it to the one-argument function that ForwardingContent expects, and they
                    // throw ClassCastException if a different value were stored at this position.
                    KFunction kFunction = (KFunction) rememberedValue;
                    composer.endReplaceGroup();
                    final Function1 onToggleForwarding = (Function1) kFunction;
                    composer.startReplaceGroup(474304546);
                    // changed compares navigate by equality, while the viewModel steps use
                    // changedInstance, which compares by identity.
                    final boolean changed2 = composer.changed(this.navigate);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changed2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        // This calls navigate(RuleTab.Settings). Options 4, 5 and 6 below go to
                        // Rules, Destinations and Logs.
                        Object adapt2 = new OptionCallback(this.navigate, 3);
                        composer.updateRememberedValue(adapt2);
                        rememberedValue2 = adapt2;
                    }
                    final Function0 onOpenSettings = (Function0) rememberedValue2;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(474307039);
                    final boolean changed3 = composer.changed(this.navigate);
                    Object rememberedValue3 = composer.rememberedValue();
                    if (changed3 || rememberedValue3 == Composer.Companion.getEmpty()) {
                        // Same pattern with 4. Each of the four navigate wrappers has its own
                        // group and key, so they are stored and rebuilt independently even though
                        // they all depend on navigate.
                        Object adapt3 = new OptionCallback(this.navigate, 4);
                        composer.updateRememberedValue(adapt3);
                        rememberedValue3 = adapt3;
                    }
                    final Function0 onNewRule = (Function0) rememberedValue3;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(474309670);
                    final boolean changed4 = composer.changed(this.navigate);
                    Object rememberedValue4 = composer.rememberedValue();
                    if (changed4 || rememberedValue4 == Composer.Companion.getEmpty()) {
                        Object adapt4 = new OptionCallback(this.navigate, 5);
                        composer.updateRememberedValue(adapt4);
                        rememberedValue4 = adapt4;
                    }
                    final Function0 onNewDestination = (Function0) rememberedValue4;
                    // The group opened by startReplaceGroup(474309670) is closed here, right
                    // before the next group opens.
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(474312478);
                    Object rememberedValue5 = composer.rememberedValue();
                    // No change check guards this step: it is built only when the stored value is
                    // Composer.Empty. A different showTemplates passed later therefore does not rebuild it.
                    if (rememberedValue5 == Composer.Companion.getEmpty()) {
                        Object adaptReset = new ResetStateAction(this.showTemplates, 21);
                        composer.updateRememberedValue(adaptReset);
                        rememberedValue5 = adaptReset;
                    }
                    final Function0 homeOnOpenTemplates = (Function0) rememberedValue5;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(474314878);
                    final boolean changed6 = composer.changed(this.navigate);
                    Object rememberedValue6 = composer.rememberedValue();
                    if (changed6 || rememberedValue6 == Composer.Companion.getEmpty()) {
                        Object adapt5 = new OptionCallback(this.navigate, 6);
                        composer.updateRememberedValue(adapt5);
                        rememberedValue6 = adapt5;
                    }
                    final Function0 onOpenLogs = (Function0) rememberedValue6;
                    // Every inner group of this tab is closed before ForwardingContent runs, so
                    // the screen composes directly inside the outer tab group.
                    composer.endReplaceGroup();
                    // Argument order is the state, the switch setter, the Settings, Rules and
                    // Destinations shortcuts, the showTemplates reset, then the Logs shortcut.
                    ForwardingScreens.ForwardingContent(homeState, onToggleForwarding, onOpenSettings, onNewRule, onNewDestination, homeOnOpenTemplates, onOpenLogs, composer, 196608);
                    // Closes this tab's outer group. It must come after the screen call so the
                    // screen's own groups are nested inside it.
                    composer.endReplaceGroup();
                    // Without the break, control would fall into the next case and open that tab's
                    // groups and screen as well.
                    break;
                case 1:
                    // Same layout as the home tab: one outer group, then one inner group per
                    // callback, eight in all.
                    composer.startReplaceGroup(474319258);
                    final MainUiState rulesState = (MainUiState) this.uiState.getValue();
                    // canSendSms is a plain field of the captured permissions, read each time this
                    // case runs. It is not a state read.
                    final boolean canSendSms = permissions.canSendSms;
                    composer.startReplaceGroup(474324598);
                    // changedInstance compares by identity, so a new launcher object rebuilds this
                    // wrapper even when it is equal to the old one.
                    final boolean changed5 = composer.changedInstance(this.permissionLauncher);
                    Object rememberedValue7 = composer.rememberedValue();
                    if (changed5 || rememberedValue7 == Composer.Companion.getEmpty()) {
                        // This tab uses option 1; the destinations and settings tabs use options 2
                        // and 3 with the same permissionLauncher.
                        Object adapt6 = new PermissionLauncher(this.permissionLauncher, 1);
                        composer.updateRememberedValue(adapt6);
                        rememberedValue7 = adapt6;
                    }
                    // The cast to Function0 requires PermissionLauncher to implement it. The
                    // screen calls it with no arguments.
                    final Function0 rulesOnRequestSendSms = (Function0) rememberedValue7;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(474330713);
                    final boolean changed7 = composer.changedInstance(this.viewModel);
                    Object rememberedValue8 = composer.rememberedValue();
                    if (changed7 || rememberedValue8 == Composer.Companion.getEmpty()) {
                        // saveRule takes six parameters, matching the leading 6 and the Function6
                        // cast. A changed signature needs both the count and the cast updated.
                        Object adapt7 = new RuleSubmitRef(6, this.viewModel, HomeViewModel.class, "saveRule", "saveRule(Ljava/lang/String;Ljava/lang/String;ZLjava/util/List;Lir/example/smsredirector/domain/ConditionGroup;Lir/example/smsredirector/domain/TemplateSelection;)V", 0, 2);
                        composer.updateRememberedValue(adapt7);
                        rememberedValue8 = adapt7;
                    }
                    // The stored value goes through KFunction to Function6. RuleSubmitRef must
                    // implement both, or this line throws ClassCastException; the same class is
                    // cast to Function6 again for saveBotDestination.
                    final Function6 onSaveRule = (Function6) ((KFunction) rememberedValue8);
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(474333085);
                    final boolean changed8 = composer.changedInstance(this.viewModel);
                    Object rememberedValue9 = composer.rememberedValue();
                    if (changed8 || rememberedValue9 == Composer.Companion.getEmpty()) {
                        // saveTemplate takes four parameters and returns a String, hence the
                        // Function4 cast.
                        Object adapt8 = new RuleFilterRefAdapter(4, this.viewModel, HomeViewModel.class, "saveTemplate", "saveTemplate(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)Ljava/lang/String;", 0, 1);
                        composer.updateRememberedValue(adapt8);
                        rememberedValue9 = adapt8;
                    }
                    // Cast to Function4 at once, so the editor receives a four-argument function
                    // whose String result comes from saveTemplate.
                    final Function4 onSaveTemplate = (Function4) ((KFunction) rememberedValue9);
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(474335779);
                    final boolean changed9 = composer.changedInstance(this.viewModel);
                    Object rememberedValue10 = composer.rememberedValue();
                    if (changed9 || rememberedValue10 == Composer.Companion.getEmpty()) {
                        // Five parameters, hence Function5. The destinations tab builds its own
                        // reference to the same method.
                        Object adapt9 = new SmsDestinationSaveRef(5, this.viewModel, HomeViewModel.class, "saveSmsDestination", "saveSmsDestination(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/Integer;Z)Ljava/lang/String;", 0, 0);
                        composer.updateRememberedValue(adapt9);
                        rememberedValue10 = adapt9;
                    }
                    // Cast to Function5 for the five parameters. The destinations tab casts its
                    // own reference the same way.
                    final Function5 rulesOnSaveSmsDestination = (Function5) ((KFunction) rememberedValue10);
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(474338659);
                    final boolean changed10 = composer.changedInstance(this.viewModel);
                    Object rememberedValue11 = composer.rememberedValue();
                    // RuleSubmitRef serves both six-parameter methods. This reference and the
                    // saveRule one differ in method name, signature and final argument, which is 0
                    // here and 2 there.
                    if (changed10 || rememberedValue11 == Composer.Companion.getEmpty()) {
                        // Six parameters, hence Function6.
                        Object adapt10 = new RuleSubmitRef(6, this.viewModel, HomeViewModel.class, "saveBotDestination", "saveBotDestination(Ljava/lang/String;Ljava/lang/String;Lir/example/smsredirector/domain/BotProvider;Ljava/lang/String;Ljava/lang/String;Z)Ljava/lang/String;", 0, 0);
                        composer.updateRememberedValue(adapt10);
                        rememberedValue11 = adapt10;
                    }
                    // Cast to Function6 for the six parameters of saveBotDestination.
                    final Function6 rulesOnSaveBotDestination = (Function6) ((KFunction) rememberedValue11);
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(474341539);
                    final boolean changed11 = composer.changedInstance(this.viewModel);
                    Object rememberedValue12 = composer.rememberedValue();
                    if (changed11 || rememberedValue12 == Composer.Companion.getEmpty()) {
                        // Seven parameters, hence Function7, the widest callback passed here.
                        Object adapt11 = new WebhookSaveAdapter(7, this.viewModel, HomeViewModel.class, "saveUrlDestination", "saveUrlDestination(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lir/example/smsredirector/domain/HttpMethod;Ljava/util/List;Ljava/lang/String;Z)Ljava/lang/String;", 0, 0);
                        composer.updateRememberedValue(adapt11);
                        rememberedValue12 = adapt11;
                    }
                    final Function7 rulesOnSaveUrlDestination = (Function7) ((KFunction) rememberedValue12);
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(474344155);
                    final boolean changed12 = composer.changedInstance(this.viewModel);
                    Object rememberedValue13 = composer.rememberedValue();
                    if (changed12 || rememberedValue13 == Composer.Companion.getEmpty()) {
                        // deleteRule takes one ForwardingRule, so it uses the one-parameter
                        // ReferenceCallback. setForegroundServiceEnabled does the same with final
                        // argument 6; this one has 7.
                        Object adapt12 = new ReferenceCallback(1, this.viewModel, HomeViewModel.class, "deleteRule", "deleteRule(Lir/example/smsredirector/domain/ForwardingRule;)V", 0, 7);
                        composer.updateRememberedValue(adapt12);
                        rememberedValue13 = adapt12;
                    }
                    // Cast to Function1 straight away, unlike setRuleEnabled below, which is cast
                    // only at the call.
                    final Function1 onDeleteRule = (Function1) ((KFunction) rememberedValue13);
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(474346751);
                    final boolean changed13 = composer.changedInstance(this.viewModel);
                    Object rememberedValue14 = composer.rememberedValue();
                    if (changed13 || rememberedValue14 == Composer.Companion.getEmpty()) {
                        // setRuleEnabled takes the rule and a boolean. The reference stays a
                        // KFunction until the Function2 cast at the call.
                        Object adapt13 = new ReferenceToggle(2, this.viewModel, HomeViewModel.class, "setRuleEnabled", "setRuleEnabled(Lir/example/smsredirector/domain/ForwardingRule;Z)V", 0, 2);
                        composer.updateRememberedValue(adapt13);
                        rememberedValue14 = adapt13;
                    }
                    // Left as KFunction here and cast at the call. The destinations, logs and
                    // settings tabs treat their last reference the same way.
                    final KFunction onToggleRuleEnabled = (KFunction) rememberedValue14;
                    composer.endReplaceGroup();
                    // Argument order is the state, canSendSms, the permissionLauncher callback, the five
                    // save functions, deleteRule, then setRuleEnabled.
                    RuleEditorKt.RulesEditorScreen(rulesState, canSendSms, rulesOnRequestSendSms, onSaveRule, onSaveTemplate, rulesOnSaveSmsDestination, rulesOnSaveBotDestination, rulesOnSaveUrlDestination, onDeleteRule, (Function2) onToggleRuleEnabled, composer, 0);
                    // Closes the rules tab group after RulesEditorScreen, balancing the group
                    // opened at the top of this case.
                    composer.endReplaceGroup();
                    // Each case ends in break after closing its outer group, so exactly one tab
                    // group is composed per invoke.
                    break;
                case 2:
                    // The destinations tab repeats the rules tab's steps without saveRule and
                    // saveTemplate and adds test sending, giving seven inner groups in all.
                    composer.startReplaceGroup(474351350);
                    final MainUiState destinationsState = (MainUiState) this.uiState.getValue();
                    // Read from the same captured permissions object as the rules tab, so both
                    // tabs show the same permission state for one TabContent.
                    final boolean destinationsCanSendSms = this.permissions.canSendSms;
                    composer.startReplaceGroup(474356950);
                    final boolean changed14 = composer.changedInstance(this.permissionLauncher);
                    Object rememberedValue15 = composer.rememberedValue();
                    if (changed14 || rememberedValue15 == Composer.Companion.getEmpty()) {
                        // A second PermissionLauncher around the same launcher, remembered in this
                        // tab's own group.
                        Object adapt14 = new PermissionLauncher(this.permissionLauncher, 2);
                        composer.updateRememberedValue(adapt14);
                        rememberedValue15 = adapt14;
                    }
                    final Function0 destinationsOnRequestSendSms = (Function0) rememberedValue15;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(474363395);
                    final boolean changed15 = composer.changedInstance(this.viewModel);
                    Object rememberedValue16 = composer.rememberedValue();
                    if (changed15 || rememberedValue16 == Composer.Companion.getEmpty()) {
                        // This is a separate reference to saveSmsDestination from the one on the
                        // rules tab, built and stored in this tab's own group.
                        Object adapt15 = new SmsDestinationSaveRef(5, this.viewModel, HomeViewModel.class, "saveSmsDestination", "saveSmsDestination(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/Integer;Z)Ljava/lang/String;", 0, 1);
                        composer.updateRememberedValue(adapt15);
                        rememberedValue16 = adapt15;
                    }
                    // Cast to Function5 here and passed as the first of the three destination
                    // savers.
                    final Function5 destinationsOnSaveSmsDestination = (Function5) ((KFunction) rememberedValue16);
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(474366275);
                    final boolean changed16 = composer.changedInstance(this.viewModel);
                    Object rememberedValue17 = composer.rememberedValue();
                    if (changed16 || rememberedValue17 == Composer.Companion.getEmpty()) {
                        // Same class, method and arity as on the rules tab. Only the final
                        // argument differs, 1 here and 0 there, and the two references are
                        // remembered separately.
                        Object adapt16 = new RuleSubmitRef(6, this.viewModel, HomeViewModel.class, "saveBotDestination", "saveBotDestination(Ljava/lang/String;Ljava/lang/String;Lir/example/smsredirector/domain/BotProvider;Ljava/lang/String;Ljava/lang/String;Z)Ljava/lang/String;", 0, 1);
                        composer.updateRememberedValue(adapt16);
                        rememberedValue17 = adapt16;
                    }
                    final Function6 destinationsOnSaveBotDestination = (Function6) ((KFunction) rememberedValue17);
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(474369155);
                    final boolean changed17 = composer.changedInstance(this.viewModel);
                    Object rememberedValue18 = composer.rememberedValue();
                    if (changed17 || rememberedValue18 == Composer.Companion.getEmpty()) {
                        // Likewise a second saveUrlDestination reference, with final argument 1
                        // against 0 on the rules tab.
                        Object adapt17 = new WebhookSaveAdapter(7, this.viewModel, HomeViewModel.class, "saveUrlDestination", "saveUrlDestination(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lir/example/smsredirector/domain/HttpMethod;Ljava/util/List;Ljava/lang/String;Z)Ljava/lang/String;", 0, 1);
                        composer.updateRememberedValue(adapt17);
                        rememberedValue18 = adapt17;
                    }
                    // Cast to Function7 and passed as the third destination saver.
                    final Function7 destinationsOnSaveUrlDestination = (Function7) ((KFunction) rememberedValue18);
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(474372002);
                    final boolean changed18 = composer.changedInstance(this.viewModel);
                    Object rememberedValue19 = composer.rememberedValue();
                    if (changed18 || rememberedValue19 == Composer.Companion.getEmpty()) {
                        // deleteDestination takes one Destination. This ReferenceCallback has
                        // final argument 8 and is cast to Function1 right after.
                        Object adapt18 = new ReferenceCallback(1, this.viewModel, HomeViewModel.class, "deleteDestination", "deleteDestination(Lir/example/smsredirector/domain/Destination;)V", 0, 8);
                        composer.updateRememberedValue(adapt18);
                        rememberedValue19 = adapt18;
                    }
                    final Function1 onDeleteDestination = (Function1) ((KFunction) rememberedValue19);
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(474374528);
                    final boolean changed19 = composer.changedInstance(this.viewModel);
                    Object rememberedValue20 = composer.rememberedValue();
                    if (changed19 || rememberedValue20 == Composer.Companion.getEmpty()) {
                        // sendTestMessage takes one Destination, like deleteDestination above.
                        Object adapt19 = new ReferenceCallback(1, this.viewModel, HomeViewModel.class, "sendTestMessage", "sendTestMessage(Lir/example/smsredirector/domain/Destination;)V", 0, 9);
                        composer.updateRememberedValue(adapt19);
                        rememberedValue20 = adapt19;
                    }
                    // deleteDestination and sendTestMessage share the ReferenceCallback class and
                    // arity. They differ in name, signature and final argument, 8 and 9, so they
                    // are separate references.
                    final Function1 onSendTest = (Function1) ((KFunction) rememberedValue20);
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(474377510);
                    final boolean changed20 = composer.changedInstance(this.viewModel);
                    Object rememberedValue21 = composer.rememberedValue();
                    if (changed20 || rememberedValue21 == Composer.Companion.getEmpty()) {
                        // setDestinationEnabled takes a Destination and a boolean, hence the 2.
                        // The reference stays a KFunction until the Function2 cast at the call.
                        Object adapt20 = new ReferenceToggle(2, this.viewModel, HomeViewModel.class, "setDestinationEnabled", "setDestinationEnabled(Lir/example/smsredirector/domain/Destination;Z)V", 0, 3);
                        composer.updateRememberedValue(adapt20);
                        rememberedValue21 = adapt20;
                    }
                    final KFunction onToggleDestinationEnabled = (KFunction) rememberedValue21;
                    composer.endReplaceGroup();
                    // The shape matches RulesEditorScreen without saveRule and saveTemplate: the
                    // three destination savers, then delete, test and the enabled toggle.
                    DestinationEditorKt.destinationsList(destinationsState, destinationsCanSendSms, destinationsOnRequestSendSms, destinationsOnSaveSmsDestination, destinationsOnSaveBotDestination, destinationsOnSaveUrlDestination, onDeleteDestination, onSendTest, (Function2) onToggleDestinationEnabled, composer, 0);
                    // Closes the destinations tab group after the screen call.
                    composer.endReplaceGroup();
                    break;
                case 3:
                    // The logs tab needs only two callbacks, both references on viewModel.
                    composer.startReplaceGroup(474381390);
                    final MainUiState logsState = (MainUiState) this.uiState.getValue();
                    composer.startReplaceGroup(474384538);
                    final boolean changed21 = composer.changedInstance(this.viewModel);
                    Object rememberedValue22 = composer.rememberedValue();
                    if (changed21 || rememberedValue22 == Composer.Companion.getEmpty()) {
                        // clearLogs takes no parameters, hence the leading 0 and the Function0
                        // cast.
                        Object adapt21 = new ReferenceAction(0, this.viewModel, HomeViewModel.class, "clearLogs", "clearLogs()V", 0, 10);
                        composer.updateRememberedValue(adapt21);
                        rememberedValue22 = adapt21;
                    }
                    // The double cast goes through KFunction to Function0. ReferenceAction must
                    // implement both, or ClassCastException is thrown here.
                    final Function0 onClearLogs = (Function0) ((KFunction) rememberedValue22);
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(474386842);
                    final boolean changed22 = composer.changedInstance(this.viewModel);
                    Object rememberedValue23 = composer.rememberedValue();
                    if (changed22 || rememberedValue23 == Composer.Companion.getEmpty()) {
                        // deleteLog takes one String. Its final argument, 10, equals the one given
                        // to ReferenceAction for clearLogs, but the two are different classes.
                        Object adapt22 = new ReferenceCallback(1, this.viewModel, HomeViewModel.class, "deleteLog", "deleteLog(Ljava/lang/String;)V", 0, 10);
                        composer.updateRememberedValue(adapt22);
                        rememberedValue23 = adapt22;
                    }
                    // Kept as KFunction and cast to Function1 at the LogsScreen call.
                    final KFunction onDeleteLog = (KFunction) rememberedValue23;
                    composer.endReplaceGroup();
                    // The arguments are the state, clearLogs and deleteLog, then the composer and
                    // a zero mask.
                    LogComposables.LogsScreen(logsState, onClearLogs, (Function1) onDeleteLog, composer, 0);
                    composer.endReplaceGroup();
                    break;
                case 4:
                    // Ten callbacks are remembered here, in the same order they are passed to
                    // settingsContent. onRequestBatteryExemption and onSubscribe fill the two gaps
                    // unwrapped.
                    composer.startReplaceGroup(474391674);
                    final MainUiState settingsScreenState = (MainUiState) this.uiState.getValue();
                    composer.startReplaceGroup(474396524);
                    final boolean changed23 = composer.changedInstance(this.viewModel);
                    Object rememberedValue24 = composer.rememberedValue();
                    if (changed23 || rememberedValue24 == Composer.Companion.getEmpty()) {
                        // A second reference to setForegroundServiceEnabled, separate from the
                        // home tab's and remembered in this tab's group, with final argument 11
                        // instead of 6.
                        Object adapt23 = new ReferenceCallback(1, this.viewModel, HomeViewModel.class, "setForegroundServiceEnabled", "setForegroundServiceEnabled(Z)V", 0, 11);
                        composer.updateRememberedValue(adapt23);
                        rememberedValue24 = adapt23;
                    }
                    final Function1 onForegroundServiceChange = (Function1) ((KFunction) rememberedValue24);
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(474399583);
                    final boolean changed24 = composer.changedInstance(this.viewModel);
                    Object rememberedValue25 = composer.rememberedValue();
                    if (changed24 || rememberedValue25 == Composer.Companion.getEmpty()) {
                        // setAppLanguage and setAppThemeMode each take one value, so both use the
                        // one-parameter ReferenceCallback, with final arguments 12 and 13.
                        Object adapt24 = new ReferenceCallback(1, this.viewModel, HomeViewModel.class, "setAppLanguage", "setAppLanguage(Lir/example/smsredirector/data/repository/AppLanguage;)V", 0, 12);
                        composer.updateRememberedValue(adapt24);
                        rememberedValue25 = adapt24;
                    }
                    final Function1 onLanguageChange = (Function1) ((KFunction) rememberedValue25);
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(474402272);
                    final boolean changed25 = composer.changedInstance(this.viewModel);
                    Object rememberedValue26 = composer.rememberedValue();
                    if (changed25 || rememberedValue26 == Composer.Companion.getEmpty()) {
                        Object adapt25 = new ReferenceCallback(1, this.viewModel, HomeViewModel.class, "setAppThemeMode", "setAppThemeMode(Lir/example/smsredirector/data/repository/AppThemeMode;)V", 0, 13);
                        composer.updateRememberedValue(adapt25);
                        rememberedValue26 = adapt25;
                    }
                    final Function1 onThemeChange = (Function1) ((KFunction) rememberedValue26);
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(474404894);
                    Object rememberedValue33 = composer.rememberedValue();
                    if (rememberedValue33 == Composer.Companion.getEmpty()) {
                        // This is the same unguarded step as on the first tab, with 22 instead of
                        // 21, and is built only while the stored value is Composer.Empty.
                        Object adaptReset2 = new ResetStateAction(this.showTemplates, 22);
                        composer.updateRememberedValue(adaptReset2);
                        rememberedValue33 = adaptReset2;
                    }
                    // Cast to Function0. The screen calls it with no arguments, and later
                    // compositions get the same stored wrapper.
                    final Function0 settingsOnOpenTemplates = (Function0) rememberedValue33;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(474407259);
                    // onOpenPremium is never passed directly. It reaches the screen only through
                    // this wrapper, which is rebuilt when it compares unequal to the previous
                    // value.
                    final boolean changed26 = composer.changed(this.onOpenPremium);
                    Object rememberedValue27 = composer.rememberedValue();
                    if (changed26 || rememberedValue27 == Composer.Companion.getEmpty()) {
                        // Option 7 calls onOpenPremium(null), so this button never passes a value of
                        // its own.
                        Object adapt26 = new OptionCallback(this.onOpenPremium, 7);
                        composer.updateRememberedValue(adapt26);
                        rememberedValue27 = adapt26;
                    }
                    final Function0 onUpgrade = (Function0) rememberedValue27;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(474410489);
                    final boolean changed27 = composer.changedInstance(this.permissionLauncher);
                    Object rememberedValue28 = composer.rememberedValue();
                    if (changed27 || rememberedValue28 == Composer.Companion.getEmpty()) {
                        // The third PermissionLauncher around the same launcher, passed to
                        // settingsContent for the notification request.
                        Object adapt27 = new PermissionLauncher(this.permissionLauncher, 3);
                        composer.updateRememberedValue(adapt27);
                        rememberedValue28 = adapt27;
                    }
                    final Function0 onRequestNotifications = (Function0) rememberedValue28;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(474423777);
                    final boolean changed28 = composer.changedInstance(this.viewModel);
                    Object rememberedValue29 = composer.rememberedValue();
                    if (changed28 || rememberedValue29 == Composer.Companion.getEmpty()) {
                        // restorePurchases and clearLicense take no parameters, while
                        // activateLicense takes one String.
                        Object adapt28 = new ReferenceAction(0, this.viewModel, HomeViewModel.class, "restorePurchases", "restorePurchases()V", 0, 11);
                        composer.updateRememberedValue(adapt28);
                        rememberedValue29 = adapt28;
                    }
                    // Cast through KFunction to Function0, as with clearLogs on the logs tab.
                    final Function0 onRestorePurchases = (Function0) ((KFunction) rememberedValue29);
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(474428448);
                    final boolean changed29 = composer.changedInstance(this.viewModel);
                    Object rememberedValue30 = composer.rememberedValue();
                    if (changed29 || rememberedValue30 == Composer.Companion.getEmpty()) {
                        // activateLicense takes one String, so its reference is cast to Function1
                        // like the other one-parameter references.
                        Object adapt29 = new ReferenceCallback(1, this.viewModel, HomeViewModel.class, "activateLicense", "activateLicense(Ljava/lang/String;)V", 0, 14);
                        composer.updateRememberedValue(adapt29);
                        rememberedValue30 = adapt29;
                    }
                    // Cast to Function1 for its single String parameter.
                    final Function1 onActivateLicense = (Function1) ((KFunction) rememberedValue30);
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(474431037);
                    final boolean changed30 = composer.changedInstance(this.viewModel);
                    Object rememberedValue31 = composer.rememberedValue();
                    if (changed30 || rememberedValue31 == Composer.Companion.getEmpty()) {
                        // clearLicense takes no parameters. Like restorePurchases it uses
                        // ReferenceAction, here with final argument 12.
                        Object adapt30 = new ReferenceAction(0, this.viewModel, HomeViewModel.class, "clearLicense", "clearLicense()V", 0, 12);
                        composer.updateRememberedValue(adapt30);
                        rememberedValue31 = adapt30;
                    }
                    final Function0 onClearLicense = (Function0) ((KFunction) rememberedValue31);
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(474433768);
                    final boolean changed31 = composer.changedInstance(this.viewModel);
                    Object rememberedValue32 = composer.rememberedValue();
                    if (changed31 || rememberedValue32 == Composer.Companion.getEmpty()) {
                        // setDebugPremiumOverride takes one boolean. The reference is kept as
                        // KFunction and cast to Function1 at the call.
                        Object adapt31 = new ReferenceCallback(1, this.viewModel, HomeViewModel.class, "setDebugPremiumOverride", "setDebugPremiumOverride(Z)V", 0, 15);
                        composer.updateRememberedValue(adapt31);
                        rememberedValue32 = adapt31;
                    }
                    final KFunction onDebugPremiumOverride = (KFunction) rememberedValue32;
                    composer.endReplaceGroup();
                    // onRequestBatteryExemption and onSubscribe are passed unwrapped, so the screen calls the
                    // captured callbacks directly. Only onOpenPremium goes through OptionCallback.
                    SettingsScreenKt.settingsContent(settingsScreenState, this.permissions, onForegroundServiceChange, onLanguageChange, onThemeChange, settingsOnOpenTemplates, onUpgrade, onRequestNotifications, this.onRequestBatteryExemption, onRestorePurchases, this.onSubscribe, onActivateLicense, onClearLicense, (Function1) onDebugPremiumOverride, composer, 196608, 0);
                    // Closes the settings tab group after the screen call.
                    composer.endReplaceGroup();
                    break;
                default:
                    // This is reached only if RuleTab has a constant past ordinal 4. The group is
                    // closed before the exception is thrown.
                    composer.startReplaceGroup(474299944);
                    composer.endReplaceGroup();
                    // NoWhenBranchMatchedException leaves invoke without a result, so nothing is
                    // drawn for an unknown tab.
                    throw new NoWhenBranchMatchedException();
            }
        }
        // Reached by the skip path and by every tab case; only the default case leaves by
        // throwing.
        return Unit.INSTANCE;
    }
}
