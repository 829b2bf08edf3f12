/*
 * The root body of the main screen fills the scaffold's padded area with the paper color and
 * composes either the premium screen, the templates screen or the current tab. The flags and the
 * selected tab live in MutableState objects owned by the caller, so a write to any of them
 * recomposes this choice. Callbacks passed in, and the bound view-model functions, go to the
 * chosen screen unchanged. The tab body is built by TabContent, which also receives screenState,
 * uiState and showTemplates and is invoked directly with the current composer.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Modifier

/**
 * Shows exactly one of three contents, chosen by the flags in the passed states. Closing the
 * purchase dialog or the editor only sets its own flag back to false.
 */
@Composable
fun MainContent(
    padding: PaddingValues,
    onSubscribe: (String) -> Unit,
    viewModel: HomeViewModel,
    scaffold: SaveableStateHolder,
    showPurchaseDialog: MutableState<Boolean>,
    uiState: State<MainUiState>,
    purchaseState: MutableState<PremiumPlan?>,
    showTemplates: MutableState<Boolean>,
    screenState: MutableState<RuleTab>,
    navigate: (RuleTab) -> Unit,
    permissions: PermissionSnapshot?,
    permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>?,
    onOpenPremium: (PremiumPlan?) -> Unit,
    onRequestBatteryExemption: () -> Unit,
) {
    // Padding comes before background, so the paper colour fills only the area inside the scaffold
    // insets.
    Box(
        Modifier
            .fillMaxSize()
            .padding(padding)
            .background(LocalAppTheme.current.colors.paper)
    ) {
        // Branch order sets precedence. With both flags true only the purchase dialog shows, and
        // the editor appears once the dialog closes.
        when {
            // purchaseState may hold null, and PremiumScreen receives it unchanged; restore and
            // price refresh are bound view-model functions.
            showPurchaseDialog.value -> PremiumScreen(
                uiState.value,
                purchaseState.value,
                remember { { showPurchaseDialog.value = false } },
                onSubscribe,
                viewModel::restorePurchases,
                viewModel::refreshPlanPrices,
            )
            // Back uses the same unkeyed remember, so it always clears the showTemplates object
            // seen first; save, delete and set-default go straight to the view model.
            showTemplates.value -> TemplatesScreen(
                state = uiState.value,
                onBack = remember { { showTemplates.value = false } },
                onSaveTemplate = viewModel::saveTemplate,
                onDeleteTemplate = viewModel::deleteTemplate,
                onSetDefault = viewModel::setDefaultTemplate,
            )
            else -> scaffold.SaveableStateProvider(screenState.value.name) {
                // The provider is keyed by the tab's enum name, so each tab's saved state survives
                // switching tabs. Renaming an entry drops whatever was saved under the old name.
                TabContent(
                    viewModel,
                    navigate,
                    permissions,
                    permissionLauncher,
                    onOpenPremium,
                    onRequestBatteryExemption,
                    onSubscribe,
                    screenState,
                    uiState,
                    showTemplates,
                ).invoke(currentComposer, 0)
            }
        }
    }
}
