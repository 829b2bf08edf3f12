/*
 * Returns a new context whose resources use the given app language. It is built from a copy of the
 * current configuration, so the passed context and its resources keep their own locale.
 */
package locale

import android.content.Context
import android.content.res.Configuration
import app.repository.AppLanguage
import java.util.Locale

/** A context whose resources speak [language], whatever the system locale is. */
fun localizedContext(context: Context, language: AppLanguage): Context {
    val configuration = Configuration(context.resources.configuration)
    configuration.setLocale(Locale.forLanguageTag(language.languageTag))
    return context.createConfigurationContext(configuration)
}
