/*
 * Exposes a separate Preferences DataStore file named "usage_stats" as a Context extension
 * property, created by the preferencesDataStore delegate.
 */
package app.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.usageStatsDataStore: DataStore<Preferences> by preferencesDataStore(name = "usage_stats")
