/*
 * Tests the knowledge base readers and the source configuration union: one response carrying every
 * member, a list with null and unknown-enum entries, a write-then-read round trip, and the union's
 * rules for empty and unknown input.
 */
package aws.sdk.kotlin.services.wisdom.transform

import aws.sdk.kotlin.services.wisdom.model.AppIntegrationsConfiguration
import aws.sdk.kotlin.services.wisdom.model.KnowledgeBaseData
import aws.sdk.kotlin.services.wisdom.model.KnowledgeBaseStatus
import aws.sdk.kotlin.services.wisdom.model.KnowledgeBaseType
import aws.sdk.kotlin.services.wisdom.model.RenderingConfiguration
import aws.sdk.kotlin.services.wisdom.model.ServerSideEncryptionConfiguration
import aws.sdk.kotlin.services.wisdom.model.SourceConfiguration
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class KnowledgeBaseTest {
    @Test
    fun createKnowledgeBaseReadsEveryMember() = runBlocking<Unit> {
        // Besides every member, the body holds a null list element, a null tag and a nested
        // unknown member, none of which may reach the result. The time 1700000000.5 seconds must
        // become 500_000_000 nanoseconds.
        val body = """{"knowledgeBase": {"description": "FAQ", "knowledgeBaseArn": "arn:kb", "knowledgeBaseId": "kb1",
            "knowledgeBaseType": "EXTERNAL", "lastContentModificationTime": 1700000000.5, "name": "faq",
            "renderingConfiguration": {"templateUri": "https://t/{{id}}"},
            "serverSideEncryptionConfiguration": {"kmsKeyId": "key1"},
            "sourceConfiguration": {"appIntegrations": {"appIntegrationArn": "arn:ai", "objectFields": ["Id", null, "Title"]}},
            "status": "ACTIVE", "tags": {"team": "support", "old": null}, "unknownMember": {"nested": [1, 2]}}}"""
        val result = CreateKnowledgeBaseOperationDeserializer().deserialize(ExecutionContext(), response(200, body))
        // The arguments are positional, so they must follow the constructor's member order, from
        // description to tags.
        val expected = KnowledgeBaseData(
            "FAQ", "arn:kb", "kb1", KnowledgeBaseType.EXTERNAL,
            Instant(java.time.Instant.ofEpochSecond(1700000000, 500_000_000)), "faq",
            RenderingConfiguration("https://t/{{id}}"), ServerSideEncryptionConfiguration("key1"),
            SourceConfiguration.AppIntegrations(AppIntegrationsConfiguration("arn:ai", listOf("Id", "Title"))),
            KnowledgeBaseStatus.ACTIVE, mapOf("team" to "support"),
        )
        assertEquals(expected, result.knowledgeBase)
    }

    @Test
    fun listKnowledgeBasesDropsNullSummaries() = runBlocking<Unit> {
        // "NEW_KIND" is not a known type, yet it must still parse; it is kept through
        // KnowledgeBaseType.fromValue instead of failing.
        val body = """{"knowledgeBaseSummaries": [{"knowledgeBaseId": "kb1", "status": "CREATE_IN_PROGRESS"}, null,
            {"knowledgeBaseId": "kb2", "knowledgeBaseType": "NEW_KIND"}], "nextToken": "t2"}"""
        val result = ListKnowledgeBasesOperationDeserializer().deserialize(ExecutionContext(), response(200, body))
        val expected = listOf(
            KnowledgeBaseData(knowledgeBaseId = "kb1", status = KnowledgeBaseStatus.CREATE_IN_PROGRESS),
            KnowledgeBaseData(knowledgeBaseId = "kb2", knowledgeBaseType = KnowledgeBaseType.fromValue("NEW_KIND")),
        )
        // The null between the two summaries is dropped, and members absent from a summary stay
        // null.
        assertEquals(expected, result.knowledgeBaseSummaries)
        assertEquals("t2", result.nextToken)
    }

    @Test
    fun sourceConfigurationIsWrittenAndReadBack() {
        val source = SourceConfiguration.AppIntegrations(AppIntegrationsConfiguration("arn:ai", listOf("Id", "Title")))
        val serializer = JsonSerializer()
        serializeSourceConfigurationDocument(serializer, source)
        // The serializer output is compared as exact text, then fed back to the reader, which must
        // give an equal union value.
        val json = serializer.toByteArray()
        assertEquals("""{"appIntegrations":{"appIntegrationArn":"arn:ai","objectFields":["Id","Title"]}}""", json.decodeToString())
        assertEquals(source, deserializeSourceConfigurationDocument(JsonDeserializer(json)))
    }

    @Test
    fun sourceConfigurationUnionRules() {
        // An object with no member is not a valid union and throws DeserializationException.
        assertThrows<DeserializationException> { deserializeSourceConfigurationDocument(JsonDeserializer("{}".encodeToByteArray())) }
        // A member name the union does not know gives SdkUnknown rather than an error.
        val unknown = deserializeSourceConfigurationDocument(JsonDeserializer("""{"s3": {"bucket": "b"}}""".encodeToByteArray()))
        assertEquals(SourceConfiguration.SdkUnknown, unknown)
    }
}
