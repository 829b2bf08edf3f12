/*
 * Builds the Compose screens for the SMS rules app and holds file helpers used alongside them.
 * SettingsScreen gathers state: it collects the view-model state, takes a permission snapshot that
 * is re-read after each permission or settings request, and shows toasts for events and transfer
 * results. It then applies the chosen theme and hands everything to HomeContent. HomeContent waits
 * for the first load, then shows either onboarding or the tab scaffold, with ChoiceRow as the
 * bottom bar. The file helpers copy raw resources or streams into cache files, create uniquely
 * named temp files, and memory-map content URIs.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.os.StrictMode
import android.provider.Settings
import android.util.Log
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec
import app.repository.AppThemeMode

import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

object SmsScreenUtils {

    /**
     * Returns what copyStreamToFile returns. The resource stream is closed in the finally block
     * even when the copy fails, but an exception from openRawResource, such as a missing id, is
     * not caught and reaches the caller.
     */
    fun copyRawResource(cacheFile: File, resources: Resources, resId: Int): Boolean {
        var inputStream: InputStream? = null
        return try {
            inputStream = resources.openRawResource(resId)
            copyStreamToFile(cacheFile, inputStream)
        } finally {
            closeQuietly(inputStream)
        }
    }

    /**
     * Draws the bottom tab bar under a divider, with one equally weighted, clickable column per
     * RuleTab entry. Only the tab equal to current gets the pill behind its icon and the primary
     * label colour. Tapping a tab just reports it through onClick and changes nothing locally, so
     * the caller must feed the new tab back in as current.
     */
    @Composable
    fun ChoiceRow(
        current: RuleTab,
        onClick: (RuleTab) -> Unit,
    ) {
        val colors = LocalAppTheme.current.colors
        Column(modifier = Modifier.fillMaxWidth()) {
            divider()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colors.surface)
                    .padding(horizontal = 8.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                for (tab in RuleTab.entries) {
                    val active = tab == current
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(12.dp))
                            .clickable { onClick(tab) }
                            .padding(vertical = 4.dp),
                        verticalArrangement = Arrangement.spacedBy(3.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Box(
                            modifier = (if (active) {
                                // A 999.dp radius is larger than half the box height, so the
                                // corners are capped at half the height and the pill ends come out
                                // fully round.
                                Modifier.background(colors.primaryContainer, RoundedCornerShape(999.dp))
                            } else {
                                Modifier
                            }).padding(horizontal = 16.dp, vertical = 4.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            vectorIcon(
                                tab.icon,
                                size = 22.dp,
                                tint = if (active) colors.onPrimaryContainer else colors.onSurfaceVariant,
                                contentDescription = stringResource(tab.label),
                            )
                        }
                        Text(
                            stringResource(tab.label),
                            color = if (active) colors.primary else colors.onSurfaceVariant,
                            fontSize = 10.5.sp,
                            fontWeight = if (active) FontWeight.SemiBold else FontWeight.Medium,
                            maxLines = 1,
                        )
                    }
                }
            }
        }
    }

    /**
     * Root entry point. It owns the permission launchers and the saved selected tab, and it picks
     * the dark or light theme before delegating to HomeContent.
     */
    @Composable
    fun SettingsScreen(
        viewModel: HomeViewModel = viewModel(),
    ) {
        // By default, collection pauses while the lifecycle is below STARTED, so updates that
        // arrive in the background are seen on return.
        val uiState = viewModel.uiState.collectAsStateWithLifecycle()
        val isSystemDark = isSystemInDarkTheme()
        // The first RuleTab entry is the default. The choice survives configuration changes and
        // process death because enum values can be saved.
        val selectedTab = rememberSaveable { mutableStateOf(RuleTab.entries.first()) }
        val context = LocalContext.current

        // Bumped whenever the user returns from a permission or settings request, so the status is read again
        var refreshKey by remember { mutableIntStateOf(0) }
        val permissionLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { refreshKey++ }
        val settingsLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { refreshKey++ }
        // The settings screen expects the app's own package as a package: URI. Returning from it
        // bumps refreshKey through settingsLauncher.
        val onRequestBatteryExemption: () -> Unit = remember(context, settingsLauncher) {
            {
                settingsLauncher.launch(
                    Intent(
                        Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                        Uri.parse("package:" + context.packageName),
                    ),
                )
            }
        }

        // The snapshot is recomputed only when refreshKey changes. A permission changed elsewhere
        // is picked up after the next launcher result or a fresh composition, not live.
        val permissions = remember(refreshKey) {
            val powerManager = context.getSystemService(PowerManager::class.java)
            // If no PowerManager is available, the app is treated as already exempt from battery
            // optimisation.
            val batteryUnrestricted = powerManager?.isIgnoringBatteryOptimizations(context.packageName) ?: true
            PermissionSnapshot(
                ContextCompat.checkSelfPermission(context, "android.permission.RECEIVE_SMS") == PackageManager.PERMISSION_GRANTED,
                ContextCompat.checkSelfPermission(context, "android.permission.SEND_SMS") == PackageManager.PERMISSION_GRANTED,
                Build.VERSION.SDK_INT < 33 ||
                    ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED,
                batteryUnrestricted,
            )
        }

        // This runs again when either result changes and shows every non-null one. If the export
        // result stays set while the import result changes, both toasts appear again.
        LaunchedEffect(uiState.value.exportResult, uiState.value.importResult) {
            onTransferResult(context, uiState)
        }
        LaunchedEffect(uiState.value.event) {
            onEvent(context, uiState)
        }

        // The saved mode overrides the system setting, except in System mode, which follows it.
        val darkTheme = when (uiState.value.appThemeMode) {
            AppThemeMode.System -> isSystemDark
            AppThemeMode.Light -> false
            AppThemeMode.Dark -> true
        }

        AppTheme(darkTheme) {
            HomeContent(
                permissions,
                permissionLauncher,
                onRequestBatteryExemption,
                viewModel,
                selectedTab,
                context,
                uiState,
            )
        }
    }

    /**
     * The root below the theme: onboarding until it is complete, then the shown tab with the
     * bottom bar, the tab history that Back walks, and the templates and paywall overlays.
     */
    @Composable
    fun HomeContent(
        permissions: PermissionSnapshot,
        permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
        onRequestBatteryExemption: () -> Unit,
        viewModel: HomeViewModel,
        selectedTab: MutableState<RuleTab>,
        context: Context,
        uiState: State<MainUiState>,
    ) {
        // Read once per composition, so every branch below sees the same state.
        val state = uiState.value
        // Nothing is drawn before the stores answer, so onboarding does not flash and the default
        // language is not applied over the saved one.
        if (state.isInitialLoading) {
            Box(Modifier.fillMaxSize().background(LocalAppTheme.current.colors.paper))
            return
        }
        // The application context, not the activity context, is what the jobs below receive.
        val appContext = context.applicationContext
        // These jobs run again only when their key values change. The effect for keys 0 and 1
        // restarts independently of the other.
        LaunchedEffect(state.onboardingComplete, state.foregroundServiceEnabled) {
            ForwardingServiceJob(appContext, uiState, 0).invoke()
        }
        LaunchedEffect(state.appLanguage) {
            ForwardingServiceJob(appContext, uiState, 1).invoke()
        }
        // The early return means none of the saveable overlay and history state below is created
        // until onboarding finishes.
        if (!state.onboardingComplete) {
            FontProviderTypefaces.OnboardingScreen(
                permissions,
                { step ->
                    permissionLauncher.launch(
                        if (step == PermissionStep.Notifications) {
                            // The Notifications step asks only for POST_NOTIFICATIONS. Every other
                            // step asks for both SMS permissions together, and either answer bumps
                            // refreshKey in SettingsScreen.
                            arrayOf("android.permission.POST_NOTIFICATIONS")
                        } else {
                            arrayOf("android.permission.RECEIVE_SMS", "android.permission.SEND_SMS")
                        },
                    )
                },
                onRequestBatteryExemption,
                viewModel::completeOnboarding,
            )
            return
        }

        @Suppress("UNCHECKED_CAST")
        val history = rememberSaveable(init = DefaultValueProvider(2) as () -> MutableState<List<String>>)
        @Suppress("UNCHECKED_CAST")
        val showTemplates = rememberSaveable(init = DefaultValueProvider(0) as () -> MutableState<Boolean>)
        @Suppress("UNCHECKED_CAST")
        val showPremium = rememberSaveable(init = DefaultValueProvider(0) as () -> MutableState<Boolean>)
        @Suppress("UNCHECKED_CAST")
        val pendingPlan = rememberSaveable(init = DefaultValueProvider(3) as () -> MutableState<PremiumPlan?>)
        @Suppress("UNCHECKED_CAST")
        val navigate = remember { SelectionHandler(selectedTab as MutableState<Any?>, history as MutableState<Any?>, 3) }
        // Back returns to the tab left last while the history holds one.
        BackHandler(history.value.isNotEmpty()) { TwoStateAction(history, selectedTab, 3).invoke() }

        @Suppress("UNCHECKED_CAST")
        val onSelect = remember { FocusLicenseHandler(navigate, showPremium, showTemplates as MutableState<Any?>, pendingPlan) }
        // Subscribing needs an activity. If the context is not a ComponentActivity, the tap does
        // nothing.
        val onSubscribe: (String) -> Unit = remember(context) {
            { productId -> (context as? ComponentActivity)?.let { viewModel.subscribe(it, productId) } }
        }
        // An unknown key, "templates" included, falls through to MORE_TEMPLATES. For example,
        // "sim" leads to onSelect(PremiumPlan.SIM_SEND).
        val requestUpgrade: (String) -> Unit = remember {
            { key ->
                onSelect(
                    when (key) {
                        "destinations" -> PremiumPlan.MORE_DESTINATIONS
                        "rules" -> PremiumPlan.MORE_RULES
                        "regex" -> PremiumPlan.REGEX
                        "sim" -> PremiumPlan.SIM_SEND
                        else -> PremiumPlan.MORE_TEMPLATES
                    },
                )
            }
        }
        val showMessage: (String) -> Unit = remember(context) {
            { message -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
        }
        val saveableStateHolder = rememberSaveableStateHolder()
        // The same requestUpgrade lambda serves both locals, so hitting a limit and asking to
        // upgrade lead to the same place.
        CompositionLocalProvider(
            LocalRequestUpgrade provides requestUpgrade,
            LocalLimitReachedHandler provides requestUpgrade,
            LocalShowMessage provides showMessage,
        ) {
            Scaffold(
                containerColor = LocalAppTheme.current.colors.paper,
                // The overlays take the whole screen, the tab bar included.
                bottomBar = { if (!showPremium.value && !showTemplates.value) ChoiceRow(selectedTab.value, navigate) },
            ) { padding ->
                MainContent(
                    padding,
                    onSubscribe,
                    viewModel,
                    saveableStateHolder,
                    showPremium,
                    uiState,
                    pendingPlan,
                    showTemplates,
                    selectedTab,
                    navigate,
                    permissions,
                    permissionLauncher,
                    onSelect,
                    onRequestBatteryExemption,
                )
            }
        }
    }

    /** Shows the view-model's one-shot message, if there is one. */
    fun onEvent(context: Context, uiState: State<MainUiState>) {
        // A null event shows nothing. Because the effect is keyed on the event value, the same
        // event object does not toast twice in a row.
        uiState.value.event?.let { Toast.makeText(context, it.message, Toast.LENGTH_LONG).show() }
    }

    /** Shows the outcome of a backup export or import, when the state carries one. */
    fun onTransferResult(context: Context, uiState: State<MainUiState>) {
        // Both results can be shown in one call, export first and then import.
        listOfNotNull(uiState.value.exportResult, uiState.value.importResult).forEach { message ->
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }

    fun copyStreamToFile(cacheFile: File, inputStream: InputStream): Boolean {
        // Disk writes are allowed on this thread for the copy only. The previous policy is
        // restored in the finally block, whether or not the copy succeeded.
        val oldPolicy = StrictMode.allowThreadDiskWrites()
        var output: FileOutputStream? = null
        return try {
            // Passing false as the append flag truncates any existing file, so earlier contents
            // never remain before the new data.
            output = FileOutputStream(cacheFile, false)
            val buffer = ByteArray(1024)
            var bytesRead: Int
            // Each read fills up to 1024 bytes, and only bytesRead bytes are written. For a
            // 2500-byte stream that means writes of 1024, 1024 and 452 bytes, after which read
            // returns -1.
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                output?.write(buffer, 0, bytesRead)
            }
            true
        } catch (e: IOException) {
            // On an IOException, the output is still closed and false is returned, and any bytes
            // already written stay in the file.
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: ${e.message}")
            false
        } finally {
            closeQuietly(output)
            StrictMode.setThreadPolicy(oldPolicy)
        }
    }

    /**
     * A null argument is ignored. Only an IOException from close is swallowed; any other exception
     * still propagates.
     */
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
        }
    }

    /**
     * Pairs the spec's id with its generation.
     */
    fun WorkSpec.generationalId(): WorkGenerationalId = WorkGenerationalId(id, generation)

    /**
     * Returns a new empty file in the cache directory, or null when there is no cache directory or
     * all 100 candidate names fail.
     */
    fun createTempFontFile(context: Context): File? {
        val cacheDir = context.cacheDir ?: return null
        // The process id and thread id in the prefix keep concurrent callers on different names.
        // With pid 1234 and tid 56, the first candidate is ".font1234-56-0".
        val prefix = ".font${android.os.Process.myPid()}-${android.os.Process.myTid()}-"
        for (i in 0 until 100) {
            val file = File(cacheDir, "$prefix$i")
            try {
                // createNewFile returns false when the name already exists, so the loop moves to
                // the next suffix. An IOException on one name is skipped the same way.
                if (file.createNewFile()) return file
            } catch (e: IOException) {
            }
        }
        return null
    }

    /**
     * Maps the whole content behind the URI read-only, or returns null when the provider gives no
     * descriptor or an IOException occurs.
     */
    fun toHandle(context: Context, uri: Uri): MappedByteBuffer? {
        val resolver = context.contentResolver
        return try {
            // The null third argument means the open cannot be cancelled.
            val descriptor = resolver.openFileDescriptor(uri, "r", null) ?: return null
            descriptor.use {
                FileInputStream(descriptor.fileDescriptor).use { stream ->
                    val channel = stream.channel
                    val size = channel.size()
                    // Per java.nio, the mapping stays valid after the channel and descriptor are
                    // closed by the use blocks, so the returned buffer outlives them.
                    channel.map(FileChannel.MapMode.READ_ONLY, 0L, size)
                }
            }
        } catch (e: IOException) {
            null
        }
    }
}
