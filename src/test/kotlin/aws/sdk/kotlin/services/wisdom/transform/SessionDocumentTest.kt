/*
 * Reads two session documents from JSON and checks that each member lands in the model, with
 * unknown members skipped wherever they appear.
 */
package aws.sdk.kotlin.services.wisdom.transform

import aws.sdk.kotlin.services.wisdom.model.SessionData
import aws.sdk.kotlin.services.wisdom.model.SessionSummary
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class SessionDocumentTest {
    @Test
    fun sessionDataReadsEveryMember() {
        // The null tag "gone" is left out, leaving "a" and "b"; the unknown "extra" array is
        // skipped.
        val body = """{"description": "d", "name": "n", "sessionArn": "arn:s", "sessionId": "s1",
            "tags": {"a": "1", "gone": null, "b": "2"}, "extra": [true]}"""
        val expected = SessionData("d", "n", "arn:s", "s1", mapOf("a" to "1", "b" to "2"))
        assertEquals(expected, deserializeSessionDataDocument(JsonDeserializer(body.encodeToByteArray())))
    }

    @Test
    fun sessionSummaryReadsEveryMember() {
        // The unknown "extra" sits between known members, so reading must continue after skipping
        // it.
        val body = """{"assistantArn": "arn:a", "extra": {"x": 1}, "assistantId": "a1", "sessionArn": "arn:s", "sessionId": "s1"}"""
        val expected = SessionSummary("arn:a", "a1", "arn:s", "s1")
        assertEquals(expected, deserializeSessionSummaryDocument(JsonDeserializer(body.encodeToByteArray())))
    }
}
