/*
 * Exposes a Preferences DataStore file named "settings" as a Context extension property, created
 * by the preferencesDataStore delegate.
 */
package app.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")
