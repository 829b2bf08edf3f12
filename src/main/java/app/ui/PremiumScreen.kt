/*
 * Builds the subscription page. It requests fresh prices once on entry, lists four plans and seven
 * feature rows, and keeps track of which plan is selected. The same selection state goes to both
 * the bottom bar, which also receives onSubscribe and onRestore, and the pricing content, so a
 * choice made in the content is the one the bar acts on. Prices come from state.planPrices when
 * present and fall back to string resources otherwise.
 */
package app.ui

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.res.stringResource
import ir.solvevex.smsredirector.R

@Composable
fun PremiumScreen(
    state: MainUiState,
    listLimitEvent: PremiumPlan?,
    onBack: () -> Unit,
    onSubscribe: (String) -> Unit,
    onRestore: () -> Unit,
    onRefreshPrices: () -> Unit
) {
    // Because the key is Unit, the refresh runs once each time the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) { onRefreshPrices() }
    // Back does what the top bar's back action does, as the other full-screen pages handle it.
    BackHandler(onBack = onBack)
    val palette = LocalAppTheme.current.colors
    // The last argument grows with the plan length, giving 1, 3, 6 and 12 from monthly to yearly,
    // and the first is the product id also used as the price map key.
    val plans = listOf(
        PremiumPlanOption(
            "premium_monthly",
            R.string.premium_monthly,
            R.string.premium_price_monthly,
            R.string.premium_per_month,
            1
        ),
        PremiumPlanOption(
            "premium_quarterly",
            R.string.premium_quarterly,
            R.string.premium_price_quarterly,
            R.string.premium_per_quarter,
            3
        ),
        PremiumPlanOption(
            "premium_semiannual",
            R.string.premium_semiannual,
            R.string.premium_price_semiannual,
            R.string.premium_per_semiannual,
            6
        ),
        PremiumPlanOption(
            "premium_yearly",
            R.string.premium_yearly,
            R.string.premium_price_yearly,
            R.string.premium_per_year,
            12
        )
    )
    // A fetched price for premium_monthly wins, and when none has arrived yet the bundled string
    // resource is used instead.
    val monthlyPrice = state.planPrices["premium_monthly"]
        ?: stringResource(R.string.premium_price_monthly)
    val monthlyPriceAmount = parseDigits(monthlyPrice)
    // rememberSaveable keeps the choice across configuration changes, with yearly preselected, and
    // the nullable type allows no plan to be chosen.
    val selectedPlan = rememberSaveable { mutableStateOf<String?>("premium_yearly") }
    val featureRows = listOf(
        "rules" to R.string.premium_feature_rules,
        "send" to R.string.premium_feature_destinations,
        "filter" to R.string.premium_feature_advanced_filters,
        "sim" to R.string.premium_feature_sim_send,
        "template" to R.string.premium_feature_templates,
        "shield" to R.string.premium_feature_backups,
        "logs" to R.string.premium_feature_logs
    )
    AppScaffold(
        topBar = { PremiumTopBar(onBack) },
        bottomBar = { SettingsScreenLambda(palette, onSubscribe, selectedPlan, onRestore, 1)() },
        content = {
            PricingScreen(
                listLimitEvent,
                palette,
                plans,
                featureRows,
                state,
                monthlyPriceAmount,
                selectedPlan
            ).BrandScreen(this)
        }
    )
}
