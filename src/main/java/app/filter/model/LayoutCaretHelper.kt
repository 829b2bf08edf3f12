/*
 * Finds the x position of a caret on an Android Layout, with care for offsets at line starts and
 * ends in bidirectional text, where the boundary may not sit at a visual edge. The constructor
 * splits the text into paragraphs at each '\n' once. A java.text.Bidi per paragraph is built
 * lazily and cached, and getCaretX uses it to order the line's runs visually and pick an edge or a
 * neighboring run to measure. Visibility checks are suppressed to reach Compose's internal BidiRun
 * and getLineForOffset.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.filter.model

import android.text.Layout
import android.text.TextUtils
import androidx.compose.ui.text.android.LayoutHelper.BidiRun
import androidx.compose.ui.text.android.getLineForOffset
import java.text.Bidi

internal class LayoutCaretHelper(private val layout: Layout) {
    /**
     * Ascending; entry i is the exclusive end of paragraph i and the start of paragraph i+1, and
     * the last entry is the text length.
     */
    private val lineEnds: List<Int>
    private val bidiCache: ArrayList<Bidi?>
    /**
     * Marks filled bidiCache slots, since null is itself a valid cached result.
     */
    private val computed: BooleanArray
    private var charBuffer: CharArray? = null

    init {
        // Offsets just past each '\n', ending with the text length.
        val ends = ArrayList<Int>()
        var pos = 0
        while (true) {
            // For "ab\ncd" this yields [3, 5]. For "ab\n" it yields only [3], so a trailing
            // newline adds no empty paragraph. Empty text yields [0].
            pos = layout.text.indexOf('\n', pos).let { if (it < 0) layout.text.length else it + 1 }
            ends += pos
            if (pos >= layout.text.length) break
        }
        lineEnds = ends
        bidiCache = ArrayList<Bidi?>(lineEnds.size).apply { repeat(lineEnds.size) { add(null) } }
        computed = BooleanArray(lineEnds.size)
        lineEnds.size
    }

    /**
     * Maps an offset to a paragraph index. A miss gives the insertion point, which is the first
     * paragraph ending after the offset. An exact hit means the offset starts the next paragraph.
     * With [3, 5], offset 1 gives 0, and offset 3 gives 1, or 0 when preferPrevWhenAmbiguous is
     * set.
     */
    private fun findLineIndex(offset: Int, preferPrevWhenAmbiguous: Boolean): Int {
        var idx = lineEnds.binarySearch(offset)
        if (idx < 0) {
            idx = -(idx) - 1
        } else {
            idx += 1
        }
        if (preferPrevWhenAmbiguous && idx > 0 && offset == lineEnds[idx - 1]) {
            idx -= 1
        }
        return idx
    }

    private fun getParagraphStart(lineIndex: Int): Int =
        if (lineIndex == 0) 0 else lineEnds[lineIndex - 1]

    /**
     * Returns end moved back past trailing whitespace, never below start. U+2007 is excluded from
     * the U+2000..U+200A range, so it counts as content.
     */
    private fun skipTrailingWhitespace(end: Int, start: Int): Int {
        var pos = end
        while (pos > start) {
            val ch = layout.text[pos - 1]
            val isWhitespace =
                ch == ' ' || ch == '\n' || ch == '\u1680' ||
                    (ch.code >= 0x2000 && ch.code <= 0x200A && ch != '\u2007') ||
                    ch == '\u205F' || ch == '\u3000'
            if (!isWhitespace) break
            pos -= 1
        }
        return pos
    }

    /**
     * A null result means the paragraph needs no bidi handling or resolves to one run, and
     * getCaretX treats it like a single run.
     */
    private fun getParagraphBidi(lineIndex: Int): Bidi? {
        if (computed[lineIndex]) return bidiCache[lineIndex]
        val paragraphStart = getParagraphStart(lineIndex)
        val paragraphEnd = lineEnds[lineIndex]
        val len = paragraphEnd - paragraphStart
        val chars = charBuffer?.takeIf { it.size >= len } ?: CharArray(len)
        TextUtils.getChars(layout.text, paragraphStart, paragraphEnd, chars, 0)
        var bidi: Bidi? = null
        if (Bidi.requiresBidi(chars, 0, len)) {
            val isRtlParagraph = layout.getParagraphDirection(
                layout.getLineForOffset(getParagraphStart(lineIndex))
            ) == Layout.DIR_RIGHT_TO_LEFT
            bidi = Bidi(
                chars, 0,
                null, 0,
                len,
                if (isRtlParagraph) Bidi.DIRECTION_RIGHT_TO_LEFT else Bidi.DIRECTION_LEFT_TO_RIGHT,
            )
            if (bidi.runCount == 1) {
                bidi = null
            }
        }
        bidiCache[lineIndex] = bidi
        computed[lineIndex] = true
        // A buffer handed to a cached Bidi is not reused.
        charBuffer = if (bidi == null) {
            chars
        } else if (chars === charBuffer) {
            null
        } else {
            charBuffer
        }
        return bidi
    }

    private fun getHorizontalOffset(forOffset: Int, primary: Boolean): Float {
        val line = layout.getLineForOffset(forOffset)
        val lineEnd = layout.getLineEnd(line)
        val adjustedForOffset = if (forOffset > lineEnd) lineEnd else forOffset
        return if (primary) {
            layout.getPrimaryHorizontal(adjustedForOffset)
        } else {
            layout.getSecondaryHorizontal(adjustedForOffset)
        }
    }

    /**
     * Bidi work happens only with clamp on, at a line boundary, and away from offset 0 and the
     * text length. Every other case uses getHorizontalOffset.
     */
    fun getCaretX(offset: Int, usePrimary: Boolean, clamp: Boolean): Float {
        if (!clamp) return getHorizontalOffset(offset, usePrimary)
        val line = layout.getLineForOffset(offset, clamp)
        val lineStart = layout.getLineStart(line)
        val lineEnd = layout.getLineEnd(line)
        if (offset != lineStart && offset != lineEnd) return getHorizontalOffset(offset, usePrimary)

        val caretAtStart = offset == lineStart
        if (offset == 0 || offset == layout.text.length) return getHorizontalOffset(offset, usePrimary)

        // clamp is true here, so an offset equal to a paragraph end maps to that paragraph, not
        // the next.
        val paragraphIndex = findLineIndex(offset, clamp)
        var isParagraphRtl = layout.getParagraphDirection(
            layout.getLineForOffset(getParagraphStart(paragraphIndex))
        ) == Layout.DIR_RIGHT_TO_LEFT
        // Trimming keeps trailing whitespace out of the line's runs. relStart and relEnd make the
        // range paragraph-relative for createLineBidi.
        val trimmedEnd = skipTrailingWhitespace(lineEnd, lineStart)
        val paragraphStart = getParagraphStart(paragraphIndex)
        val relStart = lineStart - paragraphStart
        val relEnd = trimmedEnd - paragraphStart
        val paragraphBidi = getParagraphBidi(paragraphIndex)
        val lineBidi = paragraphBidi?.createLineBidi(relStart, relEnd)
        // With a single run the caret goes to a line edge. For an LTR paragraph and line with
        // usePrimary, the flag flips to true, so a caret at the start uses getLineLeft and one at
        // the end uses getLineRight.
        if (lineBidi == null || lineBidi.runCount == 1) {
            val lineRtl = layout.isRtlCharAt(lineStart)
            if (usePrimary || isParagraphRtl == lineRtl) {
                isParagraphRtl = !isParagraphRtl
            }
            val useLineLeft = if (caretAtStart) isParagraphRtl else !isParagraphRtl
            return if (useLineLeft) layout.getLineLeft(line) else layout.getLineRight(line)
        }

        // Runs get absolute offsets: run 0..4 on a line starting at 10 becomes 10..14, and an odd
        // level marks it right-to-left. reorderVisually then puts runs in display order.
        val runs = Array(lineBidi.runCount) { i ->
            BidiRun(
                start = lineBidi.getRunStart(i) + lineStart,
                end = lineBidi.getRunLimit(i) + lineStart,
                isRtl = lineBidi.getRunLevel(i) % 2 == 1,
            )
        }
        val levels = ByteArray(lineBidi.runCount) { i -> lineBidi.getRunLevel(i).toByte() }
        Bidi.reorderVisually(levels, 0, runs, 0, runs.size)

        // The first or last run in visual order uses the line edge. Any other run is measured at
        // the start of its left or right neighbor.
        if (caretAtStart) {
            val runIndex = runs.indexOfFirst { it.start == offset }
            val run = runs[runIndex]
            val useLineLeft = if (usePrimary || isParagraphRtl == run.isRtl) {
                !isParagraphRtl
            } else {
                isParagraphRtl
            }
            return when {
                runIndex == 0 && useLineLeft -> layout.getLineLeft(line)
                runIndex == runs.size - 1 && !useLineLeft -> layout.getLineRight(line)
                useLineLeft -> layout.getPrimaryHorizontal(runs[runIndex - 1].start)
                else -> layout.getPrimaryHorizontal(runs[runIndex + 1].start)
            }
        }

        // An offset inside trimmed trailing whitespace moves back to trimmedEnd, because the runs
        // end there and the search needs an exact end match.
        val insertionOffset = if (offset > trimmedEnd) skipTrailingWhitespace(offset, lineStart) else offset
        var runIndex = runs.indexOfFirst { it.end == insertionOffset }
        val run = runs[runIndex]
        val useLineLeft = if (!usePrimary && isParagraphRtl != run.isRtl) {
            !isParagraphRtl
        } else {
            isParagraphRtl
        }
        return when {
            runIndex == 0 && useLineLeft -> layout.getLineLeft(line)
            runIndex == runs.size - 1 && !useLineLeft -> layout.getLineRight(line)
            useLineLeft -> layout.getPrimaryHorizontal(runs[runIndex - 1].end)
            else -> layout.getPrimaryHorizontal(runs[runIndex + 1].end)
        }
    }
}
