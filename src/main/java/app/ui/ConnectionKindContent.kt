package app.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.domain.Bot
import app.domain.BotPlatform as BotType
import app.domain.HttpHeader
import app.domain.HttpMethod
import ir.solvevex.smsredirector.R

/**
 * Every edit is written straight into the MutableState holders passed in, so the caller owns and
 * keeps all form state.
 */
internal class ConnectionKindContent(
    private val simAvailable: Boolean,
    private val onPremiumClick: (Boolean) -> Unit,
    private val showPicker: Boolean,
    private val botToken: Bot?,
    private val urlEnabled: Boolean,
    private val countryCode: ManagedActivityResultLauncher<Void?, Uri?>,
    private val phoneNumberState: MutableState<String>,
    private val simSlotState: MutableState<Int?>,
    private val selectedKindState: MutableState<BotType>,
    private val botTokenState: MutableState<String>,
    private val chatIdState: MutableState<String>,
    private val urlState: MutableState<String>,
    private val selectedDestinationState: MutableState<HttpMethod>,
    private val destinationsState: MutableState<List<HttpHeader>>,
    private val titleState: MutableState<String>,
) {

    /**
     * As an operator, an instance is called like a composable function.
     */
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        connectionKind: UiMode
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Only the active mode's states are written, so values typed in other modes stay
            // untouched when switching.
            when (connectionKind) {
                UiMode.SMS -> {
                    sectionHeader(
                        title = stringResource(id = R.string.phone_number)
                    ) {
                        // The trailing icon launches countryCode with null, as its input type is
                        // Void?.
                        OutlinedTextField(
                            value = phoneNumberState.value,
                            onValueChange = { phoneNumberState.value = it },
                            modifier = Modifier.fillMaxWidth(),
                            singleLine = true,
                            trailingIcon = {
                                IconButton(onClick = { countryCode.launch(null) }) {
                                    Icon(Icons.Default.Person, contentDescription = null)
                                }
                            }
                        )
                    }
                    Text(
                        text = stringResource(id = R.string.send_from_sim),
                        color = LocalAppTheme.current.colors.textSecondary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium
                    )

                    // Without a SIM the slot selector is replaced by an unlock button that calls
                    // onPremiumClick with true.
                    if (simAvailable) {
                        SimSelector(
                            selectedSubscriptionId = simSlotState.value,
                            showAutomaticOption = true,
                            onSelected = { simSlotState.value = it }
                        )
                    } else {
                        actionButton(
                            text = stringResource(id = R.string.send_from_sim_premium),
                            onClick = { onPremiumClick(true) },
                            containerColor = LocalAppTheme.current.colors.yellow,
                            fullWidth = true,
                            icon = "crown"
                        )
                    }
                    // This notice shows in SIM mode whether or not a SIM is available.
                    noticeBanner(
                        text = stringResource(id = R.string.sms_cost_notice),
                        modifier = Modifier,
                        tone = NoticeTone.Yellow,
                        icon = "info"
                    )
                }
                UiMode.BOT -> {
                    // The kind chips appear only when showPicker is set, one per BotType entry in
                    // declaration order.
                    if (showPicker) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // A chip is selected when its entry equals selectedKindState, so
                            // exactly one chip is marked.
                            BotType.entries.forEach { option ->
                                chip(
                                    label = option.displayName,
                                    onClick = { selectedKindState.value = option },
                                    selected = selectedKindState.value == option
                                )
                            }
                        }
                    }
                    // An already stored bot keeps its token, so the field may stay empty.
                    val label =
                        if (botToken != null) R.string.bot_token_optional else R.string.bot_token
                    sectionHeader(
                        title = stringResource(id = label),
                        subtitle = stringResource(id = R.string.dest_bot_key_hint)
                    ) {
                        OutlinedTextField(
                            value = botTokenState.value,
                            onValueChange = { botTokenState.value = it },
                            modifier = Modifier.fillMaxWidth(),
                            singleLine = true
                        )
                    }
                    sectionHeader(
                        title = stringResource(id = R.string.chat_id)
                    ) {
                        OutlinedTextField(
                            value = chatIdState.value,
                            onValueChange = { chatIdState.value = it },
                            modifier = Modifier.fillMaxWidth(),
                            singleLine = true
                        )
                    }
                }
                UiMode.URL -> {
                    // The URL is read once, so both flags below come from the same text.
                    val value = urlState.value
                    // The form's urlEnabled is true only for a non-blank URL while this class's
                    // urlEnabled is false. Headers are held in destinationsState and the body in
                    // titleState. A URL that parseUrl cannot read gives no http warning.
                    httpRequestForm(
                        url = value,
                        onUrlChange = { urlState.value = it },
                        isUrlInvalid = !value.isBlank() && !urlEnabled,
                        // Plain-http warning is only evaluated when urlEnabled is set.
                        showInsecureWarning = urlEnabled && parseUrl(value)?.scheme == "http",
                        method = selectedDestinationState.value,
                        onMethodChange = { selectedDestinationState.value = it },
                        headers = destinationsState.value,
                        onHeadersChange = { destinationsState.value = it },
                        body = titleState.value,
                        onBodyChange = { titleState.value = it }
                    )
                }
            }
        }
    }
}
