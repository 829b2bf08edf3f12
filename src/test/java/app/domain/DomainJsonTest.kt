/*
 * Round-trip tests for the domain model's JSON through the shared AppJson instance. They cover a
 * rule using every condition kind, every destination config kind, and fixed template JSON strings.
 * assertEquals compares with equals, so a field that is not written or not restored makes a check
 * fail.
 */
package app.domain

import app.serialization.AppJson
import kotlinx.serialization.builtins.ListSerializer
import org.junit.Assert.assertEquals
import org.junit.Test

class DomainJsonTest {
    private val json = AppJson.json

    @Test
    fun ruleWithEveryConditionSurvivesRoundTrip() {
        // Every condition type appears once, two of them negated, so a condition kind the
        // serializers cannot encode or decode fails this test.
        val rule = ForwardingRule(
            id = "r1",
            name = "Bank",
            enabled = true,
            conditionGroup = ConditionGroup(
                ConditionMode.ANY,
                listOf(
                    Sender(MatchType.PREFIX, "+98", negated = true),
                    Body(MatchType.REGEX, "\\d{4}"),
                    Contact("key", "Ann", listOf(ContactPhoneNumber("0912 345", "0912345"))),
                    AnyContact(negated = true),
                    Sim(2),
                    TimeWindow(1320, 360),
                ),
            ),
            destinationIds = listOf("d1", "d2"),
            templateSelection = Inline("{{body}}"),
            createdAtMillis = 1,
            updatedAtMillis = 2,
        )
        assertEquals(rule, json.decodeFromString(ForwardingRule.serializer(), json.encodeToString(ForwardingRule.serializer(), rule)))
    }

    @Test
    fun eachDestinationConfigSurvivesRoundTrip() {
        val configs = listOf(
            Sms("+989121234567", subscriptionId = 3),
            Bot(BotPlatform.BALE, chatId = "42", tokenKey = "destination:d1:bot-token"),
            UrlRequest("https://example.org/hook", HttpMethod.PUT, listOf(HttpHeader("X-Key", "v")), "{{text}}"),
        )
        // Serializing through the base DestinationConfig type makes each element carry its
        // subtype, so each config has to decode back to its own class.
        val serializer = ListSerializer(DestinationConfig.serializer())
        assertEquals(configs, json.decodeFromString(serializer, json.encodeToString(serializer, configs)))
    }

    @Test
    fun templateJsonWrittenByTheMigrationsDecodes() {
        val serializer = TemplateSelection.serializer()
        // The "kind" values "default", "inline" and "saved" are fixed strings in stored data, so
        // renaming a subtype's serial name breaks decoding of what the migrations wrote.
        assertEquals(DefaultSelection, json.decodeFromString(serializer, "{\"kind\":\"default\"}"))
        assertEquals(Inline("Hi"), json.decodeFromString(serializer, "{\"kind\":\"inline\",\"body\":\"Hi\"}"))
        assertEquals(UseSaved("t1"), json.decodeFromString(serializer, "{\"kind\":\"saved\",\"templateId\":\"t1\"}"))
    }
}
