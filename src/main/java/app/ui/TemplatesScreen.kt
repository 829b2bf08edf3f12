package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Modifier
import app.launch.ResultLauncher

/**
 * Shows exactly one of three contents, chosen by the flags in the passed states. Closing the
 * purchase dialog or the editor only sets its own flag back to false.
 */
@Composable
fun TemplatesScreen(
    padding: PaddingValues,
    onTemplateSelected: (String) -> Unit,
    viewModel: HomeViewModel,
    scaffold: SaveableStateHolder,
    showPurchaseDialog: MutableState<Boolean>,
    planState: MutableState<PlanState>,
    purchaseState: MutableState<PurchaseState>,
    showTemplates: MutableState<Boolean>,
    screenState: MutableState<HomeTab>,
    onTemplateClick: (String) -> Unit,
    templates: PermissionSnapshot?,
    launcher: ResultLauncher?,
    onSaveTemplate: (String) -> Unit,
    onBack: () -> Unit,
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
            showPurchaseDialog.value -> ContactFilterRow(
                planState.value,
                purchaseState.value,
                remember { { showPurchaseDialog.value = false } },
                onTemplateSelected,
                viewModel::restorePurchases,
                viewModel::refreshPlanPrices,
            )
            showTemplates.value -> TemplatesScreen(
                state = planState.value,
                onBack = remember { { showTemplates.value = false } },
                onSaveTemplate = viewModel::saveTemplate,
                onDeleteTemplate = viewModel::deleteTemplate,
                onSetDefault = viewModel::setDefaultTemplate,
            )
            else -> scaffold.SaveableStateProvider(screenState.value.name) {
                // The provider is keyed by the tab's enum name, so each tab's saved state survives
                // switching tabs. Renaming an entry drops whatever was saved under the old name.
                ChipRowContent(
                    viewModel,
                    onTemplateClick,
                    templates,
                    launcher,
                    onSaveTemplate,
                    onBack,
                    onTemplateSelected,
                    screenState,
                    planState,
                    showTemplates,
                )
            }
        }
    }
}
