/*
 * Builds the Settings licence card. It keeps the typed key and a copied flag as composition state,
 * reads the clipboard, and passes these, with the theme colors, the licence state and both
 * callbacks, to LicenseScreenLambda, which it invokes at once inside card. CopyDeviceIdButton
 * builds the same DeferredUiAction kind 3 that RulesPanelLambda builds for its copy button.
 */
@file:JvmName("LicenseSectionHolder")

package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.solvevex.smsredirector.R
import ir.solvevex.smsredirector.billing.LicenseUiState

/** The licence card of Settings: the key typed here and whether the id was copied live here. */
@Composable
fun licenseSection(onRemove: () -> Unit, onActivate: (String) -> Unit, state: MainUiState) {
    // rememberSaveable keeps the typed key across configuration changes.
    val licenseKey = rememberSaveable { mutableStateOf("") }
    // Plain remember, so the copied flag goes back to false when the composition is recreated.
    val copied = remember { mutableStateOf(false) }
    val clipboard = LocalClipboardManager.current
    card {
        LicenseScreenLambda(LocalAppTheme.current.colors, state.licenseState, licenseKey, clipboard, copied, onActivate, onRemove)()
    }
}

/** Copies the device id and marks it copied. */
@Suppress("UNCHECKED_CAST")
@Composable
fun CopyDeviceIdButton(clipboard: ClipboardManager, state: LicenseUiState, copied: MutableState<Boolean>) {
    // Remembered under all three keys, so a new action is built only when the clipboard, the
    // licence state or the copied state object changes.
    iconButton(
        "copy",
        remember(clipboard, state, copied) { DeferredUiAction(clipboard, state, copied as MutableState<Any?>, 3) },
        flat = true,
        size = 36.dp,
        iconSize = 18.dp,
        contentDescription = stringResource(R.string.copy),
    )
}
