// Java calls these functions as RuleEditorKt.*.
@file:JvmName("RuleEditorKt")

package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import ir.solvevex.smsredirector.R
import app.domain.AnyContact
import app.domain.Body
import app.domain.Condition
import app.domain.ConditionGroup
import app.domain.ConditionMode
import app.domain.Contact
import app.domain.ContactPhoneNumber
import app.domain.DefaultSelection
import app.domain.Destination
import app.domain.BotPlatform
import app.domain.ForwardingRule
import app.domain.HttpHeader
import app.domain.HttpMethod
import app.domain.Inline
import app.domain.MatchType
import app.domain.MessageTemplate
import app.domain.PlanTier
import app.domain.Sender
import app.domain.Sim
import app.domain.TemplateSelection
import app.domain.TimeWindow
import app.domain.UseSaved
import app.util.StringUtils

/**
 * The list is stored as an ArrayList and cast back on restore. Each RuleFilterDraft must be a value
 * the saveable registry can store.
 */
@Suppress("UNCHECKED_CAST")
val FilterStateListSaver: Saver<List<RuleFilterDraft>, Any> = Saver(
    save = { filters -> ArrayList(filters) },
    restore = { saved -> saved as List<RuleFilterDraft> }
)

/**
 * Exposed as a plain static field so Java callers can reach it. The id list is saved as it stands
 * and restored as the same list, so the order of selected destinations survives process
 * recreation.
 */
@JvmField
val selectedIdsSaver: Saver<List<String>, Any> = listSaver<List<String>, String>(
    save = { ids -> ids },
    restore = { ids -> ids }
)

/**
 * Lets the user tick up to maxCount destinations in a local selection. The choice reaches the
 * caller only through onSelected when the check button is pressed, and dismissing drops it.
 * isAdding controls whether hitting the limit or the add button leads to an upgrade request.
 * showExtra decides whether add buttons are offered at all.
 */
@Composable
fun DestinationPickerDialog(
    destinations: List<Destination>,
    selectedDestinationIds: List<String>,
    maxCount: Int,
    isAdding: Boolean,
    showExtra: Boolean,
    onDismiss: () -> Unit,
    onSelected: (List<String>) -> Unit,
    onAddNew: (PlanTier) -> Unit
) {
    val colors = LocalAppTheme.current.colors
    val requestUpgrade = LocalRequestUpgrade.current
    // Keyed on selectedDestinationIds, so the local selection restarts from the caller's list
    // whenever that list changes. Ticks made in the dialog stay local until confirmed.
    var selection by remember(selectedDestinationIds) { mutableStateOf(selectedDestinationIds) }
    AppDialog(
        onDismiss,
        null,
        stringResource(R.string.choose_destinations),
        null,
        {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
            // Hands over the whole local selection, including entries unticked in this session,
            // and leaves closing the dialog to the caller.
            TextButton(onClick = { onSelected(selection) }) {
                Icon(Icons.Filled.Check, contentDescription = null)
            }
        },
        {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                destinations.forEach { destination ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Checked state is recomputed from the local selection on each
                        // recomposition, so the box never disagrees with what onSelected would
                        // send.
                        Checkbox(
                            checked = destination.id in selection,
                            onCheckedChange = { checked ->
                                if (!checked) {
                                    // Unticking always succeeds, even when the selection is over
                                    // the limit, so the user can always shrink back under
                                    // maxCount.
                                    selection = selection - destination.id
                                } else if (selection.size < maxCount) {
                                    // Appends at the end, so the selection keeps tick order. With
                                    // maxCount 2 and [a] selected, ticking b gives [a, b], and a
                                    // third tick is refused.
                                    selection = selection + destination.id
                                } else if (isAdding) {
                                    // At the limit, the upgrade prompt appears only when isAdding
                                    // is true. Otherwise the tick is silently ignored and the box
                                    // stays unchecked.
                                    requestUpgrade("destinations")
                                }
                            }
                        )
                        // A destination with no label is shown by its id.
                        Text(destination.label ?: destination.id)
                    }
                }
                // When more destinations may be created, one add button is shown per
                // PlanTier. Otherwise non-premium users get an upgrade prompt instead.
                if (showExtra) {
                    // Each plan tier gets its own button, and onAddNew receives the tier that was
                    // pressed.
                    PlanTier.entries.forEach { type ->
                        TextButton(onClick = { onAddNew(type) }) { Text(type.name) }
                    }
                } else if (isAdding) {
                    IconButton(onClick = { requestUpgrade("destinations") }) {
                        Icon(Icons.Filled.Add, contentDescription = null)
                    }
                }
            }
        }
    )
}

/**
 * Editor for one forwarding rule, or for a new rule when rule is null. Every field is held in
 * saveable state seeded from the rule. On each recomposition the state is turned back into a
 * ConditionGroup and TemplateSelection, checked against entitlement limits, and compared with the
 * seed values to report dirtiness. Saving passes the rebuilt values to onSave. The inline creator
 * sheets and dialogs write their results back into the same selection state.
 */
@Composable
fun RuleEditorContent(
    state: MainUiState,
    rule: ForwardingRule?,
    canSendSms: Boolean,
    onRequestSendSms: () -> Unit,
    onCancel: () -> Unit,
    onDirtyChanged: (Boolean) -> Unit,
    onSave: (String?, String, Boolean, List<String>, ConditionGroup, TemplateSelection) -> Unit,
    onSaveTemplate: (String?, String, String, Boolean) -> String?,
    onSaveSmsDestination: (String?, String, String, Int?, Boolean) -> String?,
    onSaveBotDestination: (String?, String, BotPlatform, String, String, Boolean) -> String?,
    onSaveUrlDestination: (String?, String, String, HttpMethod, List<HttpHeader>, String, Boolean) -> String?,
    discardDialogRequested: Boolean
) {
    val context = LocalContext.current
    val colors = LocalAppTheme.current.colors
    val requestUpgrade = LocalRequestUpgrade.current
    // Each stored condition paired with its editable form; conditions without a form are kept unchanged.
    val initialConditionForms = remember(rule?.id) {
        (rule?.conditionGroup?.conditions ?: emptyList()).map { it to it.toFormCondition() }
    }
    // Only conditions that have an editable form become drafts. A rule whose conditions are all
    // AnyContact or TimeWindow starts with an empty draft list.
    val initialFilters = initialConditionForms.mapNotNull { it.second }
    // Conditions with no form are carried through untouched and placed before the drafts on save.
    // For example, [TimeWindow, Sender] is saved back as [TimeWindow, Sender], but [Sender,
    // TimeWindow] becomes [TimeWindow, Sender].
    val fixedConditions = initialConditionForms.filter { it.second == null }.map { it.first }
    // The body of the template flagged default is used both as the seed for a new inline template
    // and as the inline field's placeholder. The literal applies only when no template is flagged.
    val defaultTemplateBody = state.templates.firstOrNull { it.isDefault }?.body ?: "From: {{from}}\nSMS: {{sms}}"
    val initialTemplateSelection = rule?.templateSelection ?: DefaultSelection
    val initialName = rule?.name ?: ""
    val initialEnabled = rule?.enabled ?: true
    // A rule with at least one stored condition opens in FILTERS mode. This holds even if none of
    // its conditions is editable.
    val initialFilterMode = if (initialConditionForms.isEmpty()) FilterMode.MATCH_ALL else FilterMode.FILTERS
    val initialConditionMode = rule?.conditionGroup?.mode ?: ConditionMode.ALL
    val initialDestinationIds = rule?.destinationIds ?: emptyList()

    var title by rememberSaveable { mutableStateOf(initialName) }
    var enabled by rememberSaveable { mutableStateOf(initialEnabled) }
    var filterMode by rememberSaveable { mutableStateOf(initialFilterMode) }
    var matchMode by rememberSaveable { mutableStateOf(initialConditionMode) }
    // The custom saver stores the draft list as an ArrayList, so edited filters survive
    // configuration changes and process death.
    var filters by rememberSaveable(stateSaver = FilterStateListSaver) { mutableStateOf(initialFilters) }
    // Kept as a state object rather than only a delegate, because selectDestination needs to write
    // it directly from the checkbox and creator callbacks.
    val selectedDestinationIdsState = rememberSaveable(stateSaver = selectedIdsSaver) {
        mutableStateOf(initialDestinationIds)
    }
    var selectedDestinationIds by selectedDestinationIdsState
    // "__default__" and "__inline__" stand for the default and the custom template; other values are template ids.
    var templateChoice by rememberSaveable {
        mutableStateOf(
            when (initialTemplateSelection) {
                is Inline -> "__inline__"
                is UseSaved -> initialTemplateSelection.templateId
                    .takeIf { id -> state.templates.any { it.id == id } } ?: "__default__"
                else -> "__default__"
            }
        )
    }
    // TextFieldValue.Saver keeps both cursor and selection across recreation. The text is kept
    // even while another template choice is active, so switching back to custom restores it.
    var inlineTemplate by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue((initialTemplateSelection as? Inline)?.body ?: defaultTemplateBody))
    }
    val inlineTemplateText = inlineTemplate.text
    // Holds the index of the filter waiting for a contact. Null means no pick is pending.
    var contactPickIndex by rememberSaveable { mutableStateOf<Int?>(null) }
    var showTemplateDialog by rememberSaveable { mutableStateOf(false) }
    var showDestinationDialog by rememberSaveable { mutableStateOf(false) }
    var showTemplateCreator by rememberSaveable { mutableStateOf(false) }
    var showDestinationCreator by rememberSaveable { mutableStateOf(false) }

    // The target filter index is saved in contactPickIndex because the picker result arrives
    // asynchronously. The index is cleared first, so a stale index never applies to a later pick.
    // A cancelled pick (null uri) or an unresolvable contact leaves every filter unchanged.
    // The picker lists phone numbers, so the result is a data row that carries the number.
    val contactPicker = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val index = contactPickIndex
        contactPickIndex = null
        // A cancelled picker returns no data URI, so picked stays null and nothing changes.
        val picked = result.data?.data?.let { context.resolvePickedPhoneNumber(it) }
        if (index != null && picked != null) {
            // Only the filter at the saved index gets the contact fields. Its type, negation and
            // other fields are kept via copy.
            filters = filters.mapIndexed { i, filter ->
                if (i == index) {
                    filter.copy(
                        contactLookupKey = picked.lookupKey,
                        contactDisplayName = picked.displayName,
                        contactPhoneNumbers = picked.phoneNumbers
                    )
                } else {
                    filter
                }
            }
        }
    }

    // In MATCH_ALL mode the rule saves with no conditions, dropping even the fixed ones. Otherwise
    // drafts that cannot form a condition simply disappear from this list.
    val conditions = if (filterMode != FilterMode.MATCH_ALL) {
        fixedConditions + filters.mapNotNull { it.toCondition() }
    } else {
        emptyList()
    }
    // The number of conditions the rule would have if every draft were complete. It is compared
    // with the built list to detect incomplete drafts.
    val expectedConditionCount = fixedConditions.size + filters.size
    val hasAnyFilter = fixedConditions.isNotEmpty() || filters.isNotEmpty()
    // For example, 1 fixed condition plus 2 drafts, one a SENDER with blank text, gives 2
    // conditions against 3 expected, so the rule is invalid. FILTERS mode with no drafts and no
    // fixed conditions is also invalid.
    val filtersValid = filterMode == FilterMode.MATCH_ALL ||
        (hasAnyFilter && conditions.size == expectedConditionCount)
    // Without advanced filters, only non-regex Sender and Body conditions pass. A regex Sender or
    // Body, or any Contact, Sim, AnyContact or TimeWindow condition, locks the rule against
    // saving. With advanced filters allowed, nothing is locked.
    val hasLockedFilters = conditions.any { condition ->
        val entitlement = state.entitlement
        !(entitlement.advancedFiltersAllowed || when (condition) {
            is Sender -> condition.matchType != MatchType.REGEX
            is Body -> condition.matchType != MatchType.REGEX
            else -> false
        })
    }
    // The selection can exceed the limit when a rule was stored under a higher limit. Saving stays
    // blocked until enough destinations are unticked.
    val tooManyDestinations = selectedDestinationIds.size > state.entitlement.maxDestinationsPerRule
    val templateLimitReached = state.templates.size >= state.entitlement.maxTemplates
    // Saving needs at least one destination within the per-rule limit, complete filters and no
    // condition locked by the plan.
    val canSave = selectedDestinationIds.isNotEmpty() && !tooManyDestinations && filtersValid && !hasLockedFilters
    // Maps the sentinel keys back to selection objects. Any other key is treated as a saved
    // template id.
    val templateSelection: TemplateSelection = when (templateChoice) {
        "__default__" -> DefaultSelection
        "__inline__" -> Inline(inlineTemplateText)
        else -> UseSaved(templateChoice)
    }
    val currentTemplateName = when (templateChoice) {
        "__default__" -> stringResource(R.string.template_use_default)
        "__inline__" -> stringResource(R.string.template_custom)
        else -> state.templates.firstOrNull { it.id == templateChoice }?.name
            ?: stringResource(R.string.template_use_default)
    }
    val destinationsById = state.destinations.associateBy { it.id }
    val selectedDestinationNames = selectedDestinationIds.map { id -> destinationsById[id]?.label ?: id }
    val selectedDestinations = selectedDestinationIds.mapNotNull { destinationsById[it] }
    val destinationLabel = if (selectedDestinationNames.isEmpty()) {
        stringResource(R.string.no_destination_selected)
    } else {
        selectedDestinationNames.joinToString(", ")
    }
    // Compares every edited field with the seed values, so undoing an edit by hand makes the
    // editor clean again. The inline text only counts while custom is chosen, because it enters
    // through templateSelection.
    val isDirty = !(title == initialName &&
        enabled == initialEnabled &&
        filterMode == initialFilterMode &&
        matchMode == initialConditionMode &&
        filters == initialFilters &&
        selectedDestinationIds == initialDestinationIds &&
        templateSelection == initialTemplateSelection)
    // Runs on first composition and whenever dirtiness flips, so the parent's flag is set again
    // after recreation.
    LaunchedEffect(isDirty) { onDirtyChanged(isDirty) }

    // If both flags are set, the template sheet wins. AnimatedContent below shows at most one
    // sheet.
    val activeCreator = when {
        showTemplateCreator -> CreatorSheet.Template
        showDestinationCreator -> CreatorSheet.Destination
        else -> null
    }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Runs whenever a sheet opens, closes or switches, so focus and the software keyboard from the
    // form underneath do not carry into the sheet.
    LaunchedEffect(activeCreator) {
        focusManager.clearFocus()
        keyboardController?.hide()
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            topBar(
                if (rule == null) stringResource(R.string.new_rule) else stringResource(R.string.edit_rule),
                onBack = onCancel
            )
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 24.dp)
                    .padding(bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                // When set, the rule's new or edit title is repeated as a heading at the top of
                // the scrolling form.
                if (discardDialogRequested) {
                    Text(
                        text = if (rule == null) stringResource(R.string.new_rule) else stringResource(R.string.edit_rule),
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleLarge
                    )
                }
                sectionHeader(stringResource(R.string.editor_section_basics)) {
                    OutlinedTextField(
                        value = title,
                        onValueChange = { title = it },
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = true
                    )
                    // The enabled flag is saved with the rule; it does not affect canSave.
                    Switch(checked = enabled, onCheckedChange = { enabled = it })
                }
                HorizontalDivider()
                sectionHeader(stringResource(R.string.editor_section_filters)) {
                    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // Switching to MATCH_ALL keeps the drafts in state, so switching back
                            // to FILTERS restores them unchanged.
                            FilterMode.entries.forEach { mode ->
                                FilterChip(
                                    selected = filterMode == mode,
                                    onClick = { filterMode = mode },
                                    label = { Text(mode.name) }
                                )
                            }
                        }
                        // The ALL/ANY chips and the draft list appear only in FILTERS mode.
                        // matchMode is still saved in MATCH_ALL mode, paired with an empty
                        // condition list.
                        if (filterMode == FilterMode.FILTERS) {
                            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                ConditionMode.entries.forEach { mode ->
                                    FilterChip(
                                        selected = matchMode == mode,
                                        onClick = { matchMode = mode },
                                        label = { Text(mode.name) }
                                    )
                                }
                            }
                            // Each callback captures the draft's current index. The contact pick
                            // records that index before launching a picker over phone-number rows,
                            // and the result handler later uses it to find which draft to update.
                            filters.forEachIndexed { index, filter ->
                                FilterEditor(
                                    index = index,
                                    condition = filter,
                                    isControlled = state.entitlement.advancedFiltersAllowed,
                                    onPickContact = {
                                        contactPickIndex = index
                                        contactPicker.launch(Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI))
                                    },
                                    onChange = { updated ->
                                        filters = filters.mapIndexed { i, item -> if (i == index) updated else item }
                                    },
                                    onRemove = { filters = filters.filterIndexed { i, _ -> i != index } }
                                )
                            }
                            // New drafts start as non-negated SENDER filters with blank text.
                            // filtersValid is false until text is entered or the draft is removed.
                            IconButton(onClick = {
                                filters = filters + RuleFilterDraft(type = SourceType.SENDER, negated = false)
                            }) {
                                Icon(Icons.Filled.Add, contentDescription = null)
                            }
                        }
                    }
                }
                HorizontalDivider()
                sectionHeader(stringResource(R.string.editor_section_template)) {
                    val choices = listOf(
                        "__default__" to stringResource(R.string.template_use_default),
                        "__inline__" to stringResource(R.string.template_custom)
                    ) + state.templates.map { it.id to (it.name ?: it.id) }
                    // The first two keys are the sentinels handled by templateSelection. Saved
                    // templates follow, labelled by name or by id when unnamed.
                    choices.forEach { (key, label) ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            RadioButton(selected = templateChoice == key, onClick = { templateChoice = key })
                            Text(label)
                        }
                    }
                    // The text field appears only for the custom choice. Its placeholder shows the
                    // default body when the field is empty.
                    if (templateChoice == "__inline__") {
                        OutlinedTextField(
                            value = inlineTemplate,
                            onValueChange = { inlineTemplate = it },
                            modifier = Modifier.fillMaxWidth(),
                            placeholder = { Text(defaultTemplateBody) }
                        )
                    }
                }
                HorizontalDivider()
                Column(verticalArrangement = Arrangement.spacedBy(9.dp)) {
                    sectionHeader(stringResource(R.string.editor_section_destination)) {
                        // Opens the destination creator sheet over the form through activeCreator.
                        IconButton(onClick = { showDestinationCreator = true }) {
                            Icon(Icons.Filled.Add, contentDescription = null)
                        }
                    }
                    AppCard(Modifier.fillMaxWidth()) {
                        Column {
                            state.destinations.forEach { destination ->
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    // Unticking always removes. A tick within the per-rule limit
                                    // goes through selectDestination. At the limit, the upgrade
                                    // prompt is requested whatever the plan tier.
                                    Checkbox(
                                        checked = destination.id in selectedDestinationIds,
                                        onCheckedChange = { checked ->
                                            if (!checked) {
                                                selectedDestinationIds = selectedDestinationIds - destination.id
                                            } else if (selectedDestinationIds.size < state.entitlement.maxDestinationsPerRule) {
                                                selectDestination(state, selectedDestinationIdsState, destination.id)
                                            } else {
                                                requestUpgrade("destinations")
                                            }
                                        }
                                    )
                                    Text(destination.label ?: destination.id)
                                }
                            }
                        }
                    }
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    actionButton(stringResource(R.string.cancel), onCancel, Modifier.weight(1f), ButtonStyle.Ghost)
                    actionButton(
                        if (rule == null) stringResource(R.string.create_rule) else stringResource(R.string.save_rule),
                        {
                            // Builds the ConditionGroup at click time from the current matchMode
                            // and conditions. rule?.id is null for a new rule.
                            onSave(
                                rule?.id,
                                title,
                                enabled,
                                selectedDestinationIds,
                                ConditionGroup(matchMode, conditions),
                                templateSelection
                            )
                        },
                        Modifier.weight(1f),
                        ButtonStyle.Primary,
                        enabled = canSave,
                        icon = "check"
                    )
                }
            }
        }
        // Shows at most one creator sheet over the form, cross-fading when activeCreator changes.
        // Nothing is drawn when it is null.
        AnimatedContent(
            targetState = activeCreator,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "rule-editor-creator"
        ) { creator ->
            when (creator) {
                CreatorSheet.Template -> TemplateCreatorSheet(
                    state = state,
                    onSaveTemplate = onSaveTemplate,
                    onTemplateCreated = { templateId -> templateChoice = templateId },
                    onClose = { showTemplateCreator = false }
                )
                // A destination created from the sheet is selected at once through
                // selectDestination. When the per-rule limit is already reached, this drops the
                // oldest selected destination.
                CreatorSheet.Destination -> DestinationCreatorSheet(
                    state = state,
                    canSendSms = canSendSms,
                    onRequestSendSms = onRequestSendSms,
                    onSaveSmsDestination = onSaveSmsDestination,
                    onSaveBotDestination = onSaveBotDestination,
                    onSaveUrlDestination = onSaveUrlDestination,
                    onDestinationCreated = { destinationId ->
                        selectDestination(state, selectedDestinationIdsState, destinationId)
                    },
                    onClose = { showDestinationCreator = false }
                )
                null -> Unit
            }
        }
    }

    // Choosing a template or pressing add both close this dialog. Add then opens the template
    // creator, and the picker offers add only while under the template limit.
    if (showTemplateDialog) {
        TemplatePickerDialog(
            templates = state.templates,
            selectedChoice = templateChoice,
            isEnabled = !templateLimitReached,
            maxCount = state.entitlement.maxTemplates,
            onDismiss = { showTemplateDialog = false },
            onSelected = { choice ->
                templateChoice = choice
                showTemplateDialog = false
            },
            onAddNew = {
                showTemplateDialog = false
                showTemplateCreator = true
            }
        )
    }
    if (showDestinationDialog) {
        // isAdding is true for every tier except PREMIUM, so only non-premium users get the
        // upgrade prompt at the limit. showExtra offers add buttons while the account has fewer
        // destinations than its maximum.
        DestinationPickerDialog(
            destinations = state.destinations,
            selectedDestinationIds = selectedDestinationIds,
            maxCount = state.entitlement.maxDestinationsPerRule,
            isAdding = state.entitlement.tier != PlanTier.PREMIUM,
            showExtra = state.destinations.size < state.entitlement.maxDestinations,
            onDismiss = { showDestinationDialog = false },
            onSelected = { ids ->
                selectedDestinationIds = ids
                showDestinationDialog = false
            },
            onAddNew = {
                showDestinationDialog = false
                showDestinationCreator = true
            }
        )
    }
}

/**
 * Wraps the editor with discard protection. The editor reports dirtiness upward, and both system
 * back and the cancel button route through the same check, which either closes immediately or asks
 * for confirmation.
 */
@Composable
fun RuleEditorScreen(
    state: MainUiState,
    rule: ForwardingRule?,
    canSendSms: Boolean,
    onRequestSendSms: () -> Unit,
    onClose: () -> Unit,
    onSave: (String?, String, Boolean, List<String>, ConditionGroup, TemplateSelection) -> Unit,
    onSaveTemplate: (String?, String, String, Boolean) -> String?,
    onSaveSmsDestination: (String?, String, String, Int?, Boolean) -> String?,
    onSaveBotDestination: (String?, String, BotPlatform, String, String, Boolean) -> String?,
    onSaveUrlDestination: (String?, String, String, HttpMethod, List<HttpHeader>, String, Boolean) -> String?
) {
    // Plain remember is enough here, because the editor's LaunchedEffect reports the current value
    // again after recreation.
    var isDirty by remember { mutableStateOf(false) }
    // Saveable, so an open discard prompt survives rotation.
    var showDiscardDialog by rememberSaveable { mutableStateOf(false) }
    // Intercepts back while the editor is shown. A clean editor closes directly, and a dirty one
    // asks first.
    BackHandler {
        if (isDirty) {
            showDiscardDialog = true
        } else {
            onClose()
        }
    }
    val onCancel: () -> Unit = {
        if (isDirty) {
            showDiscardDialog = true
        } else {
            onClose()
        }
    }
    // Passing false for discardDialogRequested keeps the extra heading out of the form.
    RuleEditorContent(
        state = state,
        rule = rule,
        canSendSms = canSendSms,
        onRequestSendSms = onRequestSendSms,
        onCancel = onCancel,
        onDirtyChanged = { isDirty = it },
        onSave = onSave,
        onSaveTemplate = onSaveTemplate,
        onSaveSmsDestination = onSaveSmsDestination,
        onSaveBotDestination = onSaveBotDestination,
        onSaveUrlDestination = onSaveUrlDestination,
        discardDialogRequested = false
    )
    // Confirming closes the editor without saving and drops all edits. Cancelling just hides the
    // prompt.
    if (showDiscardDialog) {
        confirmDialog(
            stringResource(R.string.discard_rule_changes_title),
            stringResource(R.string.discard_rule_changes_message),
            stringResource(R.string.discard_changes),
            stringResource(R.string.cancel),
            {
                showDiscardDialog = false
                onClose()
            },
            { showDiscardDialog = false },
            "alert"
        )
    }
}

/**
 * Edits one filter draft in place. Every control builds a changed copy and hands it to onChange,
 * so the caller's list stays the single source of state. The fields shown depend on the draft's
 * type, while the remove button and negation switch are always present.
 */
@Composable
fun FilterEditor(
    index: Int,
    condition: RuleFilterDraft,
    isControlled: Boolean,
    onPickContact: () -> Unit,
    onChange: (RuleFilterDraft) -> Unit,
    onRemove: () -> Unit
) {
    val colors = LocalAppTheme.current.colors
    val requestUpgrade = LocalRequestUpgrade.current
    AppCard(Modifier.fillMaxWidth(), outlined = true) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Shows a one-based position, so index 0 is labelled "1.".
                Text("${index + 1}.", modifier = Modifier.weight(1f))
                IconButton(onClick = onRemove) { Icon(Icons.Filled.Close, contentDescription = null) }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Changing type keeps the fields of the other types in the draft. toCondition
                // reads only the fields of the current type.
                SourceType.entries.forEach { type ->
                    FilterChip(
                        selected = condition.type == type,
                        onClick = { onChange(condition.copy(type = type)) },
                        label = { Text(type.name) }
                    )
                }
            }
            when (condition.type) {
                SourceType.SENDER, SourceType.BODY -> {
                    OutlinedTextField(
                        value = condition.textValue,
                        onValueChange = { onChange(condition.copy(textValue = it)) },
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = true
                    )
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Picking REGEX without advanced filters triggers an upgrade request and
                        // leaves the match type unchanged. Other match types apply directly.
                        MatchType.entries.forEach { matchType ->
                            FilterChip(
                                selected = condition.matchType == matchType,
                                onClick = {
                                    if (matchType == MatchType.REGEX && !isControlled) {
                                        requestUpgrade("regex")
                                    } else {
                                        onChange(condition.copy(matchType = matchType))
                                    }
                                },
                                label = { Text(matchType.name) }
                            )
                        }
                    }
                }
                SourceType.CONTACT -> {
                    // A draft with no name and no numbers yields a null label, so the button shows
                    // only the person icon.
                    val label = formatContactLabel(
                        condition.contactDisplayName,
                        condition.contactLookupKey,
                        condition.contactPhoneNumbers
                    )
                    TextButton(onClick = onPickContact) {
                        Icon(Icons.Filled.Person, contentDescription = null)
                        if (label != null) {
                            Text(label)
                        }
                    }
                }
                SourceType.SIM -> {
                    val context = LocalContext.current
                    // The active SIM list is read once while this branch stays composed. The
                    // selected chip is the one whose subscription id equals the draft's.
                    val sims = remember { context.loadActiveSims() }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        sims.forEach { sim ->
                            FilterChip(
                                selected = condition.subscriptionId == sim.subscriptionId,
                                onClick = { onChange(condition.copy(subscriptionId = sim.subscriptionId)) },
                                label = { Text(sim.label.wrapBidi()) }
                            )
                        }
                    }
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Negation applies to every filter type.
                Switch(checked = condition.negated, onCheckedChange = { onChange(condition.copy(negated = it)) })
                Text(stringResource(R.string.filter_summary_not_prefix))
            }
        }
    }
}

/**
 * Card for one rule in the list. Only the first condition is spelled out, with a count of the
 * remaining ones. A disabled rule is drawn faded, and the enable switch, edit and delete actions
 * are handed back through callbacks.
 */
@Composable
fun RuleSummaryRow(
    rule: ForwardingRule,
    destinations: List<Destination>,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onToggleEnabled: (Boolean) -> Unit
) {
    // Each id is resolved against the destination list, and an unknown id is shown as the id
    // itself.
    val destinationNames = rule.destinationIds.map { id ->
        destinations.firstOrNull { it.id == id }?.label ?: id
    }
    destinationNames.joinToString(", ").isBlank()
    val conditions = rule.conditionGroup.conditions
    // An empty condition list means the rule forwards every message.
    val matchesAll = conditions.isEmpty()
    conditions.any { condition ->
        condition is Sender && condition.matchType == MatchType.REGEX ||
            condition is Body && condition.matchType == MatchType.REGEX
    }
    val colors = LocalAppTheme.current.colors
    val summary = if (matchesAll) {
        stringResource(R.string.rule_summary_matches_all)
    } else {
        // Safe only because matchesAll is false in this branch, so the list has at least one
        // element.
        val condition = conditions.first()
        val prefix = if (condition.negated) stringResource(R.string.filter_summary_not_prefix) else ""
        // TimeWindow minutes since midnight are split into hours and minutes. For example,
        // startMinute 570 becomes 9 and 30, and endMinute 1020 becomes 17 and 0.
        val text = when (condition) {
            is Sender -> stringResource(R.string.rule_summary_sender, condition.value.wrapBidi())
            is Body -> stringResource(R.string.rule_summary_body, condition.value.wrapBidi())
            is Contact -> {
                val label = formatContactLabel(condition.displayName, condition.lookupKey, condition.phoneNumbers)
                stringResource(R.string.rule_summary_contact, label ?: "".wrapBidi())
            }
            is AnyContact -> stringResource(R.string.rule_summary_any_contact)
            is Sim -> {
                val context = LocalContext.current
                val subscriptionId = condition.subscriptionId
                // Keyed on the subscription id, so the SIM list is reloaded only when the
                // condition points at a different SIM. An inactive SIM falls back to its numeric
                // id.
                val simLabel = remember(subscriptionId) {
                    context.loadActiveSims().firstOrNull { it.subscriptionId == subscriptionId }?.label
                }
                stringResource(R.string.rule_summary_sim, (simLabel ?: subscriptionId.toString()).wrapBidi())
            }
            is TimeWindow -> stringResource(
                R.string.rule_summary_time_window,
                condition.startMinute / 60,
                condition.startMinute % 60,
                condition.endMinute / 60,
                condition.endMinute % 60
            )
        }
        prefix + text
    }
    // Unlike destinationNames, ids with no matching destination are skipped here.
    val matchedDests = rule.destinationIds.mapNotNull { id -> destinations.firstOrNull { it.id == id } }
    // A disabled rule is drawn at 62 percent opacity, while its controls still work.
    val rowAlpha = if (rule.enabled) 1f else 0.62f

    AppCard(Modifier.fillMaxWidth().alpha(rowAlpha)) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(rule.name, modifier = Modifier.weight(1f), fontWeight = FontWeight.SemiBold)
                Switch(checked = rule.enabled, onCheckedChange = onToggleEnabled)
            }
            Text(summary)
            // For example, three conditions show the first one plus "+2".
            if (!matchesAll && conditions.size > 1) {
                Text("+${conditions.size - 1}")
            }
            matchedDests.forEach { destination -> Text(destination.label ?: destination.id) }
            Row {
                IconButton(onClick = onEdit) { Icon(Icons.Filled.Edit, contentDescription = null) }
                IconButton(onClick = onDelete) { Icon(Icons.Filled.Delete, contentDescription = null) }
            }
        }
    }
}

/**
 * Rule list and editor in one screen. editingId picks the view, with null for the list, empty for
 * a new rule and otherwise a rule id. deleteId drives the delete confirmation. Both are saveable,
 * so an open editor or prompt survives recreation. Saving or closing the editor sets editingId
 * back to null.
 */
@Composable
fun RulesEditorScreen(
    state: MainUiState,
    canSendSms: Boolean,
    onRequestSendSms: () -> Unit,
    onSaveRule: (String?, String, Boolean, List<String>, ConditionGroup, TemplateSelection) -> Unit,
    onSaveTemplate: (String?, String, String, Boolean) -> String?,
    onSaveSmsDestination: (String?, String, String, Int?, Boolean) -> String?,
    onSaveBotDestination: (String?, String, BotPlatform, String, String, Boolean) -> String?,
    onSaveUrlDestination: (String?, String, String, HttpMethod, List<HttpHeader>, String, Boolean) -> String?,
    onDeleteRule: (ForwardingRule) -> Unit,
    onToggleRuleEnabled: (ForwardingRule, Boolean) -> Unit
) {
    // Survives recreation, so the open editor, and which rule it edits, is restored.
    var editingId by rememberSaveable { mutableStateOf<String?>(null) }
    // An empty id opens the editor for a new rule.
    val editorTarget = when (val key = editingId) {
        null -> null
        "" -> NewRuleTarget
        else -> Editing(key)
    }
    // Holds only the id. If the rule disappears from state.rules, deleteTarget becomes null and no
    // prompt is shown.
    var deleteId by rememberSaveable { mutableStateOf<String?>(null) }
    val deleteTarget = deleteId?.let { id -> state.rules.firstOrNull { it.id == id } }
    val requestUpgrade = LocalRequestUpgrade.current
    // For example, maxRules 3 with 3 rules blocks new rules and requests an upgrade instead.
    val canAddRule = state.rules.size < state.entitlement.maxRules
    val onAddRule: () -> Unit = {
        if (canAddRule) {
            editingId = ""
        } else {
            requestUpgrade("rules")
        }
    }
    val focusManager = LocalFocusManager.current
    // Clears focus whenever the view switches between the list and the editor.
    LaunchedEffect(editorTarget) { focusManager.clearFocus() }

    // Cross-fades between the list and the editor, keyed on the resolved target.
    AnimatedContent(
        targetState = editorTarget,
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "rules-editor"
    ) { target ->
        if (target == null) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                item {
                    actionButton(stringResource(R.string.new_rule), onAddRule, Modifier.fillMaxWidth(), ButtonStyle.Primary)
                }
                // Keys items by rule id, so item state follows the rule when the list reorders.
                items(state.rules, key = { it.id }) { rule ->
                    RuleSummaryRow(
                        rule = rule,
                        destinations = state.destinations,
                        onEdit = { editingId = rule.id },
                        onDelete = { deleteId = rule.id },
                        onToggleEnabled = { enabled -> onToggleRuleEnabled(rule, enabled) }
                    )
                }
            }
        } else {
            // An id with no matching rule gives null, so the editor opens as if creating a new
            // rule, and its save passes a null id.
            val rule = (target as? Editing)?.let { editTarget ->
                state.rules.firstOrNull { it.id == editTarget.ruleId }
            }
            RuleEditorScreen(
                state = state,
                rule = rule,
                canSendSms = canSendSms,
                onRequestSendSms = onRequestSendSms,
                onClose = { editingId = null },
                // The editor closes to the list once the rule is handed on.
                onSave = { id, name, enabled, destinationIds, conditions, template ->
                    onSaveRule(id, name, enabled, destinationIds, conditions, template)
                    editingId = null
                },
                onSaveTemplate = onSaveTemplate,
                onSaveSmsDestination = onSaveSmsDestination,
                onSaveBotDestination = onSaveBotDestination,
                onSaveUrlDestination = onSaveUrlDestination
            )
        }
    }

    // Confirming calls onDeleteRule and then clears deleteId. Cancelling only clears it.
    deleteTarget?.let { rule ->
        confirmDialog(
            stringResource(R.string.delete_rule_title),
            stringResource(R.string.delete_rule_message, rule.name.wrapBidi()),
            stringResource(R.string.delete),
            stringResource(R.string.cancel),
            {
                onDeleteRule(rule)
                deleteId = null
            },
            { deleteId = null }
        )
    }
}

/**
 * Radio list of the default, custom and saved template choices. Picking one reports its key at
 * once through onSelected. The add button opens creation only when isEnabled, and otherwise
 * requests an upgrade. maxCount is accepted but not read in this body.
 */
@Composable
fun TemplatePickerDialog(
    templates: List<MessageTemplate>,
    selectedChoice: String,
    isEnabled: Boolean,
    maxCount: Int,
    onDismiss: () -> Unit,
    onSelected: (String) -> Unit,
    onAddNew: () -> Unit
) {
    val requestUpgrade = LocalRequestUpgrade.current
    AppDialog(
        onDismiss,
        null,
        stringResource(R.string.choose_template),
        null,
        { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
        {
            Column {
                val choices = listOf(
                    "__default__" to stringResource(R.string.template_use_default),
                    "__inline__" to stringResource(R.string.template_custom)
                ) + templates.map { it.id to (it.name ?: it.id) }
                choices.forEach { (key, label) ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        RadioButton(selected = selectedChoice == key, onClick = { onSelected(key) })
                        Text(label)
                    }
                }
                // isEnabled is false once the template limit is reached, and then add turns into
                // an upgrade request.
                IconButton(onClick = { if (isEnabled) onAddNew() else requestUpgrade("templates") }) {
                    Icon(Icons.Filled.Add, contentDescription = null)
                }
            }
        }
    )
}

/**
 * Adds destinationId to the selection within the per-rule limit by writing the shared state
 * directly. An id already present is moved to the end instead of duplicated.
 */
fun selectDestination(
    state: MainUiState,
    selectedDestinationIds: MutableState<List<String>>,
    destinationId: String
) {
    val maxCount = state.entitlement.maxDestinationsPerRule
    // A limit of zero or less leaves the selection unchanged.
    if (maxCount <= 0) {
        return
    }
    // Keeps the most recently selected destinations when the per-rule limit is exceeded.
    selectedDestinationIds.value = (selectedDestinationIds.value.filter { it != destinationId } + destinationId)
        .takeLast(maxCount)
}

/**
 * Builds a display label from a contact's name and numbers, joining the numbers with ", ". The
 * name falls back to fallbackName, and null is returned only when there is neither a name nor a
 * number. Each part is passed through wrapBidi separately.
 */
fun formatContactLabel(
    displayName: String?,
    fallbackName: String?,
    phoneNumbers: List<ContactPhoneNumber>
): String? {
    val name = displayName ?: fallbackName
    val numbers = phoneNumbers.joinToString(", ") { it.rawNumber }
    if (name == null) {
        return numbers.takeIf { it.isNotEmpty() }?.let { it.wrapBidi() }
    }
    // A name that equals the joined numbers after trimming is shown once. For example, name " 100
    // " with numbers ["100"] gives the untrimmed name. Name "Office" with ["100", "200"] gives
    // "Office (100, 200)".
    if (numbers.isEmpty() || name.trim() == numbers) {
        return name.wrapBidi()
    }
    return name.wrapBidi() + " (" + numbers.wrapBidi() + ")"
}

/**
 * Reads the first row of a picked contact URI and turns it into a PickedContact. Returns null when
 * the row is missing, the number is blank or the query throws. Exceptions are logged rather than
 * rethrown.
 */
fun Context.resolvePickedPhoneNumber(uri: Uri): PickedContact? {
    // These are the ContactsContract column names for the phone number, the display name and the
    // contact lookup key.
    val projection = arrayOf("data1", "display_name", "lookup")
    return runCatching {
        contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            if (!cursor.moveToFirst()) {
                return@use null
            }
            // A missing column, null value or blank number ends the lookup with null, since a
            // contact filter needs a number.
            val number = cursor.getColumnIndex("data1").takeIf { it >= 0 }
                ?.let { cursor.getString(it) }
                ?.takeUnless { it.isBlank() }
                ?: return@use null
            val displayName = cursor.getColumnIndex("display_name").takeIf { it >= 0 }
                ?.let { cursor.getString(it) }
                ?.takeUnless { it.isBlank() }
            val lookupKey = cursor.getColumnIndex("lookup").takeIf { it >= 0 }
                ?.let { cursor.getString(it) }
                ?.takeUnless { it.isBlank() }
            val trimmed = number.trim()
            // The number is kept only if StringUtils accepts it and its normalized form is not
            // blank. Otherwise the contact is returned with no numbers, and its filter draft
            // cannot build a condition.
            val phoneNumber = if (StringUtils.isPhoneNumber(trimmed)) {
                StringUtils.normalizePhone(trimmed).takeUnless { it.isBlank() }
                    ?.let { ContactPhoneNumber(trimmed, it) }
            } else {
                null
            }
            // When the display name is missing, the raw number is used in its place.
            PickedContact(lookupKey, displayName ?: number, phoneNumber?.let { listOf(it) } ?: emptyList())
        }
    }.onFailure { error ->
        Log.w("ContactPickTrace", "resolvePickedPhoneNumber failed uri=$uri", error)
    }.getOrNull()
}

/**
 * Turns a draft back into a domain condition, or null when the draft is incomplete. That null is
 * what makes filtersValid fail in the editor. Text is trimmed before use, so whitespace-only text
 * counts as empty.
 */
fun RuleFilterDraft.toCondition(): Condition? {
    return when (type) {
        SourceType.SENDER -> textValue.trim().ifEmpty { null }?.let { Sender(matchType, it, negated) }
        SourceType.BODY -> textValue.trim().ifEmpty { null }?.let { Body(matchType, it, negated) }
        // A contact needs at least one phone number. Blank lookup keys and display names are
        // stored as null.
        SourceType.CONTACT -> contactPhoneNumbers.ifEmpty { null }?.let { numbers ->
            Contact(
                contactLookupKey?.takeUnless { it.isBlank() },
                contactDisplayName?.takeUnless { it.isBlank() },
                numbers,
                negated
            )
        }
        SourceType.SIM -> subscriptionId?.let { Sim(it, negated) }
    }
}

/**
 * Inverse of toCondition for the editable types, copying match type, value, contact fields,
 * subscription id and negation. AnyContact and TimeWindow return null, which marks them as fixed
 * conditions that the editor carries through unchanged.
 */
fun Condition.toFormCondition(): RuleFilterDraft? {
    return when (this) {
        is Sender -> RuleFilterDraft(type = SourceType.SENDER, matchType = matchType, textValue = value, negated = negated)
        is Body -> RuleFilterDraft(type = SourceType.BODY, matchType = matchType, textValue = value, negated = negated)
        is Contact -> RuleFilterDraft(
            type = SourceType.CONTACT,
            contactLookupKey = lookupKey,
            contactDisplayName = displayName,
            contactPhoneNumbers = phoneNumbers,
            negated = negated
        )
        is Sim -> RuleFilterDraft(type = SourceType.SIM, subscriptionId = subscriptionId, negated = negated)
        is AnyContact, is TimeWindow -> null
    }
}
