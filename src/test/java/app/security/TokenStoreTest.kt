/*
 * Saves a bot destination through the view model and then reads its token back through a
 * separately built TokenStore. It also checks that none of the stored preference values contains
 * the token text.
 */
package app.security

import app.domain.BotPlatform
import app.ui.saveBotDestination
import di.AppComponent
import ir.solvevex.smsredirector.SmsRedirectorApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TokenStoreTest {
    @Test
    fun savedTokenReadsBackAndIsNotStoredAsPlainText() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as SmsRedirectorApplication
        val component = app.generatedComponent() as AppComponent
        val token = "123456:ABC-bot-token"
        // The bot save encrypts the token; the forwarder reads it back through a new store.
        component.homeViewModel().saveBotDestination(null, "d1", token, "", true, BotPlatform.TELEGRAM, "42", null)

        val reopened = TokenStore(app)
        // The token is stored under a key made from the destination id, here "d1".
        assertEquals(token, reopened.read("destination:d1:bot-token"))
        // All stored values are joined into one string, so a plain copy of the token in any entry
        // would fail the check.
        val stored = reopened.preferences.all.values.joinToString()
        assertFalse(stored.contains(token))
    }
}
