package ir.solvevex.smsredirector

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.forwarding.DestinationDispatcher
import app.repository.AppSettingsStore
import app.repository.DestinationRepository
import app.repository.ForwardCountStore
import app.repository.ForwardLogWriter
import app.repository.ForwardingRuleRepository
import app.repository.TemplateRepository
import app.security.TokenStore
import app.ui.HomeViewModel
import app.ui.SmsScreenUtils
import di.AppComponent
import ir.solvevex.smsredirector.billing.BillingRepository

/** The launcher: the root screen, with its view-model built from the application's component. */
class MainActivity : AppCompatActivity() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory {
            initializer {
                val component = (application as SmsRedirectorApplication).generatedComponent() as AppComponent
                HomeViewModel(
                    component.forwardingRulesProvider.get() as ForwardingRuleRepository,
                    component.destinationsProvider.get() as DestinationRepository,
                    component.templateRepositoryProvider.get() as TemplateRepository,
                    component.forwardLogProvider.get() as ForwardLogWriter,
                    component.countStoreProvider.get() as ForwardCountStore,
                    component.settingsProvider.get() as AppSettingsStore,
                    component.billingProvider.get() as BillingRepository,
                    component.tokenStoreProvider.get() as TokenStore,
                    component.dispatcherProvider.get() as DestinationDispatcher,
                )
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { SmsScreenUtils.SettingsScreen() }
    }
}
