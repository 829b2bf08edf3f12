/*
 * Renders a template by building one name-to-value map for the SMS and substituting it into every
 * {{…}} match in a single regex pass.
 */
package app.storage

import app.domain.IncomingSms
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Renders a message template for one SMS: each {{name}} placeholder is replaced by its value and
 * an unknown one is left as written. [formatTemplate]'s extras add or override placeholders, such
 * as {{text}}, the rendered message inside a webhook body.
 */
class SmsTemplateFormatter {
    fun formatTemplate(template: String, sms: IncomingSms, extras: Map<String, String>): String {
        // Built fresh on each call. Because map + extras lets the right side win, an extra named
        // text replaces the body for {{text}}. contact falls back to the raw sender and sim to an
        // empty string. time uses SimpleDateFormat's default time zone.
        val values = mapOf(
            "from" to sms.senderRaw,
            "sender" to sms.senderRaw,
            "sms" to sms.body,
            "body" to sms.body,
            "text" to sms.body,
            "contact" to (sms.contactDisplayName ?: sms.senderRaw),
            "sim" to (sms.subscriptionId?.toString() ?: ""),
            "time" to SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(Date(sms.receivedAtMillis)),
        ) + extras
        // The captured name is trimmed, so {{ from }} matches from. An unmatched name keeps the
        // whole match, braces included.
        return placeholder.replace(template) { match -> values[match.groupValues[1].trim()] ?: match.value }
    }

    private companion object {
        /**
         * The name may not contain }, so {{a}b}} is not taken as a placeholder. The pattern is
         * compiled once and shared.
         */
        val placeholder = Regex("\\{\\{([^}]*)\\}\\}")
    }
}
