/*
 * Turns error HTTP responses into the service's typed exceptions. Each of the four deserializer
 * classes reads only the message from the JSON body and wraps it in its exception type. None of
 * them checks the status or error code, so the caller must choose the class first, as
 * throwSearchContentError does by error code. The shared helper at the bottom parses the body.
 */
package aws.sdk.kotlin.services.wisdom.transform

import aws.sdk.kotlin.services.wisdom.model.AccessDeniedException
import aws.sdk.kotlin.services.wisdom.model.PreconditionFailedException
import aws.sdk.kotlin.services.wisdom.model.ResourceNotFoundException
import aws.sdk.kotlin.services.wisdom.model.ValidationException
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal class AccessDeniedExceptionDeserializer : HttpDeserialize<AccessDeniedException> {
    /**
     * Returns the exception instead of throwing it, so the caller can attach error metadata before
     * throwing.
     */
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse) = AccessDeniedException(deserializeErrorMessage(response))
}

internal class PreconditionFailedExceptionDeserializer : HttpDeserialize<PreconditionFailedException> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse) = PreconditionFailedException(deserializeErrorMessage(response))
}

internal class ResourceNotFoundExceptionDeserializer : HttpDeserialize<ResourceNotFoundException> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse) = ResourceNotFoundException(deserializeErrorMessage(response))
}

internal class ValidationExceptionDeserializer : HttpDeserialize<ValidationException> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse) = ValidationException(deserializeErrorMessage(response))
}

/**
 * The service's message from an error body {"message": "..."}; null when the body has none.
 */
private suspend fun deserializeErrorMessage(response: HttpResponse): String? {
    // A missing body gives a null message, and the exception is still built with it.
    val payload = response.body.readAll() ?: return null
    val deserializer = JsonDeserializer(payload)
    val MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("message"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(MESSAGE_DESCRIPTOR)
    }
    // Starts as null, so a body without a message key, such as {"code": "X"}, also yields null.
    var message: String? = null
    // Keys other than message, such as code, are skipped; if message appears twice, the last value
    // wins.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                MESSAGE_DESCRIPTOR.index -> message = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    return message
}
