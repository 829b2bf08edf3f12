/*
 * Renders DestinationsScreen with fixed MainUiState values and captures its callbacks and
 * messages, without a view model. LocalShowMessage and LocalRequestUpgrade are replaced with
 * lambdas that record what the screen reports. The editor is driven through its visible texts and
 * its text fields in on-screen order. The rule chain registers ComponentActivity before the
 * compose rule starts.
 */
package app.ui

import android.Manifest
import android.content.ComponentName
import android.telephony.SubscriptionManager
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import app.domain.Destination
import app.domain.Entitlement
import app.domain.HttpMethod
import app.domain.Sms
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder

@RunWith(RobolectricTestRunner::class)
class DestinationsScreenTest {
    val rule = createComposeRule()

    /**
     * The compose rule launches a ComponentActivity, which Robolectric's package manager must know
     * about first. The outer RuleChain position makes this run before the compose rule.
     */
    private val registerActivity = object : ExternalResource() {
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<android.app.Application>()
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(registerActivity).around(rule)

    /**
     * Records every text the screen shows through LocalShowMessage.
     */
    private val messages = mutableListOf<String>()
    /**
     * Each entry holds the webhook save arguments in call order: id, label, URL, method, headers,
     * body and enabled.
     */
    private val savedUrls = mutableListOf<List<Any?>>()

    private fun show(state: MainUiState) = rule.setContent {
        CompositionLocalProvider(LocalShowMessage provides { messages += it }) {
            // The callbacks are positional. The lambda with seven parameters is the webhook save;
            // the one with five is the SMS save, whose fourth argument is the SIM.
            DestinationsScreen(
                state, true, {}, { _, _, _, _, _ -> }, { _, _, _, _, _, _ -> },
                { id, label, url, method, headers, body, enabled -> savedUrls += listOf(id, label, url, method, headers, body, enabled) },
                {}, {}, { _, _ -> },
            )
        }
    }

    @Test
    fun addIsRefusedAtThePlanLimit() {
        val sms = { id: String -> Destination(id, "SMS $id", true, Sms("+98912000000$id"), 0L, 0L) }
        // Two SMS destinations on the FREE plan are already at the limit.
        show(MainUiState(destinations = listOf(sms("1"), sms("2")), entitlement = Entitlement.FREE))
        rule.onNodeWithText("Add destination").performClick()
        assertEquals(listOf("You have reached your plan's destination limit."), messages)
        // At the limit the editor never opens, so its save button is absent.
        rule.onNodeWithText("Save destination").assertDoesNotExist()
    }

    @Test
    fun webhookEditorRefusesABadUrlAndWarnsOnPlainHttp() {
        show(MainUiState(entitlement = Entitlement.FREE))
        rule.onNodeWithText("Add destination").performClick()
        rule.onNodeWithText("Web (URL)").performClick()
        // Fields in order: label, URL, body. The label is typed in two goes; the second follows the first.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("Ho")
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("ok")
        val url = rule.onAllNodes(hasSetTextAction())[1]
        url.performTextReplacement("not a url")
        // An unparsable URL shows the error and keeps the save button disabled.
        rule.onNodeWithText("Enter a valid http:// or https:// address.").assertExists()
        rule.onNodeWithText("Save destination").assertIsNotEnabled()
        // A variable goes in at the end of the URL, and typing goes on after it.
        url.performTextReplacement("http://127.0.0.1/hook/")
        rule.onNodeWithText("Sender").performClick()
        url.performTextInput("/in")
        rule.onNodeWithText("This address is not HTTPS, so messages are sent unencrypted.").assertExists()
        rule.onNodeWithText("Save destination").assertIsEnabled().performScrollTo().performClick()
        // The id is null for a new destination. The label is "Ho" + "ok", and {{sender}} sits at
        // the end of the URL followed by "/in". The method defaults to POST, there are no headers,
        // the body is "{{text}}" and the destination is enabled.
        assertEquals(listOf(null, "Hook", "http://127.0.0.1/hook/{{sender}}/in", HttpMethod.POST, emptyList<Any>(), "{{text}}", true), savedUrls.single())
    }

    @Test
    fun theSmsEditorOffersTheSimChoiceOnlyOnPremium() {
        // Held in Compose state, so changing it recomposes the screen with the new plan.
        val plan = mutableStateOf(Entitlement.FREE)
        rule.setContent {
            CompositionLocalProvider(LocalRequestUpgrade provides { messages += it }) {
                DestinationsScreen(MainUiState(entitlement = plan.value), true, {}, { _, _, _, _, _ -> }, { _, _, _, _, _, _ -> }, { _, _, _, _, _, _, _ -> }, {}, {}, { _, _ -> })
            }
        }
        rule.onNodeWithText("Add destination").performClick()
        rule.onNodeWithText("Choose the sending SIM with Premium").performScrollTo().performClick()
        // Tapping the premium hint asks for an upgrade with the reason "sim".
        assertEquals(listOf("sim"), messages)
        plan.value = Entitlement.PREMIUM
        // After recomposing on PREMIUM, the SIM picker replaces the hint.
        rule.onNodeWithText("Choose SIM").assertExists()
        rule.onNodeWithText("Choose the sending SIM with Premium").assertDoesNotExist()
    }

    @Test
    fun theAutomaticSimChipSavesNoSim() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // With the permission granted and one active subscription (id 3, slot 0), the editor can
        // list that SIM as "SIM 1".
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(app.getSystemService(SubscriptionManager::class.java))
            .setActiveSubscriptionInfos(SubscriptionInfoBuilder.newBuilder().setId(3).setSimSlotIndex(0).buildSubscriptionInfo())
        val saved = mutableListOf<Int?>()
        rule.setContent {
            DestinationsScreen(MainUiState(entitlement = Entitlement.PREMIUM), true, {}, { _, _, _, sim, _ -> saved += sim }, { _, _, _, _, _, _ -> }, { _, _, _, _, _, _, _ -> }, {}, {}, { _, _ -> })
        }
        rule.onNodeWithText("Add destination").performClick()
        rule.onAllNodes(hasSetTextAction())[1].performTextInput("+989120000000")
        rule.onNodeWithText("SIM 1").performScrollTo().performClick()
        // Choosing Automatic after SIM 1 clears the selection, so the save passes a null SIM
        // instead of 3.
        rule.onNodeWithText("Automatic").performScrollTo().performClick()
        rule.onNodeWithText("Save destination").performScrollTo().performClick()
        assertEquals(listOf<Int?>(null), saved)
    }
}
