/*
 * Small composables and holders that the Home screen builds from: icon path names, localized texts
 * read from string resources, and thin wrappers around card, iconBadge, switchToggle and
 * ScreenScaffold with fixed paddings and sizes. statusColorsOf turns a delivery status, through
 * its meta color, into a fill and ink pair from the current theme, and statusBadge draws text on
 * such a fill as a one-line pill. Theme colors always come from LocalAppTheme at composition time,
 * so every part follows whatever theme the caller provides.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.domain.DeliveryStatus
import app.repository.AppLanguage
import ir.solvevex.smsredirector.R

/** The Home shortcut icons, as names in the Icons path table. */
object AppIcons {
    /**
     * Each value names a path in the Icons table rather than a drawable; ROUTES, SEND and TIMELINE
     * hold the same strings as the icons of RuleTab Rules, Destinations and Logs.
     */
    const val ROUTES = "rules"
    const val SEND = "send"
    const val CODE_BRACKETS = "template"
    const val TIMELINE = "logs"
}

/** The Home texts; the resources follow the app language. */
class AppStrings(
    val serviceOn: String,
    val serviceOff: String,
    val activeRules: String,
    val pollingRatePrefix: String,
    val rules: String,
    val allDestinations: String,
    val templates: String,
    val allDeliveries: String,
)

/**
 * Every field comes from stringResource during composition, so the texts follow the resources of
 * the current configuration and are looked up again on each call.
 */
@Composable
fun appStrings(language: AppLanguage): AppStrings = AppStrings(
    serviceOn = stringResource(R.string.home_status_active),
    serviceOff = stringResource(R.string.home_status_off),
    activeRules = stringResource(R.string.home_active_rules),
    pollingRatePrefix = stringResource(R.string.home_forwarded_today),
    rules = stringResource(R.string.rules),
    allDestinations = stringResource(R.string.destinations),
    templates = stringResource(R.string.templates),
    allDeliveries = stringResource(R.string.logs),
)

/** A screen under the app header, with trailing content at the header's end. */
@Composable
fun FixHeadlessScreen(trailing: @Composable () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    /**
     * The header row lays out the app header, then the spacer, then the caller's trailing content;
     * the body content goes to the scaffold unchanged.
     */
    ScreenScaffold(
        header = {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AppHeader(34.dp)
                // Weight 1f gives the spacer all width left over by the header and trailing
                // content, which pushes trailing to the row's end; with empty trailing content the
                // spacer simply fills the rest.
                Spacer(Modifier.weight(1f))
                trailing()
            }
        },
        content = content,
    )
}

/** A card holding a label and its switch. */
@Composable
fun ToggleRow(checked: Boolean, onCheckedChange: (Boolean) -> Unit, label: String) {
    card(Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With weight 1f the label gets only the width left after the switch is measured, so a
            // long label wraps instead of pushing the switch out of the card.
            Text(
                text = label,
                modifier = Modifier.weight(1f),
                color = LocalAppTheme.current.colors.ink,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            switchToggle(checked, onCheckedChange)
        }
    }
}

/** An icon badge sized in dp; a null icon shows the dot. */
@Composable
fun IconTile(icon: String?, background: Color, foreground: Color, size: Int, cornerRadius: Int, iconSize: Int) {
    // Sizes arrive as plain Ints and become dp here; for example IconTile(null, bg, fg, 40, 12,
    // 20) draws the dot at 40 dp with 12 dp corners and a 20 dp glyph.
    iconBadge(icon ?: "dot", background, foreground, size = size.dp, corner = cornerRadius.dp, iconSize = iconSize.dp)
}

/** A card whose content is a padded column. */
@Composable
fun BrutalCard(modifier: Modifier, content: @Composable ColumnScope.() -> Unit) {
    card(modifier) {
        // The padding is on the inner column, so the caller's modifier sets the card's outer size
        // while the content stays 14 dp from each edge.
        Column(modifier = Modifier.padding(14.dp), content = content)
    }
}

/** The fill and text colors of a delivery status badge. */
class StatusColors(val background: Color, val foreground: Color)

@Composable
fun statusColorsOf(status: DeliveryStatus): StatusColors {
    val c = LocalAppTheme.current.colors
    /**
     * The when has no else branch, so it must cover every StatusColor value; a new value needs its
     * own color pair here before this compiles.
     */
    return when (status.meta().color) {
        StatusColor.Yellow -> StatusColors(c.yellowSoft, c.yellowSoftInk)
        StatusColor.Green -> StatusColors(c.greenSoft, c.greenSoftInk)
        StatusColor.Coral -> StatusColors(c.coralSoft, c.coralSoftInk)
        // Neutral uses the general surface and soft ink instead of a tinted soft pair.
        StatusColor.Neutral -> StatusColors(c.surface2, c.inkSoft)
    }
}

@Composable
fun statusBadge(text: String, background: Color, textColor: Color) {
    // Background is applied before padding, so the pill fill covers the padded area; CircleShape
    // fully rounds the short ends, and maxLines 1 keeps the badge one line high.
    Text(
        text = text,
        modifier = Modifier.background(background, CircleShape).padding(horizontal = 9.dp, vertical = 3.dp),
        color = textColor,
        fontSize = 11.5.sp,
        fontWeight = FontWeight.SemiBold,
        maxLines = 1,
    )
}

