/*
 * Lays out the Settings tab as a fixed sequence of cards and section headers under a top bar.
 * settingsContent gathers theme colours, the licence-provider flag and the caller's callbacks into
 * a SettingsScreen, then calls its Render inside a scrolling column. Render chooses between the
 * licence section and a restore button and fills each card through helper content objects.
 * SettingsRow is the shared row layout: an icon tile, a text block and a trailing slot.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.repository.AppLanguage
import app.repository.AppThemeMode
import ir.solvevex.smsredirector.R
import ir.solvevex.smsredirector.billing.BillingRepository

/**
 * settingsContent passes its arguments by position, so each callback lands in the parameter at the
 * same position, whatever its name; any parameter added here must be added at the matching
 * position in that call.
 */
internal class SettingsScreen(
    private val theme: ThemeColors,
    private val showRestore: Boolean,
    private val settings: MainUiState,
    private val onPlanChange: (String) -> Unit,
    private val onBack: () -> Unit,
    private val onRestoreClick: () -> Unit,
    private val loading: Boolean,
    private val onUpgradeClick: () -> Unit,
    private val onDestinationChange: (AppLanguage) -> Unit,
    private val onDisplayChange: (AppThemeMode) -> Unit,
    private val onForwardingClick: () -> Unit,
    private val onForwardingChange: (Boolean) -> Unit,
    private val privacy: PermissionSnapshot,
    private val onPermissionClick: () -> Unit,
    private val onPermissionRefresh: () -> Unit,
) {
    @Composable
    fun ColumnScope.Render() {
        val colors = theme

        // PlanCardContent is constructed and then invoked at once by the trailing (), so the card
        // body is whatever that call emits.
        card(containerColor = colors.planBg) {
            PlanCardContent(loading, showRestore, colors, onUpgradeClick, settings)()
        }

        // showRestore holds the result of BillingRepository.isLicenseProvider(). With a licence
        // provider, the licence section gets the clear-licence and activate-licence callbacks;
        // otherwise only the restore-purchases button is shown.
        if (showRestore) {
            licenseSection(onBack, onPlanChange, settings)
        } else {
            actionButton(text = stringResource(R.string.restore_purchases), onClick = onRestoreClick, style = ButtonStyle.Ghost, fullWidth = true, icon = "refresh")
        }

        sectionHeader(title = stringResource(R.string.settings_display)) {}

        card {
            // This card is filled from the language and theme callbacks. The next two cards use
            // the templates and foreground-service callbacks, and then the permission snapshot
            // with its notification and battery-exemption requests.
            SettingsScreenLambda(colors, settings, onDestinationChange, onDisplayChange, 4)()
        }

        sectionHeader(title = stringResource(R.string.settings_forwarding)) {}

        card {
            SettingsScreenLambda(colors, settings, onForwardingClick, onForwardingChange, 5)()
        }

        sectionHeader(title = stringResource(R.string.permissions_section_title)) {}

        card {
            SettingsScreenLambda(colors, privacy, onPermissionClick, onPermissionRefresh, 6)()
        }

        sectionHeader(title = stringResource(R.string.settings_privacy)) {}

        card {
            PremiumContentLambda(colors, 2)()
        }

        // The version line is centred across the full width and has a small bottom padding so it
        // does not touch the end of the scroll area.
        Text(
            text = stringResource(R.string.app_version),
            color = colors.inkSoft,
            fontSize = 11.5.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp),
        )
    }
}

/**
 * The Settings tab. The licence section takes the restore button's place when licences are the
 * provider; the plan card's Upgrade opens the paywall. The router also passes its subscribe and
 * debug-override callbacks, which this page has no control for.
 */
@Composable
fun settingsContent(
    state: MainUiState,
    permissions: PermissionSnapshot,
    onForegroundServiceChange: (Boolean) -> Unit,
    onLanguageChange: (AppLanguage) -> Unit,
    onThemeChange: (AppThemeMode) -> Unit,
    onOpenTemplates: () -> Unit,
    onUpgrade: () -> Unit,
    onRequestNotifications: () -> Unit,
    onRequestBatteryExemption: () -> Unit,
    onRestorePurchases: () -> Unit,
    onSubscribe: (String) -> Unit,
    onActivateLicense: (String) -> Unit,
    onClearLicense: () -> Unit,
    onDebugPremiumOverride: (Boolean) -> Unit,
) {
    // The screen object is rebuilt on every recomposition and reads the current theme and
    // entitlement each time; the entitlement's isActive flag is what the plan card receives as its
    // loading value.
    val screen = SettingsScreen(
        LocalAppTheme.current.colors, BillingRepository.isLicenseProvider(), state, onActivateLicense, onClearLicense,
        onRestorePurchases, state.entitlement.isActive, onUpgrade, onLanguageChange, onThemeChange, onOpenTemplates,
        onForegroundServiceChange, permissions, onRequestNotifications, onRequestBatteryExemption,
    )
    Column(Modifier.fillMaxSize()) {
        topBar(title = stringResource(R.string.settings))
        // Scrolling is applied before padding, so the 16dp inset scrolls with the content while
        // the top bar stays fixed above it.
        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            with(screen) { Render() }
        }
    }
}

/** One settings row: icon tile, title with an optional subtitle, and the trailing content. */
@Composable
@JvmName("settingRow")
fun SettingsRow(
    icon: String,
    iconBackground: Color,
    iconTint: Color,
    title: String,
    subtitle: String? = null,
    onClick: (() -> Unit)? = null,
    trailing: @Composable () -> Unit,
) {
    val colors = LocalAppTheme.current.colors
    // The clickable modifier comes before padding, so the whole padded row is the touch target;
    // without onClick the row gets no click handling and no ripple.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 15.dp, vertical = 13.dp),
        horizontalArrangement = Arrangement.spacedBy(11.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        iconBadge(icon, iconBackground, iconTint, size = 36.dp, iconSize = 19.dp)
        // Weight 1f gives the text column all the width left after the badge, the gaps and the
        // trailing content, which pushes trailing to the end edge.
        Column(Modifier.weight(1f)) {
            Text(title, color = colors.ink, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            // A null subtitle drops the second line entirely rather than leaving an empty one.
            if (subtitle != null) {
                Text(subtitle, color = colors.inkSoft, fontSize = 12.sp, fontWeight = FontWeight.Medium)
            }
        }
        trailing()
    }
}
