/*
 * Tells phone numbers apart from other sender strings, reduces a number to a comparable form, and
 * makes random ids.
 */
package app.util

import java.util.UUID

object StringUtils {
    private val phoneSeparators = Regex("[\\s\\-().]")
    /**
     * Needs at least three digits and allows one leading +, matched against the whole stripped
     * string. "12" and "+1a23" give false.
     */
    private val phoneNumber = Regex("\\+?\\d{3,}")

    /** True for a number such as "+98 912-345 6789"; false for a named sender such as "MyBank". */
    fun isPhoneNumber(value: String): Boolean = phoneNumber.matches(value.trim().replace(phoneSeparators, ""))

    /**
     * The comparable form of a number: digits only, with a leading "+" for an international one
     * ("00" counts as "+"). "+98 (912) 345" gives "+98912345".
     */
    fun normalizePhone(value: String): String {
        val trimmed = value.trim()
        val digits = trimmed.filter { it.isDigit() }
        return when {
            trimmed.startsWith("+") -> "+$digits"
            // Reached only when there is no leading +, so "0098 912" gives "+98912".
            digits.startsWith("00") -> "+" + digits.substring(2)
            else -> digits
        }
    }

    /**
     * Returns a random UUID as its 36-character hyphenated text.
     */
    fun newId(): String = UUID.randomUUID().toString()
}
