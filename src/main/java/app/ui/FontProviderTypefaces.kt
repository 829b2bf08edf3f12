package app.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry
import androidx.core.graphics.TypefaceCompatUtil
import androidx.core.provider.FontsContractCompat.FontInfo
import ir.solvevex.smsredirector.R
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs

abstract class FontProviderTypefaces {

    private val typefaceCache = ConcurrentHashMap<Long, Typeface>()

    /**
     * Create Typeface from a font stream.
     *
     * A given [Context] will be used to create a temporary file the stream is copied to.
     *
     * @param context the application context
     * @param inputStream the font data to be read
     *
     * @return On success, returns the typeface object. On failure, returns null.
     */
    open fun createFromInputStream(context: Context, inputStream: InputStream): Typeface? {
        // A null temp file means no font can be made, so the caller gets null before any copying
        // starts.
        val tmpFile = TypefaceCompatUtil.getTempFile(context) ?: return null

        try {
            // A failed copy returns null, but the finally block still deletes the temp file.
            if (!TypefaceCompatUtil.copyToFile(tmpFile, inputStream)) {
                return null
            }
            // The typeface is built from the file on disk, so the file must exist here and may
            // only be deleted afterwards in the finally block.
            return Typeface.createFromFile(tmpFile.path)
        } catch (e: RuntimeException) {
            return null
        } finally {
            // This runs on every exit, including the early return and the caught exception, so no
            // temp file is left behind.
            tmpFile.delete()
        }
    }

    /**
     * Create Typeface from a font resource.
     *
     * A given [Context] will be used to create a temporary file the resource is copied to.
     *
     * @param context the application context
     * @param resources the resources of application
     * @param id the resource id to be read
     *
     * @return On success, returns the typeface object. On failure, returns null.
     */
    open fun createFromResourcesFontFile(
        context: Context,
        resources: Resources,
        id: Int,
        path: String,
        style: Int
    ): Typeface? {
        // Same flow as createFromInputStream, but the bytes come from the resource with this id.
        val tmpFile = TypefaceCompatUtil.getTempFile(context) ?: return null

        try {
            if (!TypefaceCompatUtil.copyToFile(tmpFile, resources, id)) {
                return null
            }
            return Typeface.createFromFile(tmpFile.path)
        } catch (e: RuntimeException) {
            return null
        } finally {
            // The temp file is removed on success, on copy failure and on exception alike.
            tmpFile.delete()
        }
    }

    /**
     * Create a Typeface from a font family resource entry
     */
    abstract fun createFromFontFamily(
        context: Context,
        family: FontFamilyFilesResourceEntry,
        resources: Resources,
        style: Int
    ): Typeface?

    /**
     * Create a Typeface from several font sets with fallback
     *
     * @throws IllegalStateException always in this implementation
     */
    open fun createFromFontInfoWithFallback(
        context: Context,
        families: List<Array<FontInfo>>,
        style: Int
    ): Typeface {
        // The base version always throws. Only a subclass that overrides this may be called with
        // fallback families.
        throw IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+")
    }

    /**
     * Create a Typeface from FontInfo[]
     */
    abstract fun createFromFontInfo(
        context: Context,
        fontInfos: Array<FontInfo>,
        style: Int
    ): Typeface?

    // Find a font best matching to given style from given fonts.
    open fun findBestFont(fonts: Array<FontInfo>, style: Int): FontInfo? {
        // Regular targets weight 400, and any style with the BOLD bit targets 700.
        val targetWeight = if (style and Typeface.BOLD == 0) 400 else 700
        val targetItalic = style and Typeface.ITALIC != 0
        var best: FontInfo? = null
        // The best == null check below picks the first font, so this start value is never compared
        // against a real score first.
        var bestScore = Int.MAX_VALUE
        for (font in fonts) {
            // The weight gap is doubled and an italic mismatch adds only 1, so weight always
            // decides first. For target 700 upright, a 700 italic font scores 1, a 600 upright
            // font 200, a 600 italic font 201, and a 400 upright font 600.
            val score = (abs(font.weight - targetWeight) * 2 +
                    if (font.isItalic == targetItalic) 0 else 1)

            // The strict comparison keeps the earliest font among equal scores. An empty array
            // returns null.
            if (best == null || bestScore > score) {
                best = font
                bestScore = score
            }
        }
        return best
    }

    companion object {
        /** Sets the onboarding step shown (the CounterAdjuster buttons step it by one). */
        @JvmStatic
        fun setPage(stepIndex: MutableIntState, page: Int) {
            stepIndex.intValue = page
        }

        /** Holds whether the given interaction source is currently pressed. */
        @JvmStatic
        @Composable
        fun rememberBooleanState(interactionSource: InteractionSource): MutableState<Boolean> {
            // remember keeps the same state object across recompositions, so callers can hold on
            // to it.
            val state = remember { mutableStateOf(false) }
            // A new interaction source restarts the collector with a fresh press list, dropping
            // presses from the old source.
            LaunchedEffect(interactionSource) {
                // All outstanding presses are tracked, so a second pointer that lifts first does
                // not clear the pressed state while another is still down.
                val presses = mutableListOf<PressInteraction.Press>()
                interactionSource.interactions.collect { interaction ->
                    when (interaction) {
                        is PressInteraction.Press -> presses.add(interaction)
                        is PressInteraction.Release -> presses.remove(interaction.press)
                        is PressInteraction.Cancel -> presses.remove(interaction.press)
                    }
                    state.value = presses.isNotEmpty()
                }
            }
            return state
        }

        @JvmStatic
        @Composable
        fun StepContent(
            step: PermissionStep,
            granted: Boolean,
            optional: Boolean
        ) {
            val colors = LocalAppTheme.current.colors
            // Each of these when blocks is exhaustive over PermissionStep, so a new step needs a
            // branch in all three.
            val visual = when (step) {
                PermissionStep.Welcome -> OnboardingVisual(
                    icon = "forward",
                    tileBg = colors.tealSoft,
                    tileInk = colors.teal
                )
                PermissionStep.Sms -> OnboardingVisual(
                    icon = "chat",
                    tileBg = colors.blueSoft,
                    tileInk = colors.blueSoftInk
                )
                PermissionStep.Notifications -> OnboardingVisual(
                    icon = "bell",
                    tileBg = colors.yellowSoft,
                    tileInk = colors.yellowSoftInk
                )
                PermissionStep.Battery -> OnboardingVisual(
                    icon = "battery",
                    tileBg = colors.greenSoft,
                    tileInk = colors.greenSoftInk
                )
                PermissionStep.Ready -> OnboardingVisual(
                    icon = "checkCircle",
                    tileBg = colors.tealSoft,
                    tileInk = colors.teal
                )
            }
            val titleRes = when (step) {
                PermissionStep.Welcome -> R.string.onboarding_title
                PermissionStep.Sms -> R.string.permission_sms_title
                PermissionStep.Notifications -> R.string.permission_notifications_title
                PermissionStep.Battery -> R.string.onboarding_battery_title
                PermissionStep.Ready -> R.string.onboarding_ready_title
            }
            val bodyRes = when (step) {
                PermissionStep.Welcome -> R.string.onboarding_body
                PermissionStep.Sms -> R.string.permission_sms_body
                PermissionStep.Notifications -> R.string.permission_notifications_body
                PermissionStep.Battery -> R.string.onboarding_battery_body
                PermissionStep.Ready -> R.string.onboarding_ready_body
            }

            iconBadge(
                icon = visual.icon,
                containerColor = visual.tileBg,
                tint = visual.tileInk,
                size = 76.dp,
                corner = 18.dp,
                iconSize = 38.dp
            )
            Spacer(modifier = Modifier.height(22.dp))
            Text(
                text = stringResource(titleRes),
                color = colors.ink,
                fontSize = 27.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 37.sp
            )
            Spacer(modifier = Modifier.height(14.dp))
            Text(
                text = stringResource(bodyRes),
                color = colors.inkSoft,
                fontSize = 15.5.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 28.sp
            )
            if (step == PermissionStep.Welcome) {
                Spacer(modifier = Modifier.height(20.dp))
                noticeBanner(
                    text = stringResource(R.string.no_backend_notice),
                    tone = NoticeTone.Green,
                    icon = "shield"
                )
            }
            // The granted or denied status row appears only on steps that ask for something.
            // Welcome and Ready never show it.
            if (step == PermissionStep.Sms || step == PermissionStep.Notifications || step == PermissionStep.Battery) {
                Spacer(modifier = Modifier.height(22.dp))
                card {
                    PermissionStatusRow(granted = granted, colors = colors)()
                }
            }
        }

        @JvmStatic
        @Composable
        fun OnboardingScreen(
            permissions: PermissionSnapshot,
            onRequestPermission: (PermissionStep) -> Unit,
            onRequestBatteryExemption: () -> Unit,
            onComplete: () -> Unit
        ) {
            // The step list is built once per composition. Notifications is absent below API 33,
            // giving 4 steps instead of 5.
            val steps = remember {
                buildList {
                    add(PermissionStep.Welcome)
                    add(PermissionStep.Sms)
                    // The notification permission step only applies from API 33 on
                    if (Build.VERSION.SDK_INT >= 33) {
                        add(PermissionStep.Notifications)
                    }
                    add(PermissionStep.Battery)
                    add(PermissionStep.Ready)
                }
            }
            // rememberSaveable keeps the current step across configuration changes and saved-state
            // restore.
            var stepIndex by rememberSaveable { mutableIntStateOf(0) }
            // The lookup is clamped to the list bounds, so an index beyond lastIndex shows the
            // last step instead of throwing.
            val step = steps[stepIndex.coerceIn(0, steps.lastIndex)]
            // Welcome and Ready have nothing to grant and count as granted.
            val granted = when (step) {
                PermissionStep.Sms -> permissions.canReceiveSms
                PermissionStep.Notifications -> permissions.canPostNotifications
                PermissionStep.Battery -> permissions.isIgnoringBatteryOptimizations
                else -> true
            }
            val colors = LocalAppTheme.current.colors
            // Notifications and Battery can be passed without granting. Sms cannot.
            val optional = step == PermissionStep.Notifications || step == PermissionStep.Battery

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colors.surface)
                    .safeDrawingPadding()
                    .padding(24.dp)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 24.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    AppHeader(size = 34.dp)
                    Spacer(modifier = Modifier.weight(1f))
                    // Skip-all finishes onboarding at once through onComplete. It is hidden on the
                    // first and last steps.
                    if (step != PermissionStep.Welcome && step != PermissionStep.Ready) {
                        Text(
                            text = stringResource(R.string.onboarding_skip_all),
                            modifier = Modifier
                                .clip(RoundedCornerShape(6.dp))
                                .clickable(onClick = onComplete)
                                .padding(4.dp),
                            color = colors.inkSoft,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
                // Progress bar with one segment per step
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 30.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // The current segment and all before it are filled. For example, at index 1 of
                    // 5, the first two segments are filled.
                    for (index in steps.indices) {
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(7.dp)
                                .background(
                                    if (index <= stepIndex) colors.tealSoft else colors.line,
                                    CircleShape
                                )
                                .border(2.dp, colors.border, CircleShape)
                        )
                    }
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                ) {
                    StepContent(step, granted, optional)
                }
                Column(
                    modifier = Modifier.padding(top = 28.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    val continueRes = when (step) {
                        PermissionStep.Welcome -> R.string.onboarding_get_started
                        // The label asks to disable battery optimization until the exemption is in
                        // place.
                        PermissionStep.Battery ->
                            if (!permissions.isIgnoringBatteryOptimizations) R.string.disable_battery_optimization
                            else R.string.onboarding_continue
                        PermissionStep.Ready -> R.string.complete_setup
                        else -> R.string.onboarding_continue
                    }
                    actionButton(
                        text = stringResource(continueRes),
                        onClick = {
                            when (step) {
                                // Permission steps advance only once the snapshot reports them
                                // granted. Otherwise the tap requests the permission, and a later
                                // tap after the grant moves on.
                                PermissionStep.Welcome -> stepIndex++
                                PermissionStep.Sms ->
                                    if (permissions.canReceiveSms) stepIndex++ else onRequestPermission(step)
                                PermissionStep.Notifications ->
                                    if (permissions.canPostNotifications) stepIndex++ else onRequestPermission(step)
                                PermissionStep.Battery ->
                                    if (permissions.isIgnoringBatteryOptimizations) stepIndex++ else onRequestBatteryExemption()
                                // Ready never increments, so the main button cannot push the index
                                // past the last step.
                                PermissionStep.Ready -> onComplete()
                            }
                        },
                        style = ButtonStyle.Primary,
                        size = ButtonSize.Lg,
                        fullWidth = true
                    )
                    // Skip appears only on optional steps that are not yet granted. Once granted,
                    // the main button advances instead.
                    if (step == PermissionStep.Notifications && !permissions.canPostNotifications ||
                        step == PermissionStep.Battery && !permissions.isIgnoringBatteryOptimizations
                    ) {
                        actionButton(
                            text = stringResource(R.string.onboarding_skip),
                            onClick = { stepIndex++ },
                            style = ButtonStyle.Ghost,
                            fullWidth = true
                        )
                    }
                    // Back is hidden on the first step, so it can never take the index below 0.
                    if (stepIndex > 0) {
                        actionButton(
                            text = stringResource(R.string.onboarding_back),
                            onClick = { stepIndex-- },
                            style = ButtonStyle.Ghost,
                            fullWidth = true
                        )
                    }
                }
            }
        }
    }
}
