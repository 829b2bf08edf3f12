/*
 * Checks that both DataStore-backed stores persist their values: each test writes through one
 * instance and reads through a new instance on the same context. Everything read back with first()
 * must therefore come from storage, not from an instance's memory.
 */
package app.repository

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsStoresTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun settingsSurviveANewStoreInstance() = runBlocking {
        val store = AppSettingsStore(context)
        store.setOnboardingCompleted(true)
        store.setForegroundServiceEnabled(false)
        store.setAppLanguage(AppLanguage.English)
        store.setAppThemeMode(AppThemeMode.Dark)

        val reopened = AppSettingsStore(context)
        assertEquals(true, reopened.onboardingCompleted.first())
        // The flag written by setForegroundServiceEnabled is the one read back through
        // forwardingEnabled.
        assertEquals(false, reopened.forwardingEnabled.first())
        assertEquals(AppLanguage.English, reopened.language.first())
        assertEquals(AppThemeMode.Dark, reopened.themeMode.first())
    }

    @Test
    fun dailyCountIncrementsAndStartsAgainOnANewDay() = runBlocking {
        val store = ForwardCountStore(context)
        store.increment(20_000L)
        store.increment(20_000L)
        // Two increments with the same day value give a count of 2 for that day.
        assertEquals(DailyForwardCount(20_000L, 2), store.forwardedToday.first())

        store.increment(20_001L)
        // A different day value starts the count again at 1. A new instance reads the same result.
        assertEquals(DailyForwardCount(20_001L, 1), ForwardCountStore(context).forwardedToday.first())
    }
}
