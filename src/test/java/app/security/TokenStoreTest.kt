package app.security

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TokenStoreTest {
    @Test
    fun savedTokenReadsBackAndIsNotStoredAsPlainText() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val token = "123456:ABC-bot-token"
        val tokenKey = TokenStore(context).save("d1", token)

        val reopened = TokenStore(context)
        assertEquals(token, reopened.read(tokenKey))
        val stored = reopened.preferences.all.values.joinToString()
        assertFalse(stored.contains(token))
    }
}
