/*
 * Turns the HTTP response of a CreateKnowledgeBase call into a response object, or throws.
 * deserialize first checks the status: any non-success status goes to
 * throwCreateKnowledgeBaseError. That function parses the body as a restJson1 error and maps the
 * error code to a typed exception. A successful body is read in full and passed to
 * deserializeCreateKnowledgeBaseOperationBody. It fills the builder's knowledgeBase field through
 * deserializeKnowledgeBaseDataDocument.
 */
package aws.sdk.kotlin.services.wisdom.transform

import aws.sdk.kotlin.runtime.http.setAseErrorMetadata
import aws.sdk.kotlin.runtime.http.withPayload
import aws.sdk.kotlin.runtime.protocol.json.RestJsonErrorDeserializer
import aws.sdk.kotlin.services.wisdom.model.CreateKnowledgeBaseResponse
import aws.sdk.kotlin.services.wisdom.model.WisdomException
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

public class CreateKnowledgeBaseOperationDeserializer : HttpDeserialize<CreateKnowledgeBaseResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): CreateKnowledgeBaseResponse {
        // The error function returns Nothing, so the success path below runs only for success
        // statuses.
        if (!response.status.isSuccess()) throwCreateKnowledgeBaseError(context, response)

        val builder = CreateKnowledgeBaseResponse.Builder()
        val payload = response.body.readAll()
        // With no payload, the response is built with knowledgeBase left unset.
        if (payload != null) {
            deserializeCreateKnowledgeBaseOperationBody(builder, payload)
        }
        return builder.build()
    }
}

internal suspend fun throwCreateKnowledgeBaseError(context: ExecutionContext, response: HttpResponse): Nothing {
    val payload = response.body.readAll()
    // The body is read once; the wrapped response carries those bytes so the exception
    // deserializers below can read them again.
    val wrappedResponse = response.withPayload(payload)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch (ex: Exception) {
        throw WisdomException("Failed to parse response as 'restJson1' error", ex).also {
            it.setAseErrorMetadata(wrappedResponse, null)
        }
    }

    val ex = when (errorDetails.code) {
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedResponse)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedResponse)
        else -> WisdomException(errorDetails.message)
    }

    ex.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw ex
}

internal fun deserializeCreateKnowledgeBaseOperationBody(builder: CreateKnowledgeBaseResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val KNOWLEDGEBASE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("knowledgeBase"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(KNOWLEDGEBASE_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Reads fields until findNextFieldIndex returns null; unrecognised fields are skipped
        // rather than failing the parse.
        loop@while (true) {
            when (findNextFieldIndex()) {
                KNOWLEDGEBASE_DESCRIPTOR.index -> builder.knowledgeBase = deserializeKnowledgeBaseDataDocument(deserializer)
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
