/*
 * Renders confirmDialog inside AppTheme and checks that its confirm and dismiss callbacks fire and
 * its texts stay shown when the theme switches from light to dark partway through. Under
 * Robolectric the compose rule launches a ComponentActivity. An outer rule therefore first adds
 * that activity to the shadow package manager, and the RuleChain makes sure this happens before
 * the compose rule starts.
 */
package app.ui

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UiComponentsTest {
    val rule = createComposeRule()

    // The manifest does not declare the ComponentActivity that the compose rule launches.
    private val registerActivity = object : ExternalResource() {
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<android.app.Application>()
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(registerActivity).around(rule)

    @Test
    fun confirmDialogCallsBackInLightAndDarkTheme() {
        // Held in Compose state, so assigning dark later recomposes AppTheme with the dark scheme
        // while the same dialog stays in the tree.
        var dark by mutableStateOf(false)
        var confirmed = 0
        var dismissed = 0
        rule.setContent {
            AppTheme(dark) {
                confirmDialog("Delete rule?", "It stops forwarding.", "Delete", "Cancel", { confirmed++ }, { dismissed++ })
            }
        }
        rule.onNodeWithText("Delete").performClick()
        // The callbacks only count, so the dialog stays composed and the later lookups still find
        // their nodes: two Delete clicks and one Cancel give confirmed 2 and dismissed 1.
        dark = true
        rule.onNodeWithText("It stops forwarding.").assertExists()
        rule.onNodeWithText("Delete").performClick()
        rule.onNodeWithText("Cancel").performClick()
        assertEquals(2, confirmed)
        assertEquals(1, dismissed)
    }
}
