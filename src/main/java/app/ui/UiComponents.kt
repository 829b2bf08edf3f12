// Java calls these functions as UiComponents.*; @JvmName keeps the names of those taking Color or Dp unmangled.
@file:JvmName("UiComponents")

package app.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Draws the app's shared Compose controls: tags, banners, buttons, cards, checks, chips, dialogs,
 * text fields, bars, badges and a segmented control, each taking its colors, dimensions and shadow
 * offsets from LocalAppTheme during composition. Most controls stack their modifiers in one order:
 * hardShadow, then background, then border, then clip, so the offset shadow paints under the fill
 * and the clip does not cut it off. Pressable buttons pass one MutableInteractionSource to both
 * clickable and an animated press offset, so the control slides toward its shadow while it is
 * held. Icons come from vectorIcon, which builds ImageVectors from named path strings and caches
 * them, and the multi-line text field uses isRtl to give each line its own paragraph direction.
 */
private val DefaultContentPadding = PaddingValues(16.dp)

// ── Tag ───────────────────────────────────────────────────────────────────────
@Composable
fun styledText(
    text: String,
    kind: TagColor,
    icon: String? = null,
    modifier: Modifier = Modifier,
) {
    // Draws a single-line pill tag. The kind picks the fill color and uses the matching soft color
    // for the icon and the text; Paper instead pairs the paper fill with ink text.
    val c = LocalAppTheme.current.colors
    val (background, content) = when (kind) {
        TagColor.Violet -> c.violet to c.violetSoft
        TagColor.Yellow -> c.yellow to c.yellowSoft
        TagColor.Coral  -> c.coral  to c.coralSoft
        TagColor.Teal   -> c.teal   to c.tealSoft
        TagColor.Green  -> c.green  to c.greenSoft
        TagColor.Blue   -> c.blue   to c.blueSoft
        TagColor.Paper  -> c.paper  to c.ink
    }
    // The 1.5dp border is a fixed value and does not come from theme.dimens.borderWidth, so the
    // tag outline stays the same whatever the theme sets.
    Row(
        modifier = modifier
            .background(background, CircleShape)
            .border(1.5.dp, c.line, CircleShape)
            .padding(horizontal = 9.dp, vertical = 3.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            // Uses a 2.6 stroke, heavier than vectorIcon's 2.2 default, and the same tint as the
            // label.
            vectorIcon(icon, size = 13.dp, strokeWidth = 2.6f, tint = content)
        }
        Text(
            text       = text,
            color      = content,
            fontSize   = 11.5.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines   = 1,
        )
    }
}

// ── Notice banner ─────────────────────────────────────────────────────────────
@Composable
fun noticeBanner(
    text: String,
    modifier: Modifier = Modifier,
    tone: NoticeTone,
    icon: String,
) {
    // Draws a full-width message strip whose tone picks the fill and the soft icon and text color.
    // Unlike the tag, it has no Paper case and takes its corner radius and border width from the
    // theme.
    val theme = LocalAppTheme.current
    val c = theme.colors
    val (background, content) = when (tone) {
        NoticeTone.Violet -> c.violet to c.violetSoft
        NoticeTone.Yellow -> c.yellow to c.yellowSoft
        NoticeTone.Coral  -> c.coral  to c.coralSoft
        NoticeTone.Green  -> c.green  to c.greenSoft
    }
    val shape = RoundedCornerShape(theme.dimens.corner)
    // Top alignment keeps the icon level with the first line when the text wraps onto several
    // lines.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(background, shape)
            .border(theme.dimens.borderWidth, c.line, shape)
            .clip(shape)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Uses the default 2.2 stroke at 19dp, tinted like the text.
        vectorIcon(icon, size = 19.dp, tint = content)
        Text(
            text       = text,
            color      = content,
            fontSize   = 13.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 21.sp,
        )
    }
}

// ── Button ────────────────────────────────────────────────────────────────────
@Composable
@JvmName("actionButton")
fun actionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: ButtonStyle = ButtonStyle.Surface,
    size: ButtonSize = ButtonSize.Md,
    fullWidth: Boolean = false,
    enabled: Boolean = true,
    icon: String? = null,
    contentColor: Color? = null,
    containerColor: Color? = null,
    dashed: Boolean = false,
) {
    // Draws a labelled button. The style picks the default container and content colors, and
    // containerColor or contentColor replace them only when non-null. Ghost buttons get no border,
    // no shadow and no press movement. Disabled buttons are drawn at 45% opacity with no shadow
    // and ignore clicks.
    val theme = LocalAppTheme.current
    val c = theme.colors
    val ghost = style == ButtonStyle.Ghost
    val (defaultContainer, defaultContent) = when (style) {
        ButtonStyle.Primary   -> c.accent to c.onAccent
        ButtonStyle.Surface   -> c.surface to c.ink
        ButtonStyle.Danger    -> c.danger to c.onDanger
        ButtonStyle.Secondary -> c.secondary to c.onSecondary
        ButtonStyle.Ghost     -> Color.Transparent to c.ink
    }
    val container = containerColor ?: defaultContainer
    val foreground = contentColor ?: defaultContent
    // Small buttons use the theme's small corner; Md and Lg share the standard corner.
    val shape = RoundedCornerShape(
        if (size == ButtonSize.Sm) theme.dimens.smallCorner else theme.dimens.corner
    )
    // The same source goes to clickable below, so pressed is true only while this button is held.
    // Indication is null there, so the press offset and the shadow change are the only visual
    // feedback.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // While pressed, a non-ghost button moves 2dp right and down over 120ms and its shadow
    // switches to theme.shadows.pressedOffset, so the face appears to sink toward its shadow.
    val pressOffset by animateDpAsState(
        targetValue = if (pressed && !ghost) 2.dp else 0.dp,
        animationSpec = tween(120),
        label = "btnPress",
    )
    // Each size fixes the padding, icon size and font size; for example, Md text is 15sp and Lg
    // text is 16sp.
    val metrics = when (size) {
        ButtonSize.Sm -> ButtonMetrics(12.dp, 8.dp, 17.dp, 13.sp)
        ButtonSize.Md -> ButtonMetrics(18.dp, 12.dp, 19.dp, 15.sp)
        ButtonSize.Lg -> ButtonMetrics(22.dp, 15.dp, 19.dp, 16.sp)
    }
    // A null shadow means none is drawn, because hardShadow then returns the modifier unchanged.
    val shadow = if (!ghost && enabled) {
        if (pressed) theme.shadows.pressedOffset else theme.shadows.offset
    } else {
        null
    }
    // Order matters here. The offset moves the shadow and the fill together, alpha fades
    // everything chained after it, and hardShadow comes before background so its drawBehind paints
    // under the fill.
    val base = modifier
        .then(if (fullWidth) Modifier.fillMaxWidth() else Modifier)
        .offset(pressOffset, pressOffset)
        .then(if (!enabled) Modifier.alpha(0.45f) else Modifier)
        .hardShadow(shadow, c.line, shape)
        .background(container, shape)
    // The dashed outline takes the place of the solid border and is drawn after the fill. The
    // pattern is 10 drawn and 8 blank in pixels, not dp, so the dashes get shorter relative to the
    // button on denser screens.
    val outline = when {
        dashed -> Modifier.drawBehind {
            // createOutline uses the drawn size, so the dashes follow the same rounded corners as
            // the fill and the clip.
            drawOutline(
                outline = shape.createOutline(this.size, layoutDirection, this),
                color = c.line,
                style = Stroke(
                    width = theme.dimens.borderWidth.toPx(),
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 8f)),
                ),
            )
        }
        // Ghost buttons draw no outline, so with their transparent container only the icon and the
        // label show.
        ghost -> Modifier
        else -> Modifier.border(theme.dimens.borderWidth, c.line, shape)
    }
    // The clip comes after the shadow and the outline, so it bounds the click area and the content
    // without cutting off the shadow, which lies outside the button's bounds.
    Box(
        modifier = base
            .then(outline)
            .clip(shape)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                role = Role.Button,
                onClick = onClick,
            )
            .padding(horizontal = metrics.horizontalPadding, vertical = metrics.verticalPadding),
        contentAlignment = Alignment.Center,
    ) {
        // Providing the content color lets Icon and Text defaults inside the button pick up the
        // foreground color; both are also given it directly here.
        CompositionLocalProvider(LocalContentColor provides foreground) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (icon != null) {
                    vectorIcon(icon, size = metrics.iconSize, tint = foreground)
                }
                Text(
                    text       = text,
                    color      = foreground,
                    fontSize   = metrics.fontSize,
                    fontWeight = FontWeight.SemiBold,
                    maxLines   = 1,
                )
            }
        }
    }
}

// ── Card ──────────────────────────────────────────────────────────────────────
@Composable
@JvmName("card")
fun card(
    modifier: Modifier = Modifier,
    flat: Boolean = false,
    muted: Boolean = false,
    containerColor: Color? = null,
    contentColor: Color = LocalAppTheme.current.colors.ink,
    content: @Composable () -> Unit,
) {
    // Draws a rounded, bordered surface with the theme's offset shadow unless flat is set.
    // containerColor takes precedence over muted, and muted uses paper instead of surface. The
    // content gets no padding here, so wrappers such as cardItem add their own.
    val theme = LocalAppTheme.current
    val c = theme.colors
    val shape = RoundedCornerShape(theme.dimens.cardCorner)
    val background = containerColor ?: if (muted) c.paper else c.surface
    val shadow = if (flat) null else theme.shadows.offset
    Box(
        modifier = modifier
            .hardShadow(shadow, c.line, shape)
            .background(background, shape)
            .border(theme.dimens.borderWidth, c.line, shape)
            .clip(shape),
    ) {
        // Children inherit contentColor through LocalContentColor, so Text and Icon calls without
        // an explicit color use it; the default is the theme's ink, read where card is called.
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            content()
        }
    }
}

/** A card whose children stack in a padded column; an outlined card is flat. */
@Composable
fun AppCard(modifier: Modifier = Modifier, outlined: Boolean = false, content: @Composable ColumnScope.() -> Unit) =
    cardItem(modifier, lite = outlined, content = content)

/** A padded card: a highlighted one is filled with the soft accent, a lite one is flat. */
@Composable
fun cardItem(modifier: Modifier = Modifier, highlighted: Boolean = false, lite: Boolean = false, content: @Composable ColumnScope.() -> Unit) =
    card(modifier, flat = lite, containerColor = if (highlighted) LocalAppTheme.current.colors.accentSoft else null) {
        // Every padded card lays out its children in a column with 14dp padding and 10dp gaps. A
        // highlighted card gets accentSoft; otherwise card falls back to surface, because muted is
        // not passed.
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(10.dp), content = content)
    }

// ── Checkbox ──────────────────────────────────────────────────────────────────
@Composable
@JvmName("checkbox")
fun checkbox(
    checked: Boolean,
    modifier: Modifier = Modifier,
    size: Dp = 24.dp,
) {
    // Draws a rounded-square check box with no click handling of its own, so it only shows the
    // checked value it is given.
    val theme = LocalAppTheme.current
    val c = theme.colors
    val shape = RoundedCornerShape(7.dp)
    Box(
        modifier = modifier
            .size(size)
            .background(if (checked) c.accent else Color.Transparent, shape)
            .border(theme.dimens.borderWidth, if (checked) c.accent else c.line, shape)
            .clip(shape),
        contentAlignment = Alignment.Center,
    ) {
        if (checked) {
            // The check mark is 62% of the box, so the 24dp default gives a 14.88dp icon. Its 3
            // stroke creates a cache entry separate from the 2.2 default.
            vectorIcon("check", size = size * 0.62f, strokeWidth = 3f, tint = c.onAccent)
        }
    }
}

// ── Chip ──────────────────────────────────────────────────────────────────────
@Composable
@JvmName("chip")
fun chip(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    icon: String? = null,
    trailingIcon: String? = null,
    trailingIconColor: Color? = null,
) {
    // Draws a clickable pill; selected swaps the surface fill and ink text for accent and
    // onAccent. The chip always carries the pressedOffset shadow and, unlike the buttons above,
    // keeps the default click indication.
    val theme = LocalAppTheme.current
    val c = theme.colors
    val background = if (selected) c.accent else c.surface
    val content = if (selected) c.onAccent else c.ink
    Row(
        modifier = modifier
            .hardShadow(theme.shadows.pressedOffset, c.line, CircleShape)
            .background(background, CircleShape)
            .border(theme.dimens.borderWidth, c.line, CircleShape)
            .clip(CircleShape)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 7.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            vectorIcon(icon, size = 15.dp, tint = content)
        }
        Text(
            text       = label,
            color      = content,
            fontSize   = 13.sp,
            fontWeight = FontWeight.Medium,
            maxLines   = 1,
        )
        // The trailing icon is 12dp and can have its own color; when trailingIconColor is null it
        // matches the label.
        if (trailingIcon != null) {
            vectorIcon(trailingIcon, size = 12.dp, tint = trailingIconColor ?: content)
        }
    }
}

// ── Confirm dialog ────────────────────────────────────────────────────────────
@Composable
fun confirmDialog(
    title: String,
    message: String,
    confirmLabel: String,
    cancelLabel: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    icon: String = "trash",
    destructive: Boolean = true,
) {
    // Shows a modal card with an icon badge, a title, a message and two equal-width buttons:
    // cancel calls onDismiss and confirm calls onConfirm. The dialog stays on screen for as long
    // as this is composed, so removing it after onConfirm is left to the caller.
    val c = LocalAppTheme.current.colors
    // With the default DialogProperties, Dialog also calls onDismiss on a back press or a tap
    // outside the card.
    Dialog(onDismissRequest = onDismiss) {
        card {
            Column(
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The badge is always coral; destructive only switches the confirm button between
                // Danger and Primary.
                iconBadge(icon, c.coral, c.coralSoft, size = 44.dp, iconSize = 22.dp)
                Text(text = title, color = c.ink, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                Text(text = message, color = c.inkSoft, fontSize = 14.sp, lineHeight = 21.sp)
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // weight(1f) on both buttons splits the row evenly between them after the 10dp
                    // gap.
                    actionButton(cancelLabel, onDismiss, Modifier.weight(1f))
                    actionButton(
                        confirmLabel,
                        onConfirm,
                        Modifier.weight(1f),
                        style = if (destructive) ButtonStyle.Danger else ButtonStyle.Primary,
                    )
                }
            }
        }
    }
}

// ── Dialog with icon ──────────────────────────────────────────────────────────
@Composable
fun iconDialog(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    icon: String?,
    tone: TagColor = TagColor.Yellow,
    actions: @Composable RowScope.() -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Shows a dialog with an optional yellow icon badge on top, then the caller's content, then
    // the caller's actions in a right-aligned row with 10dp gaps.
    val c = LocalAppTheme.current.colors
    // usePlatformDefaultWidth=false removes the platform's width limit, so the card's width comes
    // from the modifier and the 24dp side padding instead.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // The padding is applied before card adds its shadow and border, so it sits outside the
        // card as a margin from the screen edges.
        card(modifier = modifier.padding(horizontal = 24.dp)) {
            Column(
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                if (icon != null) {
                    iconBadge(icon, c.yellow, c.yellowSoft, size = 44.dp, iconSize = 22.dp)
                }
                content()
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.End),
                    content = actions,
                )
            }
        }
    }
}

// ── Divider ───────────────────────────────────────────────────────────────────
@Composable
fun divider(modifier: Modifier = Modifier) {
    // Draws a full-width rule as thick as the theme border width, so it matches the outlines the
    // other controls draw.
    val theme = LocalAppTheme.current
    Box(
        modifier
            .fillMaxWidth()
            .height(theme.dimens.borderWidth)
            .background(theme.colors.line, RectangleShape)
    )
}

// ── Section with title and hint ───────────────────────────────────────────────
@Composable
fun sectionHeader(
    title: String?,
    subtitle: String? = null,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Stacks an optional title, the content and an optional hint below it. Each spacer is added
    // only with its own text, so a missing title or subtitle leaves no gap.
    val c = LocalAppTheme.current.colors
    Column(modifier = modifier.fillMaxWidth()) {
        if (title != null) {
            Text(
                text       = title,
                color      = c.ink,
                fontSize   = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Spacer(Modifier.height(7.dp))
        }
        content()
        if (subtitle != null) {
            Spacer(Modifier.height(6.dp))
            Text(
                text       = subtitle,
                color      = c.inkSoft,
                fontSize   = 12.sp,
                lineHeight = 19.sp,
            )
        }
    }
}

// ── Vector icon from the path registry ────────────────────────────────────────
@Composable
@JvmName("vectorIcon")
fun vectorIcon(
    name: String,
    modifier: Modifier = Modifier,
    size: Dp,
    strokeWidth: Float = 2.2f,
    tint: Color,
    contentDescription: String? = null,
) {
    val vector = remember(name, strokeWidth) {
        // Built vectors are shared across compositions, keyed by name and stroke width
        val key = "$name@$strokeWidth"
        // A name missing from Icons.icons falls back to a fixed path, and that vector is still
        // cached under the missing name's key. Path data uses a 24 by 24 viewport with a stroke
        // and no fill; Icon replaces the black stroke with the tint when it draws.
        Icons.iconCache[key] ?: ImageVector.Builder(
            name           = name,
            defaultWidth   = 24.dp,
            defaultHeight  = 24.dp,
            viewportWidth  = 24f,
            viewportHeight = 24f,
        ).addPath(
            pathData        = addPathNodes(Icons.icons[name] ?: "M12 12h.01"),
            stroke          = SolidColor(Color.Black),
            strokeLineWidth = strokeWidth,
        ).build().also { Icons.iconCache[key] = it }
    }
    // modifier.size scales the 24dp default to the requested size. contentDescription stays null
    // unless given, which marks the icon as decorative for accessibility.
    Icon(
        imageVector        = vector,
        contentDescription = contentDescription,
        modifier           = modifier.size(size),
        tint               = tint,
    )
}

// ── Icon button ───────────────────────────────────────────────────────────────
@Composable
@JvmName("iconButton")
fun iconButton(
    icon: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    flat: Boolean = false,
    enabled: Boolean = true,
    size: Dp = 42.dp,
    iconSize: Dp = 22.dp,
    tint: Color = LocalAppTheme.current.colors.ink,
    contentDescription: String? = null,
) {
    // Draws a square icon control with the theme corner radius. Unless flat is set, it has a
    // surface fill, a border and a shadow that switches to pressedOffset while pressed, and it
    // moves 2dp over 120ms like actionButton. A flat button only clips, so it draws just the icon
    // and does not move.
    val theme = LocalAppTheme.current
    val c = theme.colors
    val shape = RoundedCornerShape(theme.dimens.corner)
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    val pressOffset by animateDpAsState(
        targetValue = if (pressed && !flat) 2.dp else 0.dp,
        animationSpec = tween(120),
        label = "iconBtnPress",
    )
    // The offset comes before the size, so the press shift moves the whole button, shadow
    // included, while the space it takes in layout stays size by size.
    val sized = modifier
        .offset(pressOffset, pressOffset)
        .size(size)
    val look = if (flat) {
        Modifier.clip(shape)
    } else {
        val shadow = if (pressed) theme.shadows.pressedOffset else theme.shadows.offset
        Modifier
            .hardShadow(shadow, c.line, shape)
            .background(c.surface, shape)
            .border(theme.dimens.borderWidth, c.line, shape)
            .clip(shape)
    }
    // clickable comes after the clip, so the touch area follows the rounded shape. enabled=false
    // ignores clicks but, unlike actionButton, does not fade the button.
    Box(
        modifier = sized
            .then(look)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                role = Role.Button,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        vectorIcon(icon, size = iconSize, tint = tint, contentDescription = contentDescription)
    }
}

// ── Text button ───────────────────────────────────────────────────────────────
@Composable
@JvmName("textButton")
fun textButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: String? = null,
    color: Color = LocalAppTheme.current.colors.accent,
) {
    // Draws a borderless inline link. The small rounded clip and the 2dp padding give the default
    // click indication a rounded area slightly larger than the text.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(6.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 2.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(3.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            vectorIcon(icon, size = 14.dp, tint = color)
        }
        Text(
            text       = text,
            color      = color,
            fontSize   = 12.5.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines   = 1,
        )
    }
}

// ── Round check ───────────────────────────────────────────────────────────────
@Composable
@JvmName("radioCheck")
fun radioCheck(
    checked: Boolean,
    modifier: Modifier = Modifier,
    size: Dp = 24.dp,
) {
    // Draws a circular selection mark: a surface-filled ring when unchecked, and an accent fill
    // with a check at 60% of the size when checked (14.4dp for the 24dp default). It handles no
    // clicks itself.
    val theme = LocalAppTheme.current
    val c = theme.colors
    Box(
        modifier = modifier
            .size(size)
            .background(if (checked) c.accent else c.surface, CircleShape)
            .border(theme.dimens.borderWidth, c.line, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        if (checked) {
            vectorIcon("check", size = size * 0.6f, strokeWidth = 3f, tint = c.onAccent)
        }
    }
}

// ── Selectable option card ────────────────────────────────────────────────────
@Composable
fun optionCard(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(12.dp),
    content: @Composable RowScope.() -> Unit,
) {
    // Draws a clickable row that shows selection by switching the fill to violet and the border to
    // accent. The caller supplies the row's contents, which are spaced 11dp apart and centered
    // vertically.
    val theme = LocalAppTheme.current
    val c = theme.colors
    val shape = RoundedCornerShape(theme.dimens.corner)
    Row(
        modifier = modifier
            .background(if (selected) c.violet else c.surface, shape)
            .border(theme.dimens.borderWidth, if (selected) c.accent else c.line, shape)
            .clip(shape)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(contentPadding),
        horizontalArrangement = Arrangement.spacedBy(11.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

// ── Toggle / switch ───────────────────────────────────────────────────────────
@Composable
fun switchToggle(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // Draws a 54 by 30dp switch that reports the flipped value through onCheckedChange. The caller
    // owns checked, so nothing moves on screen until the caller passes the new value back.
    val theme = LocalAppTheme.current
    val c = theme.colors
    // The knob slides 24dp over 140ms. After the 2dp padding the inner track is 50 by 26dp, so the
    // 22dp knob sits 2dp from the top and bottom and spans 0 to 22dp when off and 24 to 46dp when
    // on.
    val knobOffset by animateDpAsState(
        targetValue = if (checked) 24.dp else 0.dp,
        animationSpec = tween(140),
        label = "switchKnob",
    )
    Box(
        modifier = modifier
            .size(width = 54.dp, height = 30.dp)
            .background(if (checked) c.accent else c.paper, CircleShape)
            .border(theme.dimens.borderWidth, c.line, CircleShape)
            .clip(CircleShape)
            .clickable(enabled = enabled, role = Role.Switch) { onCheckedChange(!checked) }
            .padding(2.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        Box(
            Modifier
                .offset(x = knobOffset, y = 0.dp)
                .size(22.dp)
                .background(Color.White, CircleShape)
                .border(theme.dimens.borderWidth, c.line, CircleShape)
        )
    }
}

// ── Labeled text field ────────────────────────────────────────────────────────
@Composable
fun textInputField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    enabled: Boolean = true,
    singleLine: Boolean = true,
    minLines: Int = 1,
    code: Boolean = false,
    password: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text,
    trailing: (@Composable () -> Unit)? = null,
) {
    // Keeps a TextFieldValue here so the selection and the composition survive between keystrokes,
    // while the caller works only with a String.
    var field by remember { mutableStateOf(TextFieldValue(value)) }
    // Follow external text changes, moving the cursor to the end
    if (field.text != value) {
        // The callback below stores the new field before it reports the text. When the caller
        // echoes that text back, the check finds no difference and the cursor stays where it was.
        // Only text the caller changed itself moves the cursor to the end.
        field = field.copy(text = value, selection = TextRange(value.length))
    }

    // Delegates to the TextFieldValue overload below and passes every other option through
    // unchanged.
    textInputField(
        value         = field,
        onValueChange = {
            field = it
            onValueChange(it.text)
        },
        modifier      = modifier,
        placeholder   = placeholder,
        enabled       = enabled,
        singleLine    = singleLine,
        minLines      = minLines,
        code          = code,
        password      = password,
        keyboardType  = keyboardType,
        trailing      = trailing,
    )
}

/**
 * Draws the themed text field itself; the caller owns the TextFieldValue. Code mode uses the mono
 * font at 14sp with forced left-to-right, left-aligned text; prose uses the app font at 15sp.
 * Multi-line fields get a 25sp line height.
 */
@Composable
fun textInputField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    enabled: Boolean = true,
    singleLine: Boolean = true,
    minLines: Int = 1,
    code: Boolean = false,
    password: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text,
    trailing: (@Composable () -> Unit)? = null,
) {
    val theme = LocalAppTheme.current
    val c = theme.colors
    val shape = RoundedCornerShape(theme.dimens.corner)
    // Focus is tracked only to show the offset shadow while the field has focus.
    var focused by remember { mutableStateOf(false) }
    val textStyle = TextStyle(
        color         = c.ink,
        fontSize      = if (code) 14.sp else 15.sp,
        fontWeight    = FontWeight.Normal,
        fontFamily    = if (code) MonoFontFamily else AppFontFamily,
        textAlign     = if (code) TextAlign.Left else TextAlign.Unspecified,
        textDirection = if (code) TextDirection.Ltr else TextDirection.Content,
        lineHeight    = if (singleLine) TextUnit.Unspecified else 25.sp,
    )
    // Multi-line prose gets a paragraph direction per line, detected from its first strong character
    val directed = remember(value.text) {
        // Only multi-line prose is annotated. Code is forced left-to-right, and single-line prose
        // keeps the Content direction from the text style, so both yield null.
        if (!code && !singleLine) {
            // remember is keyed on the text alone, so moving the cursor or changing the selection
            // does not rebuild the annotated string.
            val text = value.text
            buildAnnotatedString {
                append(text)
                var start = 0
                // The loop runs while start <= length, so a trailing newline still produces a
                // last, empty paragraph. For "ab\ncd" it styles 0 to 3, newline included, then 3
                // to 5. For "ab\n" it styles 0 to 3, then an empty 3 to 3 range with Content
                // direction.
                while (start <= text.length) {
                    var end = text.indexOf('\n', start)
                    if (end == -1) end = text.length
                    // isRtl looks for the first strong character on the line; a line of only
                    // digits, spaces or punctuation returns null and falls back to Content.
                    val direction = when (isRtl(text.substring(start, end))) {
                        true -> TextDirection.Rtl
                        false -> TextDirection.Ltr
                        null -> TextDirection.Content
                    }
                    // Each range ends just past its newline, so the paragraph styles meet end to
                    // end without overlapping and together cover the whole text.
                    addStyle(
                        ParagraphStyle(textDirection = direction),
                        start,
                        if (end == text.length) end else end + 1,
                    )
                    // A line that reaches the end of the text is the last one, so there is nothing
                    // more to style.
                    if (end == text.length) break
                    start = end + 1
                }
            }
        } else {
            null
        }
    }
    // The copy keeps the caller's selection and composition and only swaps in the annotated text
    // with its paragraph styles.
    val displayed = if (directed != null) value.copy(annotatedString = directed) else value
    // Uses the same layering as the buttons: the shadow is added before the background, so it
    // paints under the field.
    val focusShadow = if (focused) Modifier.hardShadow(theme.shadows.offset, c.line, shape) else Modifier

    // onFocusChanged comes at the end of the chain and still sees the field's focus, so focused
    // follows it.
    BasicTextField(
        value                = displayed,
        onValueChange        = onValueChange,
        modifier             = modifier
            .fillMaxWidth()
            .then(focusShadow)
            .background(c.surface, shape)
            .border(theme.dimens.borderWidth, c.line, shape)
            .clip(shape)
            .onFocusChanged { focused = it.isFocused },
        enabled              = enabled,
        textStyle            = textStyle,
        keyboardOptions      = KeyboardOptions(keyboardType = keyboardType),
        singleLine           = singleLine,
        minLines             = minLines,
        visualTransformation = if (password) PasswordVisualTransformation() else VisualTransformation.None,
        cursorBrush          = SolidColor(c.accent),
        decorationBox        = { innerTextField ->
            Row(
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
                verticalAlignment = if (singleLine) Alignment.CenterVertically else Alignment.Top,
            ) {
                // The placeholder and the inner text share one Box, so while the text is empty the
                // placeholder shows in its place, in soft ink. The trailing slot takes only its
                // own width after the weighted box.
                Box(modifier = Modifier.weight(1f)) {
                    if (value.text.isEmpty() && placeholder != null) {
                        Text(text = placeholder, style = textStyle.copy(color = c.inkSoft))
                    }
                    innerTextField()
                }
                trailing?.invoke()
            }
        },
    )
}

// ── Icon badge ────────────────────────────────────────────────────────────────
@Composable
@JvmName("iconBadge")
fun iconBadge(
    icon: String,
    containerColor: Color,
    tint: Color,
    modifier: Modifier = Modifier,
    size: Dp,
    corner: Dp = LocalAppTheme.current.dimens.smallCorner,
    iconSize: Dp,
    borderColor: Color = LocalAppTheme.current.colors.line,
) {
    // Draws a fixed-size rounded square with a centered icon. The corner defaults to the theme's
    // small corner and the border to the line color, so contactIcon and the dialogs only choose
    // the fill, the tint and the sizes.
    val theme = LocalAppTheme.current
    val shape = RoundedCornerShape(corner)
    Box(
        modifier = modifier
            .size(size)
            .background(containerColor, shape)
            .border(theme.dimens.borderWidth, borderColor, shape)
            .clip(shape),
        contentAlignment = Alignment.Center,
    ) {
        vectorIcon(icon, size = iconSize, strokeWidth = 2.2f, tint = tint)
    }
}

// ── Top bar ───────────────────────────────────────────────────────────────────
@Composable
fun topBar(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    onBack: (() -> Unit)? = null,
    leading: (@Composable () -> Unit)? = null,
    actions: (@Composable () -> Unit)? = null,
) {
    // Draws a full-width header: an optional back button, an optional leading slot, a single-line
    // title with an optional subtitle filling the remaining width, optional actions, and a divider
    // underneath.
    val c = LocalAppTheme.current.colors
    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(c.background, RectangleShape)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (onBack != null) {
                // The back button is flat, so it shows only the icon, with no fill, border, shadow
                // or press movement.
                iconButton("chevR", onBack, flat = true, size = 40.dp, iconSize = 22.dp)
            }
            leading?.invoke()
            // weight(1f) gives the title column whatever space the back button, the leading slot
            // and the actions leave; a long title is cut off with an ellipsis.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text       = title,
                    color      = c.ink,
                    fontSize   = 19.sp,
                    fontWeight = FontWeight.Bold,
                    overflow   = TextOverflow.Ellipsis,
                    maxLines   = 1,
                )
                if (subtitle != null) {
                    Text(
                        text       = subtitle,
                        color      = c.inkSoft,
                        fontSize   = 12.5.sp,
                        fontWeight = FontWeight.Medium,
                        maxLines   = 1,
                    )
                }
            }
            actions?.invoke()
        }
        divider()
    }
}

// ── Contact channel icon ──────────────────────────────────────────────────────
@Composable
@JvmName("contactIcon")
fun contactIcon(
    channel: ContactChannel,
    modifier: Modifier = Modifier,
    size: Dp,
) {
    // Maps each channel to a badge fill, a soft tint and an icon name. The icon is half the badge
    // size, so a 40dp badge gets a 20dp icon.
    val c = LocalAppTheme.current.colors
    val (background, tint, icon) = when (channel) {
        ContactChannel.Phone    -> Triple(c.teal, c.tealSoft, "phone")
        ContactChannel.Telegram -> Triple(c.green, c.greenSoft, "telegram")
        ContactChannel.Chat     -> Triple(c.blue, c.blueSoft, "chat")
        ContactChannel.Web      -> Triple(c.yellow, c.yellowSoft, "globe")
    }
    iconBadge(icon, background, tint, modifier, size = size, iconSize = size * 0.5f)
}

// ── Hint/validation text ──────────────────────────────────────────────────────
@Composable
fun hintText(text: String, modifier: Modifier = Modifier, trailing: (@Composable () -> Unit)? = null) {
    // Draws a bold note in soft ink. SpaceBetween pushes the optional trailing slot to the far
    // end, and the 2dp side padding sets both just inside the row's edges.
    val c = LocalAppTheme.current.colors
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 2.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text       = text,
            color      = c.inkSoft,
            fontSize   = 13.sp,
            fontWeight = FontWeight.Bold,
        )
        trailing?.invoke()
    }
}

// ── Segmented control ─────────────────────────────────────────────────────────
@Composable
fun <T> segmentedControl(
    value: T,
    options: List<Pair<T, String>>,
    onValueChange: (T) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Draws equal-width segments inside a paper track. A segment counts as selected when its key
    // equals value, so duplicate keys all show as selected, and tapping a segment reports its key
    // through onValueChange.
    val theme = LocalAppTheme.current
    val c = theme.colors
    val shape = RoundedCornerShape(theme.dimens.corner)
    val segmentShape = RoundedCornerShape(8.dp)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(c.paper, shape)
            .border(theme.dimens.borderWidth, c.line, shape)
            .clip(shape)
            .padding(5.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.Top,
    ) {
        options.forEach { (key, label) ->
            val selected = key == value
            // The selected segment gets the pressedOffset shadow and the accent fill; the others
            // only clip, so the paper track shows through them.
            val look = if (selected) {
                Modifier
                    .hardShadow(theme.shadows.pressedOffset, c.line, segmentShape)
                    .background(c.accent, segmentShape)
                    .clip(segmentShape)
            } else {
                Modifier.clip(segmentShape)
            }
            // weight(1f) splits the width evenly among the options after the 5dp gaps, whatever
            // the label lengths, and long labels are cut off with an ellipsis on one line.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .then(look)
                    .clickable(role = Role.Tab) { onValueChange(key) }
                    .padding(vertical = 9.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text       = label,
                    color      = if (selected) c.onAccent else c.inkSoft,
                    fontSize   = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow   = TextOverflow.Ellipsis,
                    maxLines   = 1,
                )
            }
        }
    }
}

// ── Is RTL text ───────────────────────────────────────────────────────────────
fun isRtl(text: String): Boolean? {
    // Returns true or false for the first character with a strong right-to-left or left-to-right
    // directionality, and null if no character has one. "123 abc" gives false at 'a' because
    // digits and spaces are weak or neutral; "" and "123" give null. Arabic letters report
    // DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC, which is checked alongside plain right-to-left.
    text.forEach { ch ->
        when (Character.getDirectionality(ch)) {
            Character.DIRECTIONALITY_RIGHT_TO_LEFT,
            Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC -> return true
            Character.DIRECTIONALITY_LEFT_TO_RIGHT -> return false
            else -> {}
        }
    }
    return null
}

// ── Hard shadow ───────────────────────────────────────────────────────────────
// Draws the shape filled with a solid color, shifted by the offset, behind the content
fun Modifier.hardShadow(
    offset: DpOffset?,
    color: Color,
    shape: Shape,
): Modifier {
    // A null offset returns the same modifier, so callers can pass a nullable offset straight in
    // to mean no shadow.
    if (offset == null) return this
    return this.drawBehind {
        // The outline is built from the drawn size on each draw, so it follows the shape at any
        // size, such as CircleShape for chips. The shadow does not change the layout size, so it
        // extends past the bounds, and a clip placed before it in the chain would cut it off.
        val outline = shape.createOutline(size, layoutDirection, this)
        // The offsets are converted with the current density, so 3dp at density 2 moves the copy
        // 6px right and 6px down.
        translate(offset.x.toPx(), offset.y.toPx()) {
            drawOutline(outline, color)
        }
    }
}
