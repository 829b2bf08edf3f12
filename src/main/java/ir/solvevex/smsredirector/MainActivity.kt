/*
 * The launch activity. It shows the settings composable and supplies the factory through which its
 * view-models are built from the application's AppComponent.
 */
package ir.solvevex.smsredirector

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.ui.SmsScreenUtils
import di.AppComponent

/** The launcher: the root screen, with its view-model built from the application's component. */
class MainActivity : AppCompatActivity() {
    /**
     * The getter builds a new factory on every read. That factory has an initializer only for
     * HomeViewModel, so a request for another class fails. The cast fails unless
     * generatedComponent() returns an AppComponent.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory {
            initializer {
                ((application as SmsRedirectorApplication).generatedComponent() as AppComponent).homeViewModel()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { SmsScreenUtils.SettingsScreen() }
    }
}
