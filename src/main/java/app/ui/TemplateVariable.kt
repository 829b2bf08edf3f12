/*
 * Each placeholder pairs the literal token inserted into a template with the string resource that
 * labels its chip; declaration order is the order values() returns.
 */
package app.ui

import androidx.annotation.StringRes
import ir.solvevex.smsredirector.R

/** A placeholder offered as a chip in the template editors; SmsTemplateFormatter fills its token. */
enum class TemplateVariable(val token: String, @StringRes val labelRes: Int) {
    SENDER("{{sender}}", R.string.template_variable_sender),
    BODY("{{body}}", R.string.template_variable_body),
    CONTACT("{{contact}}", R.string.template_variable_contact),
    SIM("{{sim}}", R.string.template_variable_sim),
    TIME("{{time}}", R.string.template_variable_time),
}
