// Java calls these functions as TemplateUtils.*.
@file:JvmName("TemplateUtils")

package app.ui

import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import app.domain.MessageTemplate
import ir.solvevex.smsredirector.R
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.util.LinkedHashSet

/**
 * Name, body and the default switch are held as local state seeded from template only on first
 * composition, because remember has no keys; a later template argument does not reset them. A null
 * template starts with an empty name, a two-line sample body and the switch off. Save hands onSave
 * the template id (null when creating), the name, the body text and the switch value, and is
 * disabled while the body is blank or whitespace.
 */
@Composable
fun TemplateEditor(
  template: MessageTemplate?,
  onCancel: () -> Unit,
  onSave: (String?, String, String, Boolean) -> Unit,
  modifier: Modifier,
  showTitle: Boolean
) {
  val name = remember { mutableStateOf(template?.name ?: "") }
  val body = remember { mutableStateOf(TextFieldValue(template?.body ?: "From: {{from}}\nSMS: {{sms}}")) }
  // Read on each recomposition, so the save lambda built below captures the text as typed so far,
  // and the enabled check uses the same value.
  val bodyText = body.value.text
  val setDefault = remember { mutableStateOf(template?.isDefault ?: false) }
  // Taken from the stored template, not from the switch, so only a template that was already
  // default locks the switch; a new or non-default template can be toggled on and off freely.
  val isDefault = template != null && template.isDefault
  Column(
    modifier = modifier.fillMaxWidth()
      .verticalScroll(rememberScrollState())
      .padding(horizontal = 24.dp)
      .padding(top = 8.dp, bottom = 24.dp),
    verticalArrangement = Arrangement.spacedBy(20.dp)
  ) {
    if (showTitle) {
      val title = if (template == null) stringResource(R.string.new_template) else stringResource(R.string.edit_template)
      Text(title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.headlineSmall)
    }
    SectionTitle(stringResource(R.string.editor_section_basics)) {
      OutlinedTextField(
        value = name.value,
        onValueChange = { newValue -> name.value = newValue },
        modifier = Modifier.fillMaxWidth(),
        singleLine = true
      )
      // The default template cannot be unset from here
      Switch(
        checked = setDefault.value,
        onCheckedChange = { checked -> setDefault.value = checked },
        enabled = !isDefault
      )
    }
    SectionTitle(stringResource(R.string.editor_section_template)) {
      OutlinedTextField(
        value = body.value,
        onValueChange = { newValue -> body.value = newValue },
        modifier = Modifier.fillMaxWidth(),
        minLines = 4
      )
    }
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
      actionButton(
        stringResource(R.string.cancel),
        onCancel,
        Modifier.weight(1f), ButtonStyle.Ghost
      )
      val saveLabel = if (template == null) stringResource(R.string.create_template) else stringResource(R.string.save_template)
      // For a new template the id passed is null, which is how the save callback can tell creation
      // from editing.
      actionButton(
        saveLabel,
        { onSave(template?.id, name.value, bodyText, setDefault.value) }, Modifier.weight(1f),
        ButtonStyle.Primary, enabled = !bodyText.isBlank(), icon = "check"
      )
    }
  }
}

/**
 * Full-screen wrapper around the editor: the system back gesture, the top bar's back action and
 * the Cancel button all call onClose. The title moves to the top bar, so the editor's own heading
 * is turned off.
 */
@Composable
fun TemplateEditorDialog(
  template: MessageTemplate?,
  onClose: () -> Unit,
  onSave: (String?, String, String, Boolean) -> Unit
) {
  BackHandler { onClose() }
  Column(Modifier.fillMaxSize()) {
    val title = if (template == null) stringResource(R.string.new_template) else stringResource(R.string.edit_template)
    topBar(title, onBack = onClose)
    TemplateEditor(template, onClose, onSave, Modifier, showTitle = false)
  }
}

@Composable
fun TemplateListItem(
  template: MessageTemplate,
  onEdit: () -> Unit,
  onDelete: () -> Unit,
  onSetDefault: () -> Unit
) {
  val colors = LocalAppTheme.current.colors
  cardItem(Modifier.fillMaxWidth()) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
      Text(template.name.wrapBidi(), modifier = Modifier.weight(1f))
      actionButton(stringResource(R.string.edit_template), onEdit, Modifier, ButtonStyle.Ghost)
      // The default template shows a badge instead of a delete button, as the settings template
      // card does, so it cannot be deleted.
      if (template.isDefault) {
        styledText(stringResource(R.string.default_badge), TagColor.Yellow, "star")
      } else {
        actionButton(stringResource(R.string.delete), onDelete, Modifier, ButtonStyle.Ghost)
      }
    }
  }
}

/**
 * Switches between the template list and the editor through editing: null shows the list, a target
 * shows the editor for that target's template (null template means create). A pending delete is
 * kept as an id in saveable state and turned back into a template from the current list on each
 * composition, so the confirmation dialog disappears by itself if that template is no longer in
 * state.templates. The dialog is drawn after the animated content, over whichever view is showing.
 */
@Composable
fun TemplatesScreen(
  state: MainUiState,
  onBack: () -> Unit,
  onSaveTemplate: (String?, String, String, Boolean) -> Unit,
  onDeleteTemplate: (MessageTemplate) -> Unit,
  onSetDefault: (MessageTemplate) -> Unit
) {
  val templates = state.templates
  var editing by remember { mutableStateOf<TemplateEditorTarget?>(null) }
  var pendingDeleteId by rememberSaveable { mutableStateOf<String?>(null) }
  val pendingTemplate = pendingDeleteId?.let { id -> templates.firstOrNull { t -> t.id == id } }
  // True once the count reaches the limit, e.g. maxTemplates 3 with 3 templates gives true, so
  // creating is sent to the limit handler with the key "templates" and the New button is drawn in
  // the Ghost style.
  val hasMoreTemplates = templates.size >= state.entitlement.maxTemplates
  val onLimitReached = LocalLimitReachedHandler.current
  // Keyed on the limit flag and handler so the lambda is rebuilt when either changes; otherwise it
  // would keep an old flag value.
  val createTemplate = remember(hasMoreTemplates, onLimitReached) {
    {
      if (hasMoreTemplates) onLimitReached("templates") else editing = TemplateEditorTarget(null)
    }
  }
  val focusManager = LocalFocusManager.current
  // Runs each time editing changes, so focus left in a text field is dropped when moving between
  // list and editor.
  LaunchedEffect(editing) { focusManager.clearFocus() }
  AnimatedContent(
    targetState = editing,
    transitionSpec = { fadeIn() togetherWith fadeOut() },
    label = "templates-editor"
  ) { target ->
    if (target != null) {
      // Cancel only closes the editor; save forwards all four values and then closes it, so the
      // editor never stays open after a save.
      TemplateEditorDialog(target.template, { editing = null }) { template, name, body, isDefault ->
        onSaveTemplate(template, name, body, isDefault)
        editing = null
      }
    } else {
      // Registered only while the list is visible; in the editor the dialog's own BackHandler
      // closes the editor instead of leaving the screen.
      BackHandler(onBack = onBack)
      Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
      ) {
        state.templates.forEach { template ->
          TemplateListItem(
            template,
            onEdit = { editing = TemplateEditorTarget(template) },
            onDelete = { pendingDeleteId = template.id },
            onSetDefault = { onSetDefault(template) }
          )
        }
        actionButton(
          stringResource(R.string.new_template),
          createTemplate,
          Modifier.fillMaxWidth(),
          if (hasMoreTemplates) ButtonStyle.Ghost else ButtonStyle.Primary
        )
      }
    }
  }
  if (pendingTemplate != null) {
    // Confirming deletes the template, closes any open editor and clears the pending id;
    // dismissing only clears the id.
    confirmDialog(
      title = stringResource(R.string.delete_template_title),
      message = stringResource(R.string.delete_template_message, pendingTemplate.name.wrapBidi()),
      confirmLabel = stringResource(R.string.delete),
      cancelLabel = stringResource(R.string.cancel),
      onConfirm = {
        onDeleteTemplate(pendingTemplate)
        editing = null
        pendingDeleteId = null
      },
      onDismiss = { pendingDeleteId = null }
    )
  }
}

/**
 * Expects an int count followed by that many entries of a UTF string (parsed as a Uri) and a
 * boolean passed as the trigger's second argument. Empty input returns an empty set; a negative
 * count reads no entries. On an IOException the trace is printed and the entries read before the
 * failure are still returned, in read order.
 */
fun parseUriSet(bytes: ByteArray): LinkedHashSet<Constraints.ContentUriTrigger> {
  val result = LinkedHashSet<Constraints.ContentUriTrigger>()
  if (bytes.isEmpty()) return result
  ByteArrayInputStream(bytes).use { inputStream ->
    try {
      ObjectInputStream(inputStream).use { objectInputStream ->
        val size = objectInputStream.readInt()
        repeat(size) {
          val uri = Uri.parse(objectInputStream.readUTF())
          val isContent = objectInputStream.readBoolean()
          result.add(Constraints.ContentUriTrigger(uri, isContent))
        }
      }
    } catch (e: IOException) {
      e.printStackTrace()
    }
  }
  return result
}

fun parseIntPairs(bytes: ByteArray): NetworkRequest? {
  // Below API 28, or with empty input, the result is null. Here IOException is not caught
  // and reaches the caller.
  if (Build.VERSION.SDK_INT >= 28 && bytes.isNotEmpty()) {
    // Layout is a count and that many ints for the first array, then a count and ints for the
    // second; e.g. counts 2 and 1 read five ints in all after the counts. A negative count makes
    // IntArray throw.
    return ByteArrayInputStream(bytes).use { inputStream ->
      ObjectInputStream(inputStream).use { objectInputStream ->
        val first = IntArray(objectInputStream.readInt()) { objectInputStream.readInt() }
        val second = IntArray(objectInputStream.readInt()) { objectInputStream.readInt() }
        // The second array holds the capabilities, the first the transport types.
        NetworkRequest.Builder().apply {
          second.forEach { addCapability(it) }
          first.forEach { addTransportType(it) }
        }.build()
      }
    }
  }
  return null
}

/**
 * Walks the given id and everything that depends on it, using order as a stack: removeLast takes
 * the newest id, so each dependent chain is followed depth-first. An id reachable through two
 * paths is processed once per path. Only database state is changed for dependents; the processor
 * and the schedulers hear about the root id alone.
 */
fun cancelWorkChain(r: WorkManagerImpl, string: String) {
  val workDatabase: WorkDatabase = r.workDatabase
  val row = workDatabase.workSpecDao()
  val record = workDatabase.dependencyDao()
  val order = mutableListOf(string)
  while (!order.isEmpty()) {
    val current = order.removeLast()
    val state = row.getState(current)
    // Work that already finished (SUCCEEDED or FAILED) is left as it is
    if (state != WorkInfo.State.SUCCEEDED && state != WorkInfo.State.FAILED) {
      // The update runs in its own transaction.
      row.setCancelledState(current)
    }
    // Dependents are pushed even when the current work had already finished, so the walk continues
    // past finished work.
    order.addAll(record.getDependentWorkIds(current))
  }
  val processor = r.processor
  // The processor marks the id cancelled and stops its worker (reason 1: cancelled by the app).
  processor.stopAndCancelWork(string, WorkInfo.STOP_REASON_CANCELLED_BY_APP)
  // Every scheduler is told about the cancelled id, after the processor step.
  val listIterator = r.schedulers.listIterator()
  while (listIterator.hasNext()) {
    listIterator.next().cancel(string)
  }
}

/**
 * Each code is a State ordinal, e.g. 2 gives SUCCEEDED. Anything outside 0..5 throws.
 */
fun mapWorkState(c: Int): WorkInfo.State = when (c) {
  0 -> WorkInfo.State.ENQUEUED
  1 -> WorkInfo.State.RUNNING
  2 -> WorkInfo.State.SUCCEEDED
  3 -> WorkInfo.State.FAILED
  4 -> WorkInfo.State.BLOCKED
  5 -> WorkInfo.State.CANCELLED
  else -> throw IllegalArgumentException("Could not convert $c to State")
}

/**
 * Returns the ordinal unchanged for the six known states, so mapWorkState(mapWorkInfoState(s))
 * gives s back as long as the enum order matches mapWorkState's table.
 */
fun mapWorkInfoState(state: WorkInfo.State): Int {
  return when (state.ordinal) {
    0 -> 0
    1 -> 1
    2 -> 2
    3 -> 3
    4 -> 4
    5 -> 5
    else -> throw NoWhenBranchMatchedException()
  }
}

/**
 * Only codes 0 and 1 are accepted; any other value throws.
 */
fun mapBackoffPolicy(c: Int): BackoffPolicy = when (c) {
  0 -> BackoffPolicy.EXPONENTIAL
  1 -> BackoffPolicy.LINEAR
  else -> throw IllegalArgumentException("Could not convert $c to BackoffPolicy")
}

/**
 * Only codes 0 and 1 are accepted; any other value throws.
 */
fun mapOutOfQuotaPolicy(c: Int): OutOfQuotaPolicy = when (c) {
  0 -> OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
  1 -> OutOfQuotaPolicy.DROP_WORK_REQUEST
  else -> throw IllegalArgumentException("Could not convert $c to OutOfQuotaPolicy")
}

/**
 * Codes 0 to 4 map on every API level. Code 5 gives TEMPORARILY_UNMETERED on API 30 and higher but
 * throws on API 29 or lower; 6 or a negative code throws everywhere.
 */
fun mapNetworkType(c: Int): NetworkType = when (c) {
  0 -> NetworkType.NOT_REQUIRED
  1 -> NetworkType.CONNECTED
  2 -> NetworkType.UNMETERED
  3 -> NetworkType.NOT_ROAMING
  4 -> NetworkType.METERED
  else -> {
    // Value 5 is only known from API 30 on
    if (Build.VERSION.SDK_INT < 30 || c != 5) {
      throw IllegalArgumentException("Could not convert $c to NetworkType")
    }
    NetworkType.TEMPORARILY_UNMETERED
  }
}
