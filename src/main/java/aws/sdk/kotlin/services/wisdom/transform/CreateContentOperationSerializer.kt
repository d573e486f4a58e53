/*
 * Builds the HTTP request for creating content in a knowledge base. The serializer class sets a
 * POST method and a path built from the knowledge base id, then takes its JSON body from
 * serializeCreateContentOperationBody. That function declares one descriptor per JSON field and
 * writes each optional field only when it is non-null. The one exception is clientToken, which is
 * always written: when the caller gave none, a token from the context's idempotency token provider
 * is used instead.
 */
package aws.sdk.kotlin.services.wisdom.transform

import aws.sdk.kotlin.services.wisdom.model.CreateContentRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.client.idempotencyTokenProvider
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.http.util.encodeLabel
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

internal class CreateContentOperationSerializer : HttpSerialize<CreateContentRequest> {
    override suspend fun serialize(context: ExecutionContext, input: CreateContentRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            // Yields "/knowledgeBases/{id}/contents"; the id is label-encoded, so characters that
            // have meaning in a URL path cannot change the path's segments.
            path = listOf("knowledgeBases", input.knowledgeBaseId.toString().encodeLabel(), "contents").joinToString("/", prefix = "/")
        }
        builder.body = ByteArrayContent(serializeCreateContentOperationBody(context, input))
        // setMissing leaves any Content-Type the caller already set in place and adds the JSON
        // type only when none is present.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

internal fun serializeCreateContentOperationBody(context: ExecutionContext, input: CreateContentRequest): ByteArray {
    val serializer = JsonSerializer()
    // The descriptors are rebuilt on every call; each pairs a serial kind with the exact JSON key
    // written to the body.
    val CLIENTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("clientToken"))
    val METADATA_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("metadata"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("name"))
    val OVERRIDELINKOUTURI_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("overrideLinkOutUri"))
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))
    val TITLE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("title"))
    val UPLOADID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("uploadId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CLIENTTOKEN_DESCRIPTOR)
        field(METADATA_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(OVERRIDELINKOUTURI_DESCRIPTOR)
        field(TAGS_DESCRIPTOR)
        field(TITLE_DESCRIPTOR)
        field(UPLOADID_DESCRIPTOR)
    }
    // Fields are emitted in the order of the checks below; a null optional field is left out of
    // the JSON object entirely rather than written as null.
    serializer.beginStruct(OBJ_DESCRIPTOR).apply {
        if (input.clientToken != null) {
            field(CLIENTTOKEN_DESCRIPTOR, input.clientToken)
        } else {
            // With no caller token, a fresh one is generated here, so every request body carries a
            // clientToken.
            field(CLIENTTOKEN_DESCRIPTOR, context.idempotencyTokenProvider.generateToken())
        }
        if (input.metadata != null) {
            // An empty, non-null map is still written, as an empty JSON object; entries follow the
            // map's own iteration order.
            mapField(METADATA_DESCRIPTOR) {
                for ((key, value) in input.metadata) {
                    entry(key, value)
                }
            }
        }
        if (input.name != null) {
            field(NAME_DESCRIPTOR, input.name)
        }
        if (input.overrideLinkOutUri != null) {
            field(OVERRIDELINKOUTURI_DESCRIPTOR, input.overrideLinkOutUri)
        }
        if (input.tags != null) {
            mapField(TAGS_DESCRIPTOR) {
                for ((key, value) in input.tags) {
                    entry(key, value)
                }
            }
        }
        if (input.title != null) {
            field(TITLE_DESCRIPTOR, input.title)
        }
        if (input.uploadId != null) {
            field(UPLOADID_DESCRIPTOR, input.uploadId)
        }
    }.endStruct()
    // The bytes are taken only after endStruct has closed the object.
    return serializer.toByteArray()
}
