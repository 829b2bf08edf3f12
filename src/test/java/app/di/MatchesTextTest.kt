/*
 * Unit tests that pin down how matchesText compares a text with a pattern for each match type,
 * with and without phone normalisation. The expectations show that matching ignores case, and that
 * a regex may match anywhere in the text rather than across all of it. With normalizePhone true, a
 * sender padded with spaces still matches exactly.
 */
package app.di

import app.di.ObjectHolder.Companion.matchesText
import app.domain.MatchType.CONTAINS
import app.domain.MatchType.EXACT
import app.domain.MatchType.PREFIX
import app.domain.MatchType.REGEX
import app.domain.MatchType.SUFFIX
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MatchesTextTest {
    @Test
    fun senderMatchesByEachType() {
        assertTrue(matchesText("MyBank", "bank", CONTAINS, normalizePhone = true))
        assertTrue(matchesText(" MyBank ", "mybank", EXACT, normalizePhone = true))
        assertTrue(matchesText("MyBank", "MY", PREFIX, normalizePhone = true))
        // SUFFIX compares the end of the text, and "MyBank" ends in "Bank", not in "my".
        assertFalse(matchesText("MyBank", "my", SUFFIX, normalizePhone = true))
        assertTrue(matchesText("MyBank", "^my\\w+k$", REGEX, normalizePhone = true))
    }

    @Test
    fun bodyMatchesByEachType() {
        val body = "Your code is 1234"
        assertTrue(matchesText(body, "CODE", CONTAINS, normalizePhone = false))
        // EXACT needs the whole body to be equal, so a leading part alone is not enough.
        assertFalse(matchesText(body, "your code", EXACT, normalizePhone = false))
        assertTrue(matchesText(body, "your", PREFIX, normalizePhone = false))
        assertTrue(matchesText(body, "1234", SUFFIX, normalizePhone = false))
        assertTrue(matchesText(body, "code is \\d{4}", REGEX, normalizePhone = false))
    }

    @Test
    fun phoneNumbersCompareNormalisedOnlyWhenAsked() {
        assertTrue(matchesText("+98 912 345 6789", "+989123456789", EXACT, normalizePhone = true))
        // Without normalisation, the spaces in the sender make the exact comparison fail.
        assertFalse(matchesText("+98 912 345 6789", "+989123456789", EXACT, normalizePhone = false))
    }

    @Test
    fun badRegexIsNoMatch() {
        // "([" is not a valid pattern, and the test expects false instead of an exception.
        assertFalse(matchesText("abc", "([", REGEX, normalizePhone = false))
    }
}
