package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.solvevex.smsredirector.R

/**
 * Holds every value and callback the settings page needs. Render draws the plan card, the restore
 * slot, then the display, forwarding, permissions and privacy sections, with the version line
 * last.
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
    private val onDestinationChange: (LanguageCode) -> Unit,
    private val onDisplayChange: (BrandTheme) -> Unit,
    private val onForwardingClick: () -> Unit,
    private val onForwardingChange: (BootPreference) -> Unit,
    private val privacy: PermissionSnapshot,
    private val onPermissionClick: () -> Unit,
    private val onPermissionRefresh: () -> Unit,
) {
    /**
     * This is an extension on ColumnScope, so it must be called inside a Column, which stacks the
     * sections in the order written.
     */
    @Composable
    fun ColumnScope.Render() {
        val colors = theme

        // The plan card passes its own plan colors, unlike the later cards, which use CardItem
        // defaults.
        CardItem(containerColor = colors.planBg, borderColor = colors.planBorder) {
            PlanCardContent(loading, showRestore, colors, onUpgradeClick, settings)
        }

        // When showRestore is true, this slot shows the top bar. Otherwise it shows a full-width
        // ghost button that calls onRestoreClick.
        if (showRestore) {
            TopBar(onBack, onPlanChange, settings)
        } else {
            TextButton(text = stringResource(R.string.restore_purchases), onClick = onRestoreClick, variant = BrandBtnVariant.Ghost, fullWidth = true, icon = "refresh")
        }

        SectionHeader(title = stringResource(R.string.settings_display))

        CardItem {
            DisplaySettings(colors, settings, onDestinationChange, onDisplayChange)
        }

        SectionHeader(title = stringResource(R.string.settings_forwarding))

        CardItem {
            ForwardingSettings(colors, settings, onForwardingClick, onForwardingChange)
        }

        SectionHeader(title = stringResource(R.string.permissions_section_title))

        CardItem {
            PermissionSettings(colors, privacy, onPermissionClick, onPermissionRefresh)
        }

        SectionHeader(title = stringResource(R.string.settings_privacy))

        CardItem {
            PrivacySettings(colors)
        }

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
