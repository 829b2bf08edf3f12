/*
 * Renders one of three card bodies from a single composable object: a destination card with edit,
 * delete, enable and test controls, a delivery-attempt row, or a license activation panel. The
 * kind number picks the layout. Each secondary constructor packs its typed arguments into the same
 * untyped slots of the private constructor, and invoke casts them back by position for that kind.
 * The slot order differs per kind, so any change to a constructor's forwarding list must be
 * matched in the cast block of the same kind in invoke. Only onAction and colors keep their
 * declared types across all three kinds.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.domain.Contact
import app.domain.Destination
import app.domain.DeliveryAttempt
import ir.solvevex.smsredirector.R
import ir.solvevex.smsredirector.billing.LicenseActivationStatus
import ir.solvevex.smsredirector.billing.LicenseUiState

/**
 * Card content: a destination card (kind 0), a log row (kind 1) or the license card (kind 2).
 */
@Suppress("UNCHECKED_CAST")
class LicenseScreenLambda private constructor(
    private val kind: Int,
    private val onAction: () -> Unit,
    private val uiState: Any?,
    private val colors: ThemeColors,
    private val model: Any?,
    private val callbacks: Any?,
    private val content: Any?,
    private val extra: Any?,
) {
    /**
     * Destination card, kind 0: onEdit becomes onAction, the destination goes to uiState, onDelete
     * to model, onToggle to callbacks, onTest to content and badgeLabel to extra.
     */
    constructor(
        destination: Destination,
        onEdit: () -> Unit,
        onDelete: () -> Unit,
        colors: ThemeColors,
        onToggle: (Boolean) -> Unit,
        badgeLabel: String,
        onTest: (Destination) -> Unit,
    ) : this(0, onEdit, destination, colors, onDelete, onToggle, onTest, badgeLabel)

    /**
     * Log row, kind 1: onClick becomes onAction, the destination goes to uiState, icon to model,
     * entry to callbacks, badge to content and contact to extra. The destination and contact slots
     * may hold null.
     */
    constructor(
        onClick: () -> Unit,
        icon: ContactChannel,
        entry: DeliveryAttempt,
        badge: StatusMeta,
        destination: Destination?,
        colors: ThemeColors,
        contact: Contact?,
    ) : this(1, onClick, destination, colors, icon, entry, badge, contact)

    /**
     * License card, kind 2: onRemove becomes onAction, state goes to uiState, licenseKey to model,
     * onActivate to callbacks, clipboard to content and copied to extra.
     */
    constructor(
        colors: ThemeColors,
        state: LicenseUiState,
        licenseKey: MutableState<String>,
        clipboard: ClipboardManager,
        copied: MutableState<Boolean>,
        onActivate: (String) -> Unit,
        onRemove: () -> Unit,
    ) : this(2, onRemove, state, colors, licenseKey, onActivate, clipboard, copied)

    /**
     * Reads the slots in the order the matching constructor stored them. The casts check only the
     * erased class, so a function or MutableState with the wrong type argument passes here and
     * fails later, where its value is used.
     */
    @Composable
    operator fun invoke() {
        // Kind 2 is handled by the else branch, so any value other than 0 and 1 takes the license
        // layout.
        when (kind) {
            0 -> {
                val destination = uiState as Destination
                val onDelete = model as () -> Unit
                val onToggle = callbacks as (Boolean) -> Unit
                val badgeLabel = extra as String
                val onTest = content as (Destination) -> Unit
                Column {
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 15.dp, vertical = 14.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        contactIcon(destination.config.kind(), size = 46.dp)
                        // Only this text column is clickable, and it runs onAction, the same edit
                        // callback as the footer's edit action. The trash button and the switch
                        // sit outside it and keep their own handlers.
                        Column(
                            Modifier
                                .weight(1f)
                                .clickable(onClick = onAction),
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(7.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // weight with fill = false lets a long label shrink and ellipsize
                                // so the badge after it stays visible, while a short label does
                                // not stretch.
                                Text(
                                    destination.label,
                                    Modifier.weight(1f, fill = false),
                                    color = colors.textPrimary,
                                    fontSize = 15.5.sp,
                                    fontWeight = FontWeight.Bold,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = bodyTextStyle(),
                                )
                                styledText(badgeLabel, TagColor.Paper)
                            }
                            // The configured target is shown on one monospaced line and cut with
                            // an ellipsis when too long.
                            Text(
                                destination.config.destinationDescription(),
                                Modifier.padding(top = 3.dp),
                                color = colors.textSecondary,
                                fontSize = 12.5.sp,
                                fontFamily = MonoFontFamily,
                                textAlign = TextAlign.Left,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                        }
                        iconButton(
                            "trash",
                            onDelete,
                            enabled = true,
                            size = 32.dp,
                            iconSize = 17.dp,
                            tint = colors.danger,
                            contentDescription = stringResource(R.string.delete_destination_action),
                        )
                        // The switch shows destination.enabled and reports the new value through
                        // onToggle. The card keeps no state of its own, so the switch moves only
                        // after the caller updates the destination.
                        switchToggle(destination.enabled, onToggle)
                    }
                    divider()
                    // IntrinsicSize.Min gives the row the height of its tallest footer action.
                    // This lets the spacer's fillMaxHeight draw a divider exactly as tall as the
                    // actions.
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .height(IntrinsicSize.Min),
                    ) {
                        // Test passes the destination captured in this composition to onTest.
                        FooterAction(
                            "send",
                            stringResource(R.string.destination_test),
                            { onTest(destination) },
                            Modifier.weight(1f),
                        )
                        // The vertical separator takes its width from the theme's border width and
                        // its colour from colors.divider.
                        Spacer(
                            Modifier
                                .width(LocalAppTheme.current.dimens.borderWidth)
                                .fillMaxHeight()
                                .background(colors.divider),
                        )
                        FooterAction("pencil", stringResource(R.string.edit), onAction, Modifier.weight(1f))
                    }
                }
            }
            1 -> {
                // The destination and contact are nullable. The texts below fall back to the
                // entry's raw ids when either one is missing.
                val destination = uiState as Destination?
                val icon = model as ContactChannel
                val entry = callbacks as DeliveryAttempt
                val badge = content as StatusMeta
                val contact = extra as Contact?
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable(onClick = onAction)
                        .padding(horizontal = 14.dp, vertical = 13.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    contactIcon(icon, size = 44.dp)
                    Column(Modifier.weight(1f)) {
                        // The title is the destination label, or entry.destinationId when the
                        // destination is null.
                        Text(
                            destination?.label ?: entry.destinationId,
                            color = colors.textPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = bodyTextStyle(),
                        )
                        // The subtitle is the contact name or entry.smsId, then a bullet, then the
                        // formatted createdAtMillis. For example, a null contact gives the smsId,
                        // a bullet and the time.
                        Text(
                            (contact?.displayName ?: entry.smsId) + " \u2022 " + formatTimestamp(entry.createdAtMillis),
                            color = colors.textSecondary,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = bodyTextStyle(),
                        )
                    }
                    // The label comes from the entry's own status, while the tone and icon come
                    // from the StatusMeta the caller picked.
                    styledText(entry.status.statusLabel(), badge.tone, badge.icon)
                }
            }
            else -> {
                val licenseUiState = uiState as LicenseUiState
                val licenseKey = model as MutableState<String>
                val clipboard = content as ClipboardManager
                val copied = extra as MutableState<Boolean>
                val onActivate = callbacks as (String) -> Unit
                Column(
                    Modifier.padding(15.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Text(
                        stringResource(R.string.license_device_id_label),
                        color = colors.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // The device ID field is read-only because of the empty onValueChange and
                    // enabled = false. Copying goes through the trailing button, which receives
                    // the clipboard, the state and the copied flag.
                    textInputField(
                        licenseUiState.deviceAndroidId,
                        {},
                        enabled = false,
                        code = true,
                        trailing = { CopyDeviceIdButton(clipboard, licenseUiState, copied) },
                    )
                    // copied is MutableState owned by the caller. The confirmation shows while it
                    // is true, and nothing in this card sets it back to false.
                    if (copied.value) {
                        Text(
                            stringResource(R.string.license_device_id_copied),
                            color = colors.success,
                            fontSize = 12.5.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                    // This when is an expression with no else branch, so a new
                    // LicenseActivationStatus value stops compilation here until it is given a
                    // string.
                    val statusText = when (licenseUiState.status) {
                        LicenseActivationStatus.NotRegistered -> stringResource(R.string.license_status_not_registered)
                        LicenseActivationStatus.Active -> stringResource(R.string.license_status_active)
                        LicenseActivationStatus.Expired -> stringResource(R.string.license_status_expired)
                        LicenseActivationStatus.WrongDevice -> stringResource(R.string.license_status_wrong_device)
                        LicenseActivationStatus.Invalid -> stringResource(R.string.license_status_invalid)
                        LicenseActivationStatus.MissingPublicKey -> stringResource(R.string.license_status_missing_public_key)
                    }
                    // The colour follows isActive rather than status, so these two fields of the
                    // state decide the text and its colour independently.
                    Text(
                        statusText,
                        color = if (licenseUiState.isActive) colors.success else colors.textSecondary,
                        fontSize = 12.5.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    // Copying the value into a local lets the null check smart-cast it. The date
                    // is shown through toString() with no locale formatting.
                    val expiryDate = licenseUiState.expiresAt
                    if (expiryDate != null) {
                        Text(
                            stringResource(R.string.license_expires_at, expiryDate.toString()),
                            color = colors.textSecondary,
                            fontSize = 12.5.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                    // The license ID is shown only when it is present, and it uses the same
                    // local-copy smart cast as the expiry date.
                    val licenseId = licenseUiState.licenseId
                    if (licenseId != null) {
                        Text(
                            stringResource(R.string.license_id, licenseId),
                            color = colors.textSecondary,
                            fontSize = 12.5.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                    // Each edit writes straight into the caller's licenseKey state. That state
                    // holds the draft across recompositions, and Activate reads it at click time.
                    textInputField(
                        licenseKey.value,
                        { licenseKey.value = it },
                        placeholder = stringResource(R.string.license_key_placeholder),
                        singleLine = false,
                        minLines = 3,
                        code = true,
                    )
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Activate hands the current key text to onActivate exactly as typed.
                        // Empty or untrimmed text is passed on unchanged.
                        actionButton(
                            stringResource(R.string.license_activate),
                            { onActivate(licenseKey.value) },
                            Modifier.weight(1f),
                            ButtonStyle.Primary,
                            icon = "check",
                        )
                        // Remove appears only when token has a non-whitespace character, and it
                        // runs onAction, which holds onRemove. Without Remove, the weighted
                        // Activate button fills the whole row.
                        if (!licenseUiState.token.isBlank()) {
                            actionButton(
                                stringResource(R.string.license_remove),
                                onAction,
                                Modifier.weight(1f),
                                ButtonStyle.Ghost,
                            )
                        }
                    }
                    // This notice is shown on every license card, whatever the status.
                    Text(
                        stringResource(R.string.license_local_clock_notice),
                        color = colors.textSecondary,
                        fontSize = 11.5.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 18.sp,
                    )
                }
            }
        }
    }
}
