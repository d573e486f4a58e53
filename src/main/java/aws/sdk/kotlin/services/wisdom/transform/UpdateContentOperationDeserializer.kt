/*
 * Turns the HTTP response of a content update into an UpdateContentResponse, or throws a
 * WisdomException. deserialize checks the status first. Any non-success response goes to
 * throwUpdateContentError, whose Nothing return type means control never comes back. A successful
 * body is read whole and handed to deserializeUpdateContentOperationBody, which fills the shared
 * builder before build is called.
 */
package aws.sdk.kotlin.services.wisdom.transform

import aws.sdk.kotlin.runtime.http.setAseErrorMetadata
import aws.sdk.kotlin.runtime.http.withPayload
import aws.sdk.kotlin.runtime.protocol.json.RestJsonErrorDeserializer
import aws.sdk.kotlin.services.wisdom.model.UpdateContentResponse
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

internal class UpdateContentOperationDeserializer : HttpDeserialize<UpdateContentResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): UpdateContentResponse {
        // The status is tested before the body is touched, because the error path reads the body
        // itself.
        if (!response.status.isSuccess()) {
            throwUpdateContentError(context, response)
        }

        val builder = UpdateContentResponse.Builder()
        // When readAll yields null there is nothing to parse, so the response is built with
        // content left unset.
        response.body.readAll()?.let { deserializeUpdateContentOperationBody(builder, it) }
        return builder.build()
    }
}

internal suspend fun throwUpdateContentError(context: ExecutionContext, response: HttpResponse): Nothing {
    // The body is read once here. wrappedResponse carries those same bytes so that the
    // code-specific deserializers below can parse them again.
    val payload = response.body.readAll()
    val wrappedResponse = response.withPayload(payload)
    // If the error envelope itself cannot be parsed, a generic WisdomException that wraps the
    // cause is thrown, with null error details in its metadata.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch (ex: Exception) {
        val exception = WisdomException("Failed to parse response as 'restJson1' error", ex)
        exception.setAseErrorMetadata(wrappedResponse, null)
        throw exception
    }

    // The parsed error code selects a typed exception. Any code not listed, including a missing
    // one, falls back to a plain WisdomException carrying the parsed message.
    val exception: WisdomException = when (errorDetails.code) {
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedResponse)
        "PreconditionFailedException" -> PreconditionFailedExceptionDeserializer().deserialize(context, wrappedResponse)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedResponse)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedResponse)
        else -> WisdomException(errorDetails.message)
    }

    // Metadata from the wrapped response and the parsed details is attached on every path that
    // reaches this line.
    exception.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw exception
}

internal fun deserializeUpdateContentOperationBody(builder: UpdateContentResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // The descriptors are rebuilt on each call, and "content" is the only field this parser knows.
    val CONTENT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("content"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CONTENT_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        while (true) {
            // Unknown JSON keys are skipped rather than rejected, and a null index marks the end
            // of the object and leaves the loop.
            when (findNextFieldIndex()) {
                CONTENT_DESCRIPTOR.index -> builder.content = deserializeContentDataDocument(deserializer)
                null -> break
                else -> skipValue()
            }
        }
    }
}
