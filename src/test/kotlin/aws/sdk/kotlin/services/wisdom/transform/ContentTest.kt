/*
 * Checks the content operations end to end through their serializers and deserializers. Each
 * request test asserts method, path, query parameters and JSON body, and each response test feeds
 * a canned 200 body through the matching deserializer. The list and search tests share one
 * response body and its expected summaries, so both operations must read summaries the same way.
 * Bodies are compared as exact strings, so member order and the omission of null members are part
 * of what is checked.
 */
package aws.sdk.kotlin.services.wisdom.transform

import aws.sdk.kotlin.services.wisdom.model.ContentData
import aws.sdk.kotlin.services.wisdom.model.ContentSummary
import aws.sdk.kotlin.services.wisdom.model.CreateContentRequest
import aws.sdk.kotlin.services.wisdom.model.Filter
import aws.sdk.kotlin.services.wisdom.model.ListContentsRequest
import aws.sdk.kotlin.services.wisdom.model.SearchContentRequest
import aws.sdk.kotlin.services.wisdom.model.SearchExpression
import aws.sdk.kotlin.services.wisdom.model.StartContentUploadRequest
import aws.sdk.kotlin.services.wisdom.model.UpdateContentRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.client.IdempotencyTokenProvider
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ContentTest {
    /**
     * It has no token provider, so idempotencyTokenProvider falls back to the default, which
     * returns a fresh random UUID on each call. createContentRequest sets clientToken, which keeps
     * its body a fixed string.
     */
    private val context = ExecutionContext()

    // Two summaries around a null element, each with an unknown member.
    private val summaries = """{"contentSummaries": [{"contentId": "c1", "metadata": {"k": "v"}, "status": "ACTIVE", "extra": 1},
        null, {"contentId": "c2", "tags": {"t": "x", "n": null}, "title": "T2", "extra": {"a": [1]}}], "nextToken": "n2"}"""
    /**
     * The null element is dropped and "extra" members of any shape are skipped. The null tag "n"
     * is left out, so c2 keeps only "t".
     */
    private val expectedSummaries = listOf(
        ContentSummary(contentId = "c1", metadata = mapOf("k" to "v"), status = "ACTIVE"),
        ContentSummary(contentId = "c2", tags = mapOf("t" to "x"), title = "T2"),
    )

    @Test
    fun createContentRequest() = runBlocking<Unit> {
        val input = CreateContentRequest("kb/1", clientToken = "tok", metadata = mapOf("a" to "1"), name = "n", title = "t", uploadId = "u")
        val request = CreateContentOperationSerializer().serialize(context, input)
        assertEquals(HttpMethod.POST, request.method)
        // The label "kb/1" is percent-encoded, its slash becoming %2F, so the id stays a single
        // path segment.
        assertEquals("/knowledgeBases/kb%2F1/contents", request.url.path)
        assertEquals("application/json", request.headers["content-type"])
        // The knowledge base id goes only into the path; the body holds the other members in name
        // order.
        assertEquals("""{"clientToken":"tok","metadata":{"a":"1"},"name":"n","title":"t","uploadId":"u"}""", request.bodyText())
    }

    @Test
    fun createContentWithoutClientTokenSendsTheProvidersToken() = runBlocking<Unit> {
        // Without clientToken the serializer asks the context's provider, so the body carries
        // "from-provider" and nothing else, since every other member is null.
        val request = CreateContentOperationSerializer().serialize(ExecutionContext(IdempotencyTokenProvider { "from-provider" }), CreateContentRequest("kb"))
        assertEquals("""{"clientToken":"from-provider"}""", request.bodyText())
    }

    @Test
    fun listContents() = runBlocking<Unit> {
        val request = ListContentsOperationSerializer().serialize(context, ListContentsRequest("kb/1", maxResults = 5, nextToken = "n1"))
        assertEquals(HttpMethod.GET, request.method)
        assertEquals("/knowledgeBases/kb%2F1/contents", request.url.path)
        // Entries is an ordered list, so maxResults must come before nextToken; the Int 5 is sent
        // as the text "5".
        assertEquals(listOf("maxResults" to "5", "nextToken" to "n1"), request.url.parameters.entries)

        val result = ListContentsOperationDeserializer().deserialize(context, response(200, summaries))
        assertEquals(expectedSummaries, result.contentSummaries)
        assertEquals("n2", result.nextToken)
    }

    @Test
    fun searchContent() = runBlocking<Unit> {
        val input = SearchContentRequest("kb/1", maxResults = 2, searchExpression = SearchExpression(listOf(Filter("NAME", "EQUALS", "faq"))))
        val request = SearchContentOperationSerializer().serialize(context, input)
        assertEquals(HttpMethod.POST, request.method)
        assertEquals("/knowledgeBases/kb%2F1/search", request.url.path)
        // maxResults goes into the query while searchExpression goes into the body, with the
        // filters nested inside it.
        assertEquals(listOf("maxResults" to "2"), request.url.parameters.entries)
        assertEquals("""{"searchExpression":{"filters":[{"field":"NAME","operator":"EQUALS","value":"faq"}]}}""", request.bodyText())

        val result = SearchContentOperationDeserializer().deserialize(context, response(200, summaries))
        assertEquals(expectedSummaries, result.contentSummaries)
        assertEquals("n2", result.nextToken)
    }

    @Test
    fun startContentUpload() = runBlocking<Unit> {
        val request = StartContentUploadOperationSerializer().serialize(context, StartContentUploadRequest("kb/1", "text/html"))
        assertEquals(HttpMethod.POST, request.method)
        assertEquals("/knowledgeBases/kb%2F1/upload", request.url.path)
        assertEquals("""{"contentType":"text/html"}""", request.bodyText())

        // urlExpiry is read as epoch seconds, and the header entry whose value is null is dropped
        // from the map.
        val body = """{"headersToInclude": {"x-amz-acl": "private", "skip": null}, "uploadId": "u1", "url": "https://up", "urlExpiry": 1700000000}"""
        val result = StartContentUploadOperationDeserializer().deserialize(context, response(200, body))
        assertEquals(mapOf("x-amz-acl" to "private"), result.headersToInclude)
        assertEquals("u1", result.uploadId)
        assertEquals("https://up", result.url)
        assertEquals(Instant(java.time.Instant.ofEpochSecond(1700000000)), result.urlExpiry)
    }

    @Test
    fun updateContent() = runBlocking<Unit> {
        val input = UpdateContentRequest("kb", "c/1", revisionId = "r1", title = "New")
        val request = UpdateContentOperationSerializer().serialize(context, input)
        assertEquals(HttpMethod.POST, request.method)
        // "kb" has only unreserved characters and stays as it is, while "c/1" becomes "c%2F1".
        assertEquals("/knowledgeBases/kb/contents/c%2F1", request.url.path)
        assertEquals("""{"revisionId":"r1","title":"New"}""", request.bodyText())

        val body = """{"content": {"contentId": "c/1", "linkOutUri": "https://l", "revisionId": "r2", "title": "New",
            "url": "https://get", "urlExpiry": 1700000000.25, "extra": true}}"""
        val expected = ContentData(contentId = "c/1", linkOutUri = "https://l", revisionId = "r2", title = "New", url = "https://get",
            urlExpiry = Instant(java.time.Instant.ofEpochSecond(1700000000, 250_000_000)))
        assertEquals(expected, UpdateContentOperationDeserializer().deserialize(context, response(200, body)).content)
    }

    @Test
    fun emptyMapAndFalseAreWrittenWhileNullIsLeftOut() = runBlocking<Unit> {
        // Null is the only value left out: an empty map is written as {} and false is written as
        // false, not dropped as defaults.
        val input = UpdateContentRequest("kb", "c", metadata = emptyMap(), removeOverrideLinkOutUri = false)
        val request = UpdateContentOperationSerializer().serialize(context, input)
        assertEquals("""{"metadata":{},"removeOverrideLinkOutUri":false}""", request.bodyText())
    }
}
