/*
 * Reacts to a focus change or to a paywall request, depending on kind. Kinds 0 and 1 act only when
 * a field gains focus, storing in paywallPlan a TemplateFieldUpdater whose kind is the other one,
 * 1 for 0 and 0 for 1. Kind 2 comes from the secondary constructor, where licenseState holds the
 * pending-plan state and the event is a plan or null.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import ir.solvevex.smsredirector.billing.BillingRepository

internal class FocusLicenseHandler(
    private val viewModel: MutableState<Boolean>,
    private val licenseState: Any,
    private val onEvent: (RuleTab) -> Unit,
    private val paywallPlan: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Unit {
    constructor(
        onEvent: (RuleTab) -> Unit,
        viewModel: MutableState<Boolean>,
        paywallPlan: MutableState<Any?>,
        pendingPlan: MutableState<PremiumPlan?>,
    ) : this(viewModel, pendingPlan, onEvent, paywallPlan, 2)

    override fun invoke(event: Any?) {
        when (kind) {
            0 -> if ((event as FocusState).isFocused) {
                paywallPlan.value = TemplateFieldUpdater(viewModel, licenseState as UrlHeaderDraft, onEvent, 1)
            }
            1 -> if ((event as FocusState).isFocused) {
                paywallPlan.value = TemplateFieldUpdater(viewModel, licenseState as UrlHeaderDraft, onEvent, 0)
            }
            else -> {
                // Null opens the paywall without a reason.
                val plan = event as PremiumPlan?
                val pendingPlan = licenseState as MutableState<PremiumPlan?>
                // When isLicenseProvider returns true no plan is kept: both flags go false and the
                // Settings tab is opened through onEvent.
                if (BillingRepository.isLicenseProvider()) {
                    viewModel.value = false
                    paywallPlan.value = false
                    onEvent(RuleTab.Settings)
                } else {
                    pendingPlan.value = plan
                    viewModel.value = true
                }
            }
        }
    }
}
