/*
 * Each entry pairs an Icons path name with a string resource label; the rules, send and logs names
 * equal the matching AppIcons values.
 */
package app.ui

import androidx.annotation.StringRes
import ir.solvevex.smsredirector.R

/** The bottom-bar tabs, in the order TabContent switches on; icon names an Icons path. */
enum class RuleTab(val icon: String, @StringRes val label: Int) {
    Home("home", R.string.home),
    Rules("rules", R.string.rules),
    Destinations("send", R.string.destinations),
    Logs("logs", R.string.logs),
    Settings("settings", R.string.settings),
}
