// Java calls these functions as ForwardingScreens.*.
@file:JvmName("ForwardingScreens")

package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.domain.DeliveryAttempt
import androidx.core.graphics.PathParser
import androidx.core.graphics.PathParser.PathDataNode as PathNode
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * Builds the main forwarding dashboard. It shows a service toggle, two counters (enabled rules and
 * today's forwarded count) and four equal-width cards, each of which calls one navigation
 * callback. All values come from the passed MainUiState, so the screen redraws only when the
 * caller supplies a new state.
 */
@Composable
fun ForwardingContent(
    state: MainUiState,
    onToggleForwarding: (Boolean) -> Unit,
    onOpenSettings: () -> Unit,
    onNewRule: () -> Unit,
    onNewDestination: () -> Unit,
    onOpenTemplates: () -> Unit,
    onOpenLogs: () -> Unit,
) {
    val colors = LocalAppTheme.current.colors
    val polling = state.forwardedToday
    val serviceEnabled = state.foregroundServiceEnabled
    val enabledCount = state.rules.count { it.enabled }
    // The service state controls this colour, which LabelValueRow uses as the text colour of the
    // enabled-rules number, not as a fill.
    val serviceColor = if (serviceEnabled) colors.success else colors.black

    FixHeadlessScreen(
        trailing = {
            chip(
                label = "☰",
                selected = false,
                onClick = onOpenSettings,
            )
        },
    ) {
        // The strings are looked up from state.appLanguage inside the content lambda, so the
        // labels follow any change of language in the next state.
        val strings = appStrings(state.appLanguage)
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The label shows the current service state, while the click only reports the
            // requested value to onToggleForwarding, which must update the state.
            ToggleRow(
                checked = serviceEnabled,
                onCheckedChange = onToggleForwarding,
                label = if (serviceEnabled) strings.serviceOn else strings.serviceOff,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                LabelValueRow(
                    value = enabledCount.toString(),
                    label = strings.activeRules,
                    background = serviceColor,
                    modifier = Modifier.weight(1f),
                )
                // The stored count belongs to one epoch day. If that day is not today in the
                // device's default zone, 0 is shown, so yesterday's total never appears, even
                // before the store resets it.
                LabelValueRow(
                    value = (if (polling.epochDay == LocalDate.now().toEpochDay()) polling.count else 0).toString(),
                    label = strings.pollingRatePrefix,
                    background = colors.black,
                    modifier = Modifier.weight(1f),
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Every card has weight 1f, so the four cards split the row width equally whatever
                // their label length.
                LabelCard(
                    icon = AppIcons.ROUTES,
                    label = strings.rules,
                    background = colors.neon,
                    contentColor = colors.black,
                    onClick = onNewRule,
                    modifier = Modifier.weight(1f),
                )
                LabelCard(
                    icon = AppIcons.SEND,
                    label = strings.allDestinations,
                    background = colors.cyan,
                    contentColor = colors.black,
                    onClick = onNewDestination,
                    modifier = Modifier.weight(1f),
                )
                LabelCard(
                    icon = AppIcons.CODE_BRACKETS,
                    label = strings.templates,
                    background = colors.yellow,
                    contentColor = colors.black,
                    onClick = onOpenTemplates,
                    modifier = Modifier.weight(1f),
                )
                LabelCard(
                    icon = AppIcons.TIMELINE,
                    label = strings.allDeliveries,
                    background = colors.red,
                    contentColor = colors.white,
                    onClick = onOpenLogs,
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}

/**
 * Draws a rounded, outlined, clickable card with a coloured icon tile above a single-line label.
 * The theme supplies the corner radius, border width and shadow offset.
 */
@Composable
fun LabelCard(
    icon: String?,
    label: String,
    background: Color,
    contentColor: Color,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val colors = LocalAppTheme.current.colors
    val shape = RoundedCornerShape(LocalAppTheme.current.shapes.cornerRadius)
    val shadowOffset = LocalAppTheme.current.shadow.offset

    // Modifiers apply from outer to inner. The shape is clipped before clickable, so the click
    // indication stays inside the rounded corners, and padding comes last, so the padded area is
    // clickable too.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(9.dp),
        modifier = modifier
            .hardShadow(shadowOffset, colors.outline, shape)
            .background(colors.paper, shape)
            .border(LocalAppTheme.current.shapes.borderWidth, colors.outline, shape)
            .clip(shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 15.dp),
    ) {
        IconTile(
            icon = icon,
            background = background,
            foreground = contentColor,
            size = 40,
            cornerRadius = 11,
            iconSize = 21,
        )
        Text(
            text = label,
            color = colors.black,
            fontSize = 12.5.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
        )
    }
}

/**
 * Shows a large bold value above a small muted label. The background parameter is used as the
 * value's text colour.
 */
@Composable
fun LabelValueRow(
    value: String,
    label: String,
    background: Color,
    modifier: Modifier,
) {
    BrutalCard(modifier = modifier) {
        Text(
            text = value,
            color = background,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = label,
            color = LocalAppTheme.current.colors.muted,
            fontSize = 11.sp,
        )
    }
}

/**
 * Renders one delivery attempt as a row: a channel icon, the destination and rule captions, the
 * update time and a status badge. The destination and rule are found by id in the current state.
 */
@Composable
fun LogEntryRow(
    log: DeliveryAttempt,
    state: MainUiState,
    onClick: () -> Unit,
) {
    val status = log.status
    val ruleId = log.ruleId
    val destinationId = log.destinationId
    val colors = LocalAppTheme.current.colors
    val destination = state.destinations.firstOrNull { it.id == destinationId }
    // If the destination is missing or has no config, the icon falls back to ContactChannel.Phone.
    val kind = destination?.config?.let { it.kind() } ?: ContactChannel.Phone
    val rule = state.rules.firstOrNull { it.id == ruleId }
    val statusColors = statusColorsOf(status)
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 13.dp),
    ) {
        contactIcon(kind, Modifier, 38.dp)
        Column(
            modifier = Modifier.weight(1f),
        ) {
            // If no destination matches, the raw destination id is shown instead of a label.
            Text(
                text = destination?.label ?: destinationId,
                color = colors.black,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = compactTextStyle(),
            )
            val ruleCaption = rule?.name ?: ruleId
            // The update time is converted in the device's default zone, so the same attempt can
            // show different times on devices set to different zones.
            val time = TimeFormatter.format(Instant.ofEpochMilli(log.updatedAtMillis).atZone(ZoneId.systemDefault()))
            Text(
                text = "$ruleCaption \u2022 $time",
                color = colors.muted,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = compactTextStyle(),
            )
        }
        statusBadge(
            text = status.statusLabel(),
            background = statusColors.background,
            textColor = statusColors.foreground,
        )
    }
}

/**
 * Returns true only when both arrays are non-null, have the same length, and each pair of nodes at
 * the same index has the same type and the same parameter count. Parameter values are not
 * compared. Two null arrays give false.
 */
fun areNodesEqual(nodes1: Array<PathNode>?, nodes2: Array<PathNode>?): Boolean {
    if (nodes1 == null || nodes2 == null) return false
    if (nodes1.size != nodes2.size) return false
    for (i in nodes1.indices) {
        val n1 = nodes1[i]
        val n2 = nodes2[i]
        if (n1.type != n2.type || n1.params.size != n2.params.size) return false
    }
    return true
}

/**
 * Returns a new array of newLength. It keeps the first values of source and fills any extra slots
 * with 0f, so a length of 5 from [1,2,3] gives [1,2,3,0,0]. A negative length throws
 * IllegalArgumentException.
 */
fun copyFloats(source: FloatArray, newLength: Int): FloatArray {
    if (newLength < 0) throw IllegalArgumentException()
    val length = source.size
    if (length < 0) throw ArrayIndexOutOfBoundsException()
    val copyLength = minOf(newLength, length)
    val result = FloatArray(newLength)
    System.arraycopy(source, 0, result, 0, copyLength)
    return result
}

/**
 * Splits SVG-style path data at each command letter and adds one PathNode per segment, built by
 * PathParser. The numbers in each segment are also scanned so that a malformed number throws a
 * RuntimeException that names the segment. An empty string returns an empty array.
 */
fun parsePathNodes(pathData: String): Array<PathNode> {
    val nodes = ArrayList<PathNode>()
    var start = 0
    var end = 1

    while (end < pathData.length) {
        // Advance to the next command letter; 'e' and 'E' belong to exponents
        while (end < pathData.length) {
            val c = pathData[end]
            // Each product is at most zero only when c lies between the two letters, inclusive, so
            // this breaks on any ASCII letter except e and E.
            if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e' && c != 'E') break
            end++
        }
        // Trimming removes spaces and control characters, so a segment made only of whitespace is
        // skipped.
        val segment = pathData.substring(start, end).trim { it <= ' ' }
        if (segment.isNotEmpty()) {
            val params = if (segment[0] != 'z' && segment[0] != 'Z') {
                try {
                    // Each number takes at least one character, so the segment length bounds the
                    // count. Parsing starts at index 1, after the command letter.
                    val values = FloatArray(segment.length)
                    val length = segment.length
                    var count = 0
                    var startPosition = 1
                    while (startPosition < length) {
                        var prevIsExponent = false
                        var seenDot = false
                        var foundSeparator = false
                        var endsWithNegOrDot = false
                        var currentIndex = startPosition
                        while (currentIndex < segment.length) {
                            when (segment[currentIndex]) {
                                ' ' -> {
                                    prevIsExponent = false
                                    foundSeparator = true
                                }
                                'E', 'e' -> prevIsExponent = true
                                ',' -> {
                                    prevIsExponent = false
                                    foundSeparator = true
                                }
                                '-' -> {
                                    // A minus sign that does not follow an exponent starts the next number
                                    if (currentIndex != startPosition && !prevIsExponent) {
                                        foundSeparator = true
                                        endsWithNegOrDot = true
                                    }
                                    prevIsExponent = false
                                }
                                '.' -> {
                                    // A second dot starts the next number
                                    if (!seenDot) {
                                        seenDot = true
                                    } else {
                                        foundSeparator = true
                                        endsWithNegOrDot = true
                                    }
                                    prevIsExponent = false
                                }
                                else -> prevIsExponent = false
                            }
                            if (foundSeparator) break
                            currentIndex++
                        }
                        // Consecutive separators such as ", " produce an empty range, which is
                        // skipped instead of being parsed.
                        if (startPosition < currentIndex) {
                            values[count] = segment.substring(startPosition, currentIndex).toFloat()
                            count++
                        }
                        // A minus or second dot starts the next number, so the scan resumes on it.
                        // A space or comma is stepped over.
                        startPosition = if (endsWithNegOrDot) currentIndex else currentIndex + 1
                    }
                    copyFloats(values, count)
                } catch (e: NumberFormatException) {
                    throw RuntimeException("error in parsing \"$segment\"", e)
                }
            } else {
                FloatArray(0)
            }
            // Only the first node PathParser builds from the segment is kept.
            nodes.add(PathParser.createNodesFromPathData(segment)[0])
        }
        start = end
        end++
    }
    // This catches a last command that is a single letter, such as the z in "M1 1z". After the
    // loop, start points at it and end is one past it. A single "z" input is handled here as well,
    // because the loop never runs.
    if (end - start == 1 && start < pathData.length) {
        nodes.add(PathParser.createNodesFromPathData(pathData.substring(start))[0])
    }
    return nodes.toTypedArray()
}

/**
 * Delegates to PathParser.deepCopyNodes.
 */
fun copyNodes(source: Array<PathNode>): Array<PathNode> {
    return PathParser.deepCopyNodes(source)
}

/**
 * Parses a decimal unsigned 32-bit value. It accepts one leading plus sign and returns null on
 * empty input, a lone "+", any sign other than plus, a non-digit or overflow. Character.digit also
 * accepts non-ASCII Unicode decimal digits.
 */
fun parseUInt(string: String): UInt? {
    if (string.isEmpty()) return null
    val c = string[0]
    var start = 0
    if (c < '0') {
        if (string.length == 1 || c != '+') return null
        start = 1 // Skip '+'
    }
    var current = 0u
    var limitQuotient = 119304647u // UInt.MAX_VALUE / 36
    for (i in start until string.length) {
        val digit = Character.digit(string[i].code, 10)
        if (digit < 0) return null
        // Past the coarse limit, retry against the exact bound for radix 10
        if (current > limitQuotient) {
            if (limitQuotient != 119304647u) return null
            limitQuotient = UInt.MAX_VALUE / 10u
            if (current > limitQuotient) return null
        }
        val previousValue = current * 10u
        current = previousValue + digit.toUInt()
        // Wraparound makes the sum smaller than the product. For "4294967296", 4294967290 + 6
        // wraps to 0, so the result is null.
        if (current < previousValue) return null
    }
    return current
}

/**
 * Works like parseUInt for unsigned 64-bit values. The exact bound after the coarse limit is
 * ULong.MAX_VALUE / 10, and wraparound on the last digit is caught the same way.
 */
fun parseULong(string: String): ULong? {
    if (string.isEmpty()) return null
    val c = string[0]
    var start = 0
    if (c < '0') {
        if (string.length == 1 || c != '+') return null
        start = 1 // Skip '+'
    }
    var current: ULong = 0u
    var limitQuotient = 512409557603043100uL // ULong.MAX_VALUE / 36
    for (i in start until string.length) {
        val digit = Character.digit(string[i].code, 10)
        if (digit < 0) return null
        // Past the coarse limit, retry against the exact bound for radix 10
        if (current > limitQuotient) {
            if (limitQuotient != 512409557603043100uL) return null
            limitQuotient = ULong.MAX_VALUE / 10u
            if (current > limitQuotient) return null
        }
        val previousValue = current * 10u
        current = previousValue + digit.toUInt().toULong()
        if (current < previousValue) return null
    }
    return current
}
