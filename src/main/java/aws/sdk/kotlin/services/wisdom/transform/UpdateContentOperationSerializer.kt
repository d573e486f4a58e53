/*
 * Builds the HTTP request for a content update. The two ids go into the URL path, and the
 * remaining optional fields go into a JSON body. serialize sets the method and path first, then
 * calls serializeUpdateContentOperationBody for the bytes, and only after that sets the body and a
 * default Content-Type.
 */
package aws.sdk.kotlin.services.wisdom.transform

import aws.sdk.kotlin.services.wisdom.model.UpdateContentRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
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
import aws.smithy.kotlin.runtime.serde.serializeStruct

class UpdateContentOperationSerializer : HttpSerialize<UpdateContentRequest> {
    override suspend fun serialize(context: ExecutionContext, input: UpdateContentRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            // Each id is label-encoded before joining. For example, knowledgeBaseId "kb1" and
            // contentId "c2" give the path "/knowledgeBases/kb1/contents/c2".
            path = listOf(
                "knowledgeBases",
                "${input.knowledgeBaseId}".encodeLabel(),
                "contents",
                "${input.contentId}".encodeLabel(),
            ).joinToString(separator = "/", prefix = "/")
        }
        val payload = serializeUpdateContentOperationBody(context, input)
        builder.body = ByteArrayContent(payload)
        // setMissing leaves in place any Content-Type the builder already carries, and adds
        // application/json only when none is present.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

/**
 * knowledgeBaseId and contentId are not written here because they already travel in the path. Only
 * the fields declared below can appear in the body.
 */
internal fun serializeUpdateContentOperationBody(context: ExecutionContext, input: UpdateContentRequest): ByteArray {
    val serializer = JsonSerializer()
    val METADATA_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("metadata"))
    val OVERRIDELINKOUTURI_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("overrideLinkOutUri"))
    val REMOVEOVERRIDELINKOUTURI_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("removeOverrideLinkOutUri"))
    val REVISIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("revisionId"))
    val TITLE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("title"))
    val UPLOADID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("uploadId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(METADATA_DESCRIPTOR)
        field(OVERRIDELINKOUTURI_DESCRIPTOR)
        field(REMOVEOVERRIDELINKOUTURI_DESCRIPTOR)
        field(REVISIONID_DESCRIPTOR)
        field(TITLE_DESCRIPTOR)
        field(UPLOADID_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null metadata map leaves the "metadata" key out entirely. A non-null map writes one
        // entry per key/value pair.
        if (input.metadata != null) {
            mapField(METADATA_DESCRIPTOR) {
                input.metadata.forEach { (key, value) -> entry(key, value) }
            }
        }
        input.overrideLinkOutUri?.let { field(OVERRIDELINKOUTURI_DESCRIPTOR, it) }
        // Only null is skipped, so an explicit false is still sent as "removeOverrideLinkOutUri":
        // false.
        input.removeOverrideLinkOutUri?.let { field(REMOVEOVERRIDELINKOUTURI_DESCRIPTOR, it) }
        input.revisionId?.let { field(REVISIONID_DESCRIPTOR, it) }
        input.title?.let { field(TITLE_DESCRIPTOR, it) }
        input.uploadId?.let { field(UPLOADID_DESCRIPTOR, it) }
    }
    // The bytes are taken only after serializeStruct has closed the object, so the JSON is
    // complete.
    return serializer.toByteArray()
}
