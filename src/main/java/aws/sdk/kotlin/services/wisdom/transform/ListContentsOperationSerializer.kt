/*
 * Builds the GET request for ListContents. The knowledge base id becomes a label-encoded path
 * segment, the paging inputs become optional query parameters, and no body is set.
 */
package aws.sdk.kotlin.services.wisdom.transform

import aws.sdk.kotlin.services.wisdom.model.ListContentsRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.parameters
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.http.util.encodeLabel

internal class ListContentsOperationSerializer : HttpSerialize<ListContentsRequest> {
    override suspend fun serialize(context: ExecutionContext, input: ListContentsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET

        builder.url {
            val segments = listOf("knowledgeBases", input.knowledgeBaseId.toString().encodeLabel(), "contents")
            // For id kb1 this yields /knowledgeBases/kb1/contents. encodeLabel escapes characters
            // that would otherwise split or change the path.
            path = segments.joinToString(prefix = "/", separator = "/")
            parameters {
                // A missing paging value adds no query parameter at all, rather than an empty one.
                input.maxResults?.let { append("maxResults", it.toString()) }
                input.nextToken?.let { append("nextToken", it) }
            }
        }

        return builder
    }
}
