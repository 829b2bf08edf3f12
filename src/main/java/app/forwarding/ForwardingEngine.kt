/*
 * Forwards one stored SMS according to the user's rules, within the limits of the current billing
 * plan. forwardSms loads the message, the plan entitlement, the templates and the rules, and then
 * narrows the rules to those the plan permits. It checks each remaining rule's conditions against
 * the message. For each matching rule it renders one text and sends it to each loaded destination,
 * writing a QUEUED log entry and then a SENT or FAILED entry with the same id. After the rules are
 * done it deletes forward logs older than the plan's retention period.
 */
package app.forwarding

import android.util.Log
import app.di.ObjectHolder
import app.domain.AnyContact
import app.domain.Body
import app.domain.Contact
import app.domain.DefaultSelection
import app.domain.DeliveryAttempt
import app.domain.DeliveryStatus
import app.domain.Inline
import app.domain.MatchType
import app.domain.MessageTemplate
import app.domain.PlanTier
import app.domain.Sender
import app.domain.Sim
import app.domain.Sms
import app.domain.TimeWindow
import app.domain.UseSaved
import app.repository.DestinationRepository
import app.repository.ForwardCountStore
import app.repository.ForwardLogWriter
import app.repository.ForwardingRuleRepository
import app.repository.SmsRepository
import app.repository.TemplateRepository
import app.storage.SmsTemplateFormatter
import app.domain.ForwardingRule
import app.util.StringUtils
import ir.solvevex.smsredirector.billing.BillingRepository
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.flow.first

class ForwardingEngine(
    private val smsRepository: SmsRepository,
    private val rulesRepository: ForwardingRuleRepository,
    private val destinationsRepository: DestinationRepository,
    private val templatesRepository: TemplateRepository,
    private val deliveryLogRepository: ForwardLogWriter,
    private val usageStatsRepository: ForwardCountStore,
    private val billingRepository: BillingRepository,
    private val settings: ObjectHolder,
    private val templateRenderer: SmsTemplateFormatter,
    private val dispatcher: DestinationDispatcher,
) {
    /**
     * Returns processed=true once at least one destination was attempted, even if that send
     * failed, and retryable=true if any dispatch reported it. An unknown smsId returns false for
     * both, so there is nothing to retry.
     */
    suspend fun forwardSms(smsId: String): ForwardResult {
        val queuedSms = smsRepository.getSms(smsId)
        if (queuedSms == null) {
            Log.w("SmsForwardTrace", "ForwardingEngine missing stored SMS smsId=$smsId")
            return ForwardResult(processed = false, retryable = false)
        }

        // first() suspends until the entitlement flow emits, and the rest of the method uses that
        // one snapshot.
        val entitlement = billingRepository.entitlement.first()
        val templates = templatesRepository.getAllTemplates()
        // Priorities sort ascending, so lower numbers win: with maxRules=2 and enabled priorities
        // 3, 1 and 5, the rules with 1 and 3 are kept.
        val allRules = rulesRepository.getAllForwardingRules()
        // Only the highest-priority enabled rules up to the plan limit stay enabled
        val allowedRuleIds = allRules
            .filter { rule -> rule.enabled }
            .sortedBy(ForwardingRule::priority)
            .take(entitlement.maxRules)
            .map(ForwardingRule::id)
            .toSet()
        // The first filter keeps disabled rules and allowed ones, and the second drops the
        // disabled ones. The result is the allowed rules in repository order, not priority order.
        // In the regex filter that follows, a rule with no conditions passes, because all() on an
        // empty list is true.
        val enabledRules = allRules
            .filter { rule -> !rule.enabled || rule.id in allowedRuleIds }
            .filter(ForwardingRule::enabled)
        // Without the plan feature, only plain sender/body conditions are allowed
        val rules = enabledRules
            .filter { rule -> entitlement.regexAllowed || rule.conditionGroup.conditions.all { condition -> condition is Sender && condition.matchType != MatchType.REGEX || condition is Body && condition.matchType != MatchType.REGEX } }
        Log.i("SmsForwardTrace", "ForwardingEngine loaded smsId=$smsId tier=${entitlement.tier} allRules=${allRules.size} enabledAfterLimits=${enabledRules.size} rulesAfterPlanFilters=${rules.size}")

        var processed = false
        var retryable = false

        // Each matching rule dispatches independently, so two matching rules that share a
        // destination send to it twice.
        rules.forEach { rule ->
            val matches = rule.conditionGroup.conditions.let { conditions ->
                if (conditions.isEmpty()) return@let true
                // Every condition is evaluated with map, without short-circuiting, before the
                // group mode combines the results.
                val baseResults = conditions.map { condition ->
                    val conditionResult = when (condition) {
                        is Sender -> ObjectHolder.matchesText(queuedSms.senderRaw, condition.value, condition.matchType, normalizePhone = true)
                        is Body -> ObjectHolder.matchesText(queuedSms.body, condition.value, condition.matchType, normalizePhone = false)
                        is Contact -> StringUtils.isPhoneNumber(queuedSms.senderRaw) && StringUtils.normalizePhone(queuedSms.senderRaw).let { normalizedSender -> condition.phoneNumbers.any { candidate -> candidate.normalizedNumber == normalizedSender } }
                        is AnyContact -> queuedSms.contactLookupKey != null || queuedSms.contactDisplayName != null
                        is Sim -> queuedSms.subscriptionId == condition.subscriptionId
                        is TimeWindow -> {
                            // settings.target must hold a ZoneId, or the cast throws. Time windows
                            // use that zone, not the system zone.
                            val receivedAt = Instant.ofEpochMilli(queuedSms.receivedAtMillis)
                                .atZone(settings.target as ZoneId)
                                .toLocalTime()
                            // This is the minute of the day, from 0 to 1439; for example, 13:05
                            // gives 785.
                            val currentMinute = receivedAt.hour * 60 + receivedAt.minute
                            // Both bounds are inclusive when the window does not cross midnight.
                            if (condition.startMinute <= condition.endMinute) {
                                currentMinute in condition.startMinute..condition.endMinute
                            } else {
                                // The window wraps past midnight: with start 1320 (22:00) and end
                                // 360 (06:00), 23:30 (1410) matches and 12:00 (720) does not.
                                currentMinute >= condition.startMinute || currentMinute <= condition.endMinute
                            }
                        }
                    }
                    // Negation flips each condition on its own, before ALL or ANY combines them.
                    if (condition.negated) conditionResult.not() else conditionResult
                }
                when (rule.conditionGroup.mode) {
                    app.domain.ConditionMode.ALL -> baseResults.all { it }
                    app.domain.ConditionMode.ANY -> baseResults.any { it }
                }
            }
            Log.i("SmsForwardTrace", "ForwardingEngine rule ruleId=${rule.id} matched=$matches conditions=${rule.conditionGroup.conditions.size} configuredDestinations=${rule.destinationIds.size}")
            if (!matches) return@forEach

            // Only the first maxDestinations ids, in the rule's own order, are kept.
            val allowedDestinationIds = rule.destinationIds.take(entitlement.maxDestinations)
            // Ids that do not resolve are not loaded, so fewer destinations than ids can come
            // back.
            val destinations = destinationsRepository.getDestinationsByIds(allowedDestinationIds)
            Log.i("SmsForwardTrace", "ForwardingEngine rule ruleId=${rule.id} allowedDestinations=${allowedDestinationIds.size} loadedDestinations=${destinations.size}")
            // A matched rule with no destinations still renders its template but sends nothing,
            // and processed stays unchanged.
            if (destinations.isEmpty()) {
                Log.w("SmsForwardTrace", "ForwardingEngine rule ruleId=${rule.id} has no loadable destinations")
            }
            // A UseSaved template id that no longer exists falls back to the default template.
            val templateBody = when (val selection = rule.templateSelection) {
                DefaultSelection -> templates.defaultTemplate()
                is UseSaved -> templates.firstOrNull { it.id == selection.templateId }?.body ?: templates.defaultTemplate()
                is Inline -> selection.body
            }
            // The text is rendered once per rule and shared by all of that rule's destinations.
            val formattedMessage = templateRenderer.formatTemplate(
                templateBody,
                queuedSms,
                emptyMap(),
            )

            destinations.forEach { destination ->
                Log.i("SmsForwardTrace", "ForwardingEngine dispatch smsId=$smsId ruleId=${rule.id} destinationId=${destination.id}")
                val queuedAtMillis = System.currentTimeMillis()
                // The QUEUED entry is written before dispatch, so an interrupted send leaves a
                // QUEUED record behind.
                val attempt = DeliveryAttempt(
                    id = StringUtils.newId(),
                    smsId = queuedSms.id,
                    ruleId = rule.id,
                    destinationId = destination.id,
                    status = DeliveryStatus.QUEUED,
                    providerMessage = null,
                    createdAtMillis = queuedAtMillis,
                    updatedAtMillis = queuedAtMillis,
                )
                deliveryLogRepository.insertForwardLog(attempt)
                // processed is set before the send, so a failed delivery still marks the SMS as
                // processed.
                processed = true
                // Non-premium plans cannot pick the SIM used for SMS destinations
                val smsSettings = destination.config as? Sms
                // Only an SMS destination that names a SIM is rewritten on a non-premium plan; the
                // copy keeps the same id, which is why the logs use destination.id.
                val effectiveDestination = if (entitlement.tier != PlanTier.PREMIUM && smsSettings != null && smsSettings.subscriptionId != null) {
                    destination.copy(config = Sms(smsSettings.phoneNumber, subscriptionId = null))
                } else {
                    destination
                }
                val result = dispatcher.dispatch(effectiveDestination, queuedSms, formattedMessage)
                Log.i("SmsForwardTrace", "ForwardingEngine result smsId=$smsId ruleId=${rule.id} destinationId=${destination.id} success=${result.success} retryable=${result.retryable}")
                val finalStatus = if (result.success) DeliveryStatus.SENT else DeliveryStatus.FAILED
                // The final entry reuses the attempt's id and createdAtMillis, and only the
                // status, provider message and update time change.
                deliveryLogRepository.insertForwardLog(
                    DeliveryAttempt(
                        id = attempt.id,
                        smsId = attempt.smsId,
                        ruleId = attempt.ruleId,
                        destinationId = attempt.destinationId,
                        status = finalStatus,
                        providerMessage = result.message,
                        createdAtMillis = attempt.createdAtMillis,
                        updatedAtMillis = System.currentTimeMillis(),
                    ),
                )
                // Once any dispatch reports retryable, the overall result stays retryable.
                retryable = retryable || result.retryable
                if (result.success) {
                    // Successful sends are counted per epoch day in the system default zone, which
                    // can differ from the zone used for time windows.
                    LocalDate.now(ZoneId.systemDefault()).toEpochDay().let { epochDay ->
                        usageStatsRepository.increment(epochDay)
                    }
                }
            }
        }

        // Pruning runs on every call that finds the message, even when no rule matched.
        deliveryLogRepository.deleteOldForwardLogs(entitlement.retentionDays)
        Log.i("SmsForwardTrace", "ForwardingEngine complete smsId=$smsId processed=$processed retryable=$retryable")
        return ForwardResult(processed = processed, retryable = retryable)
    }
}

/** The body of the default template; without one, the first template's, else the built-in text. */
private fun List<MessageTemplate>.defaultTemplate(): String =
    (firstOrNull { it.isDefault } ?: firstOrNull())?.body ?: "From: {{from}}\nSMS: {{sms}}"
