package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.res.stringResource
import ir.solvevex.smsredirector.R

@Composable
fun PremiumScreen(
    state: MainUiState,
    listLimitEvent: ListLimitEvent?,
    onBack: () -> Unit,
    onSubscribe: (String) -> Unit,
    onRestore: () -> Unit,
    onRefreshPrices: () -> Unit
) {
    // Keyed on Unit, so prices are refreshed once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { onRefreshPrices() }
    val palette = LocalAppTheme.current.colors
    val plans = listOf(
        PremiumPlanOption(
            productId = "premium_monthly",
            labelRes = R.string.premium_monthly,
            defaultPriceRes = R.string.premium_price_monthly,
            periodRes = R.string.premium_per_month,
            months = 1
        ),
        PremiumPlanOption(
            productId = "premium_quarterly",
            labelRes = R.string.premium_quarterly,
            defaultPriceRes = R.string.premium_price_quarterly,
            periodRes = R.string.premium_per_quarter,
            months = 3
        ),
        PremiumPlanOption(
            productId = "premium_semiannual",
            labelRes = R.string.premium_semiannual,
            defaultPriceRes = R.string.premium_price_semiannual,
            periodRes = R.string.premium_per_semiannual,
            months = 6
        ),
        PremiumPlanOption(
            productId = "premium_yearly",
            labelRes = R.string.premium_yearly,
            defaultPriceRes = R.string.premium_price_yearly,
            periodRes = R.string.premium_per_year,
            months = 12
        )
    )
    // The store price is used once loaded, otherwise the bundled default. The monthly id must stay
    // equal to the productId in `plans`, or the store price is never found.
    val monthlyPrice = state.planPrices["premium_monthly"]
        ?: stringResource(R.string.premium_price_monthly)
    // The monthly amount is passed down as a shared baseline for the other plans.
    val monthlyPriceAmount = parseDigitsToLong(monthlyPrice)
    // rememberSaveable keeps the choice across rotation and process recreation. Yearly is
    // preselected, so this default must match a productId in `plans`.
    val selectedPlan = rememberSaveable { mutableStateOf("premium_yearly") }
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
        bottomBar = { PremiumBottomBar(palette, onSubscribe, selectedPlan, onRestore) },
        content = {
            PremiumContent(
                listLimitEvent,
                palette,
                plans,
                featureRows,
                state,
                monthlyPriceAmount,
                selectedPlan
            )
        }
    )
}
