/*
 * Renders settings-area panels and list rows from one class whose invoke() branches on screenId.
 * It draws delivery-attempt rows, a premium purchase panel, filter editors, a destination picker,
 * language and theme selectors, settings rows, permission rows and template cards. Callers pass up
 * to four untyped payloads through a constructor, and each branch casts primary, secondary,
 * tertiary and quaternary to the types it expects, so the payload order must match the branch.
 * Every branch first checks the low two bits of changed before drawing. Edits flow back out
 * through the passed callbacks or by writing to the passed MutableState objects.
 */
package app.ui

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.domain.DeliveryAttempt
import app.domain.Destination
import app.domain.MessageTemplate
import app.repository.AppLanguage
import app.repository.AppThemeMode
import ir.solvevex.smsredirector.R

// One class for several composable bodies; screenId selects which one invoke() renders.
class SettingsScreenLambda {
    /**
     * Selects the branch in invoke(): values 0 to 6 each have their own branch. Every other value,
     * such as the 8 set by the template constructor, falls through to the template card.
     */
    val screenId: Int
    /**
     * The four payloads hold whatever the chosen branch casts them to. quaternary is a ThemeColors
     * in every branch except 2, where it is an activity result launcher. A payload of the wrong
     * type fails with a ClassCastException only when invoke() runs.
     */
    val primary: Any?
    val secondary: Any?
    val tertiary: Any?
    val quaternary: Any?

    constructor(
        primary: Any?,
        secondary: Any?,
        tertiary: Any?,
        quaternary: Any?,
        screenId: Int,
    ) {
        // Values are stored exactly as given with no checks, so a type mismatch shows up later in
        // invoke().
        this.screenId = screenId
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.quaternary = quaternary
    }

    /**
     * Builds a template card: onEdit becomes primary, template secondary, onDelete tertiary and
     * colors quaternary, with screenId 8. The final else branch casts them back in that same
     * order.
     */
    constructor(
        onEdit: () -> Unit,
        template: MessageTemplate,
        colors: ThemeColors,
        onDelete: () -> Unit,
    ) : this(onEdit, template, onDelete, colors, 8)

    /**
     * Moves colors to the last slot, where the branches expect ThemeColors, while the caller
     * supplies screenId. tertiary is typed as a Function to match the branches that read a
     * callback from it.
     */
    constructor(
        colors: ThemeColors,
        primary: Any?,
        secondary: Any?,
        tertiary: Function<*>,
        screenId: Int,
    ) : this(primary, secondary, tertiary, colors, screenId)

    /**
     * Builds the destination picker with screenId 3: state goes to primary, selectedIds to
     * secondary and onSelectionChange to tertiary, the slots branch 3 reads them from.
     */
    constructor(
        state: MainUiState,
        colors: ThemeColors,
        selectedIds: MutableState<*>,
        onSelectionChange: Function1<*, *>,
    ) : this(state, selectedIds, onSelectionChange, colors, 3)

    /**
     * Draws the body chosen by screenId, with the payloads cast to that body's types.
     */
    @Composable
    operator fun invoke(composer: Composer = currentComposer, changed: Int = 0) {
        // Only the low two bits decide skipping. With the default changed of 0 the result is 0, so
        // the body always draws. A changed of 6 gives 6 and 3 = 2, and then the body is skipped if
        // the composer is skipping.
        val renderChanged = changed and 3
        // Branch 0 draws one delivery attempt row: a contact icon, the destination title and the
        // creation time.
        if (screenId == 0) {
            if (renderChanged == 2 && composer.skipping) {
                // Skipping keeps the content this group drew last time instead of emitting it
                // again.
                composer.skipToGroupEnd()
            } else {
                val icon = primary as ContactChannel
                // The cast is nullable, so a missing destination is allowed; the title below then
                // falls back to the attempt's destinationId.
                val destination = secondary as Destination?
                val attempt = tertiary as DeliveryAttempt
                val colors = quaternary as ThemeColors
                Row(
                    modifier = Modifier.fillMaxWidth().padding(14.dp),
                    horizontalArrangement = Arrangement.spacedBy(11.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    contactIcon(icon, size = 42.dp)
                    // weight(1f) gives the text column the width left after the 42 dp icon and 11
                    // dp spacing. A long title therefore ellipsizes on one line instead of
                    // widening the row.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = destination?.label ?: attempt.destinationId,
                            color = colors.textPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = titleTextStyle(),
                        )
                        Text(
                            text = formatTimestamp(attempt.createdAtMillis),
                            color = colors.textSecondary,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
            }
        } else if (screenId == 1) {
            if (renderChanged == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Branch 1 draws the premium panel below a divider: an activate button, a restore
                // button and a centered note.
                val colors = quaternary as ThemeColors
                val onPurchase = primary as Function1<*, *>
                val purchaseState = secondary as MutableState<*>
                val onRestore = tertiary as () -> Unit
                Column(modifier = Modifier.fillMaxWidth()) {
                    divider()
                    Column(
                        modifier = Modifier.fillMaxWidth().background(colors.surface).padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        val activateText = stringResource(R.string.premium_activate)
                        // remember, keyed on onPurchase and purchaseState, reuses one
                        // PurchaseActionLambda across recompositions. It builds a new one only
                        // when either key changes, so the button keeps a stable click handler.
                        val onActivate = remember(onPurchase, purchaseState) {
                            PurchaseActionLambda(onPurchase, purchaseState, 1)
                        }
                        actionButton(
                            text = activateText,
                            onClick = onActivate,
                            style = ButtonStyle.Primary,
                            size = ButtonSize.Lg,
                            fullWidth = true,
                            icon = "crown",
                        )
                        // Restore passes the caller's handler through as is, unlike activate,
                        // which is wrapped.
                        actionButton(
                            text = stringResource(R.string.restore_purchases),
                            onClick = onRestore,
                            style = ButtonStyle.Ghost,
                            fullWidth = true,
                            icon = "refresh",
                        )
                        Text(
                            text = stringResource(R.string.premium_bazaar_note),
                            modifier = Modifier.fillMaxWidth(),
                            color = colors.textSecondary,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        } else if (screenId == 2) {
            // Branch 2 lists one FilterEditor per entry. entries is cast before the skip check, so
            // this cast runs on every call, including skipped ones.
            val entries = primary as MutableState<List<RuleFilterDraft>>
            if (renderChanged == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val state = secondary as MainUiState
                val expandedState = tertiary as MutableState<*>
                // expandedState is cast to MutableState<Any?> so it can be handed to
                // DeferredUiAction together with the entry and the launcher.
                val launcher = quaternary as ManagedActivityResultLauncher<*, *>
                // Reading entries.value during composition subscribes this scope, so any later
                // assignment to it recomposes the list. key(entry.id) ties each editor's
                // remembered state to its entry id rather than its position.
                entries.value.forEachIndexed { index, entry ->
                    key(entry.id) {
                        // Both lambdas write back by id. The update replaces every entry whose id
                        // equals updated.id and keeps the order, and the delete keeps only entries
                        // with a different id. Example: for ids [a, b, c], deleting b leaves [a,
                        // c]. Because of the id key, c keeps its own editor state.
                        FilterEditor(
                            index,
                            entry,
                            state.entitlement.isActive,
                            DeferredUiAction(entry, launcher, expandedState as MutableState<Any?>, 2),
                            { updated -> entries.value = entries.value.map { if (it.id == updated.id) updated else it } },
                            { entries.value = entries.value.filter { it.id != entry.id } },
                        )
                    }
                }
            }
        } else if (screenId == 3) {
            if (renderChanged == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Branch 3 draws a selectable destination list with a check box per row, or
                // placeholder text when there are none.
                val state = primary as MainUiState
                val colors = quaternary as ThemeColors
                val selectedIds = secondary as MutableState<List<String>>
                val onSelectionChange = tertiary as Function1<*, *>
                Column(
                    modifier = Modifier.padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(9.dp),
                ) {
                    // With no destinations only the placeholder shows, and the crown note below is
                    // drawn only in the non-empty case.
                    if (state.destinations.isEmpty()) {
                        Text(
                            text = stringResource(R.string.no_destinations_yet),
                            color = colors.textMuted,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    } else {
                        // One shape serves the background, border and clip, so all three follow
                        // the theme's corner radius.
                        val shape = RoundedCornerShape(LocalAppTheme.current.shapes.cornerRadius)
                        for (destination in state.destinations) {
                            val type = destination.config.kind()
                            // A row counts as selected when its id appears anywhere in
                            // selectedIds.value.
                            val selected = selectedIds.value.contains(destination.id)
                            // The click handler is rebuilt whenever selected, state, selectedIds,
                            // the destination or the callback changes. It therefore always acts on
                            // the selection status seen in this composition.
                            val onClick = remember(state, selected, selectedIds, destination, onSelectionChange) {
                                {
                                    // A selected row is removed with the list minus operator,
                                    // which assigns a new list without the first matching id. An
                                    // unselected row goes through selectDestination. The callback
                                    // then receives selectedIds.value after that write. Example:
                                    // with [x, y], clicking y stores and reports [x].
                                    if (selected) selectedIds.value -= destination.id else selectDestination(state, selectedIds, destination.id)
                                    (onSelectionChange as (List<String>) -> Unit)(selectedIds.value)
                                }
                            }
                            // Selected rows use the accentSoft background and accent border, and
                            // others use the card and border colors. clip comes before clickable
                            // so the press indication stays inside the rounded shape.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(if (selected) colors.accentSoft else colors.card, shape)
                                    .border(
                                        LocalAppTheme.current.shapes.borderWidth,
                                        if (selected) colors.accent else colors.border,
                                        shape,
                                    )
                                    .clip(shape)
                                    .clickable(onClick = onClick)
                                    .padding(10.dp),
                                horizontalArrangement = Arrangement.spacedBy(11.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // The icon comes from kind() of the destination's config.
                                contactIcon(type, size = 36.dp)
                                Column(modifier = Modifier.weight(1f)) {
                                    Text(
                                        text = destination.label,
                                        color = colors.textPrimary,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        style = titleTextStyle(),
                                    )
                                    // Shows the config's description in monospace on one line,
                                    // ellipsized when too long.
                                    Text(
                                        text = destination.config.destinationDescription(),
                                        color = colors.textSecondary,
                                        fontSize = 11.5.sp,
                                        fontFamily = MonoFontFamily,
                                        textAlign = TextAlign.Left,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                    )
                                }
                                val checkShape = RoundedCornerShape(7.dp)
                                // The 24 dp box acts as the check mark. It is filled with accent
                                // and shows a check icon when selected, and is transparent with a
                                // border otherwise.
                                Box(
                                    modifier = Modifier
                                        .size(24.dp)
                                        .background(if (selected) colors.accent else Color.Transparent, checkShape)
                                        .border(
                                            LocalAppTheme.current.shapes.borderWidth,
                                            if (selected) colors.accent else colors.border,
                                            checkShape,
                                        ),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    if (selected) {
                                        vectorIcon("check", size = 15.dp, strokeWidth = 3f, tint = colors.onAccent)
                                    }
                                }
                            }
                        }
                        // Note row with a crown icon in the warning color and the
                        // rule_free_one_destination text.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(5.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            vectorIcon("crown", size = 13.dp, strokeWidth = 2.4f, tint = colors.warning)
                            Text(
                                text = stringResource(R.string.rule_free_one_destination),
                                color = colors.textSecondary,
                                fontSize = 11.5.sp,
                            )
                        }
                    }
                }
            }
        } else if (screenId == 4) {
            if (renderChanged == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val colors = quaternary as ThemeColors
                // Branch 4 draws language and theme selectors, each a title above a
                // segmentedControl, separated by a divider.
                val state = primary as MainUiState
                val onLanguageChange = secondary as (AppLanguage) -> Unit
                val onThemeChange = tertiary as (AppThemeMode) -> Unit
                Column {
                    Column(
                        modifier = Modifier.padding(horizontal = 15.dp, vertical = 13.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        Text(
                            text = stringResource(R.string.language),
                            color = colors.textPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                        // Passes state.appLanguage as the current value, with each AppLanguage
                        // paired with its localized label. onLanguageChange is handed the control
                        // to receive the picked value.
                        segmentedControl(
                            state.appLanguage,
                            listOf(
                                AppLanguage.Persian to stringResource(R.string.language_persian),
                                AppLanguage.English to stringResource(R.string.language_english),
                            ),
                            onLanguageChange,
                        )
                    }
                    divider()
                    Column(
                        modifier = Modifier.padding(horizontal = 15.dp, vertical = 13.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        Text(
                            text = stringResource(R.string.theme),
                            color = colors.textPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                        // Same pattern with three options, System, Light and Dark, in that order,
                        // reporting through onThemeChange.
                        segmentedControl(
                            state.appThemeMode,
                            listOf(
                                AppThemeMode.System to stringResource(R.string.theme_system),
                                AppThemeMode.Light to stringResource(R.string.theme_light),
                                AppThemeMode.Dark to stringResource(R.string.theme_dark),
                            ),
                            onThemeChange,
                        )
                    }
                }
            }
        } else if (screenId == 5) {
            if (renderChanged == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val colors = quaternary as ThemeColors
                // Branch 5 draws the monitoring and templates settings rows.
                val state = primary as MainUiState
                val onOpenTemplates = secondary as () -> Unit
                val onMonitoringChange = tertiary as Function1<*, *>
                Column {
                    // The trailing slot builds a RuleSectionContent with state, 3 and
                    // onMonitoringChange and invokes it immediately, so it draws inside the row's
                    // trailing composition.
                    SettingsRow(
                        icon = "zap",
                        iconBackground = colors.accentSoft,
                        iconTint = colors.accentIcon,
                        title = stringResource(R.string.settings_monitoring_title),
                        subtitle = stringResource(R.string.settings_monitoring_sub),
                        trailing = { RuleSectionContent(state, 3, onMonitoringChange)() },
                    )
                    divider()
                    // The subtitle formats the template count into the string; for example, 4
                    // templates pass 4 as the format argument. Tapping the row calls
                    // onOpenTemplates.
                    SettingsRow(
                        icon = "template",
                        iconBackground = colors.warningSoft,
                        iconTint = colors.warning,
                        title = stringResource(R.string.settings_templates_row),
                        subtitle = stringResource(R.string.settings_templates_sub, state.templates.size),
                        onClick = onOpenTemplates,
                        trailing = { PremiumContentLambda(colors, 1)() },
                    )
                }
            }
        } else if (screenId == 6) {
            if (renderChanged == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val colors = quaternary as ThemeColors
                // Branch 6 draws three permission rows, for SMS, notifications and battery
                // optimization, each trailed by a StatusRow with index 0, 1 or 2.
                val permissions = primary as PermissionSnapshot
                val onRequestNotifications = secondary as () -> Unit
                val onRequestBatteryExemption = tertiary as () -> Unit
                Column {
                    // The SMS row is given no onClick here.
                    SettingsRow(
                        icon = "chat",
                        iconBackground = colors.successSoft,
                        iconTint = colors.success,
                        title = stringResource(R.string.perm_sms_row),
                        trailing = { StatusRow(permissions, 0).invoke(currentComposer, 0) },
                    )
                    divider()
                    SettingsRow(
                        icon = "bell",
                        iconBackground = colors.warningSoft,
                        iconTint = colors.warning,
                        title = stringResource(R.string.perm_notifications_row),
                        onClick = if (!permissions.canPostNotifications && Build.VERSION.SDK_INT >= 33) {
                            onRequestNotifications
                        } else {
                            null
                        },
                        trailing = { StatusRow(permissions, 1).invoke(currentComposer, 0) },
                    )
                    divider()
                    SettingsRow(
                        icon = "battery",
                        iconBackground = colors.infoSoft,
                        iconTint = colors.info,
                        title = stringResource(R.string.perm_battery_row),
                        subtitle = stringResource(R.string.perm_battery_sub),
                        onClick = if (!permissions.isIgnoringBatteryOptimizations) onRequestBatteryExemption else null,
                        trailing = { StatusRow(permissions, 2).invoke(currentComposer, 0) },
                    )
                }
            }
        } else if (renderChanged == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The final branch draws a message template card: a header row with the name, badge
            // and actions, then a preview of the body.
            val onEdit = primary as () -> Unit
            val template = secondary as MessageTemplate
            val colors = quaternary as ThemeColors
            val onDelete = tertiary as () -> Unit
            // The whole card is clickable and calls onEdit, the same handler the pencil button
            // uses.
            Column(modifier = Modifier.clickable(onClick = onEdit)) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 13.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = template.name,
                        modifier = Modifier.weight(1f),
                        color = colors.textPrimary,
                        fontSize = 15.5.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = titleTextStyle(),
                    )
                    // Default templates show a star badge and never get a delete button. Only
                    // non-default templates show the trash button below.
                    if (template.isDefault) {
                        styledText(stringResource(R.string.default_badge), TagColor.Yellow, "star")
                    }
                    iconButton(
                        icon = "pencil",
                        onClick = onEdit,
                        size = 34.dp,
                        iconSize = 18.dp,
                        contentDescription = stringResource(R.string.edit_template_action),
                    )
                    if (!template.isDefault) {
                        iconButton(
                            icon = "trash",
                            onClick = onDelete,
                            size = 34.dp,
                            iconSize = 18.dp,
                            tint = colors.textMuted,
                            contentDescription = stringResource(R.string.delete_template_action),
                        )
                    }
                }
                divider()
                // The body preview is cut to three lines with an ellipsis, in monospace on the
                // input background.
                Text(
                    text = template.body,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colors.inputBackground)
                        .padding(horizontal = 15.dp, vertical = 12.dp),
                    color = colors.textSecondary,
                    fontSize = 12.5.sp,
                    fontFamily = MonoFontFamily,
                    textAlign = TextAlign.Left,
                    lineHeight = 22.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
            }
        }
    }
}
