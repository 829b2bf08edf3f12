/*
 * Runs one suspending billing or data action on the owner's repositories, picked by kind when
 * invoked.
 */
package app.ui

import androidx.datastore.preferences.core.edit
import app.repository.AppSettingsStore

class BillingTask(private val owner: HomeViewModel, private val kind: Int) {
        suspend operator fun invoke(): Unit {
            when (kind) {
                0 -> owner.billingRepository.clearLicense()
                1 -> owner.deliveryLogRepository.dao.clearAll()
                // Wipes every stored preference key in the settings store.
                2 -> AppSettingsStore.get(owner.settingsRepository.context).edit { it.clear() }
                else -> owner.billingRepository.restorePurchases()
            }
        }
    }
