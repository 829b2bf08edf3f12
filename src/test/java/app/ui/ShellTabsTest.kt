/*
 * Launches MainActivity with onboarding already stored as done, then clicks through the bottom
 * tabs and checks that each opens its screen.
 */
package app.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.repository.AppSettingsStore
import di.AppComponent
import ir.solvevex.smsredirector.MainActivity
import ir.solvevex.smsredirector.SmsRedirectorApplication
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** After onboarding, the launcher shows the bottom tabs and each one opens its screen. */
@RunWith(RobolectricTestRunner::class)
class ShellTabsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun eachTabOpens() {
        val app = ApplicationProvider.getApplicationContext<SmsRedirectorApplication>()
        val settings = (app.generatedComponent() as AppComponent).settingsProvider.get() as AppSettingsStore
        // Written before launch, so the root starts past onboarding.
        runBlocking { settings.setOnboardingCompleted(true) }
        ActivityScenario.launch(MainActivity::class.java)
        // The root shows Home once the stored state has loaded.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Forwarded today").fetchSemanticsNodes().isNotEmpty() }
        // Each pair is a tab label and a text its screen shows. The tour ends back on Home, so
        // returning to a tab already visited is checked too. onFirst is needed because a label may
        // match more than one node.
        for ((tab, shown) in listOf("Rules" to "New rule", "Destinations" to "Add destination", "Logs" to "Nothing has been forwarded yet", "Settings" to "Restore purchases", "Home" to "Forwarded today")) {
            rule.onAllNodesWithText(tab).onFirst().performClick()
            rule.onNodeWithText(shown).assertExists()
        }
    }
}
