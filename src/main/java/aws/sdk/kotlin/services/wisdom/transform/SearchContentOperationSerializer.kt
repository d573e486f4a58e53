/*
 * Builds the HTTP POST request for a content search. The serializer sets the method, puts the
 * encoded knowledge base id into the URL path and adds the optional paging values as query
 * parameters. It then hands the JSON body to the function below, which writes only the search
 * expression through serializeSearchExpressionDocument.
 */
package aws.sdk.kotlin.services.wisdom.transform

import aws.sdk.kotlin.services.wisdom.model.SearchContentRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.parameters
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.http.util.encodeLabel
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal class SearchContentOperationSerializer : HttpSerialize<SearchContentRequest> {
    override suspend fun serialize(context: ExecutionContext, input: SearchContentRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            // encodeLabel escapes the id so that it stays a single path segment between the fixed
            // parts.
            path = "/knowledgeBases/${input.knowledgeBaseId.toString().encodeLabel()}/search"
            parameters {
                // Each query parameter is appended only when set, so a null value leaves the
                // parameter out of the URL.
                input.maxResults?.let { append("maxResults", it.toString()) }
                input.nextToken?.let { append("nextToken", it) }
            }
        }
        val payload = serializeSearchContentOperationBody(context, input)
        builder.body = ByteArrayContent(payload)
        if (builder.body !is HttpBody.Empty) {
            // setMissing keeps any Content-Type already set on the builder and adds JSON only when
            // none exists.
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

internal fun serializeSearchContentOperationBody(context: ExecutionContext, input: SearchContentRequest): ByteArray {
    val serializer = JsonSerializer()
    // Descriptors are rebuilt on each call, and the object descriptor lists its one field so
    // serializeStruct can name it.
    val SEARCHEXPRESSION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("searchExpression"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(SEARCHEXPRESSION_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // When searchExpression is null, no key is written and the body is an empty JSON object.
        input.searchExpression?.let { field(SEARCHEXPRESSION_DESCRIPTOR, it, ::serializeSearchExpressionDocument) }
    }

    return serializer.toByteArray()
}
