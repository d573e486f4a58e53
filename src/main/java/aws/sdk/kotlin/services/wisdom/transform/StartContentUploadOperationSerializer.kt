/*
 * Builds the HTTP request for StartContentUpload: a POST whose path names the knowledge base and
 * whose JSON body holds the optional content type. serialize sets the method and URL, then asks
 * serializeStartContentUploadOperationBody for the body bytes and wraps them as the request
 * content.
 */
package aws.sdk.kotlin.services.wisdom.transform

import aws.sdk.kotlin.services.wisdom.model.StartContentUploadRequest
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

internal class StartContentUploadOperationSerializer : HttpSerialize<StartContentUploadRequest> {
    override suspend fun serialize(context: ExecutionContext, input: StartContentUploadRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            // The id is label-encoded so reserved characters cannot split the path; for id kb-1
            // the path becomes /knowledgeBases/kb-1/upload.
            path = listOf("knowledgeBases", input.knowledgeBaseId.toString().encodeLabel(), "upload").joinToString("/", prefix = "/")
        }
        builder.body = ByteArrayContent(serializeStartContentUploadOperationBody(context, input))
        if (builder.body !is HttpBody.Empty) {
            // setMissing leaves any Content-Type already present on the request untouched.
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

internal fun serializeStartContentUploadOperationBody(context: ExecutionContext, input: StartContentUploadRequest): ByteArray {
    val serializer = JsonSerializer()
    // The descriptor maps the request's contentType property to the JSON key contentType.
    val CONTENTTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("contentType"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CONTENTTYPE_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null contentType writes no field, so the body is then an empty JSON object.
        input.contentType?.let { field(CONTENTTYPE_DESCRIPTOR, it) }
    }
    return serializer.toByteArray()
}
