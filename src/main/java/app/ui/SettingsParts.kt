/*
 * Small building blocks for settings pages. AppScaffold stacks a top bar, a padded content column
 * that scrolls, and a bottom bar. The other helpers supply the paywall top bar, a centred footer
 * action, a purchase click handler and the mapping from a status colour to a tag colour.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.solvevex.smsredirector.R

/** A full-screen page: the top bar, the scrolling content, and the bottom bar pinned under it. */
@Composable
fun AppScaffold(
    topBar: @Composable () -> Unit,
    bottomBar: @Composable () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        topBar()
        // weight(1f) gives this column all the height left after both bars, so the bars stay in
        // view while only the middle scrolls. verticalScroll comes before padding, so the 16dp
        // padding scrolls with the content.
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = content,
        )
        bottomBar()
    }
}

/** The paywall's top bar with its back button. */
@Composable
fun PremiumTopBar(onBack: () -> Unit) {
    topBar(title = stringResource(R.string.premium_plan), onBack = onBack)
}

/** Subscribes to the plan whose product id the state holds. */
@Suppress("UNCHECKED_CAST")
class PurchaseActionLambda(
    private val onPurchase: Function1<*, *>,
    private val state: MutableState<*>,
    private val kind: Int,
) : () -> Unit {
    /**
     * The state is read when the click happens, not when the lambda is built, so the latest chosen
     * product id is purchased. The cast is unchecked, so a callback whose parameter type does not
     * match the state's value fails only on click.
     */
    override fun invoke() {
        (onPurchase as (Any?) -> Unit)(state.value)
    }
}

/** One action of a card's footer: icon and label centred, filling the height of its row. */
@Composable
fun FooterAction(icon: String, label: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val colors = LocalAppTheme.current.colors
    // fillMaxHeight comes before clickable, so the whole height of the parent row responds to the
    // click. The 11dp padding lies inside the touch area.
    Row(
        modifier = modifier.fillMaxHeight().clickable(onClick = onClick).padding(vertical = 11.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        vectorIcon(icon, size = 16.dp, tint = colors.ink)
        Text(label, color = colors.ink, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** The tag colour of a delivery status. */
val StatusMeta.tone: TagColor
    get() = when (color) {
        // The when has no else, so adding a StatusColor value breaks compilation until it is
        // mapped here. Neutral maps to Paper.
        StatusColor.Yellow -> TagColor.Yellow
        StatusColor.Green -> TagColor.Green
        StatusColor.Coral -> TagColor.Coral
        StatusColor.Neutral -> TagColor.Paper
    }
