/*
 * Turns the HTTP response of the StartContentUpload call into either a StartContentUploadResponse
 * or a thrown exception. deserialize checks the status first and hands failures to
 * throwStartContentUploadError, which never returns. Successful bodies are read once and parsed as
 * JSON by deserializeStartContentUploadOperationBody into a builder that deserialize then builds.
 * The error path re-wraps the consumed body so the per-error deserializers can read it again.
 */
package aws.sdk.kotlin.services.wisdom.transform

import aws.sdk.kotlin.runtime.http.setAseErrorMetadata
import aws.sdk.kotlin.runtime.http.withPayload
import aws.sdk.kotlin.runtime.protocol.json.RestJsonErrorDeserializer
import aws.sdk.kotlin.services.wisdom.model.StartContentUploadResponse
import aws.sdk.kotlin.services.wisdom.model.WisdomException
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeMap
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.Instant

internal class StartContentUploadOperationDeserializer : HttpDeserialize<StartContentUploadResponse> {
    public override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): StartContentUploadResponse {
        // A failed status never reaches the builder, because the error helper returns Nothing and
        // always throws.
        if (!response.status.isSuccess()) {
            throwStartContentUploadError(context, response)
        }

        val builder = StartContentUploadResponse.Builder()

        // A null body skips parsing, so every field keeps its builder default.
        response.body.readAll()?.let { deserializeStartContentUploadOperationBody(builder, it) }
        return builder.build()
    }
}

internal suspend fun throwStartContentUploadError(context: ExecutionContext, response: HttpResponse): Nothing {
    // The body can be read only once, so its bytes are attached to a copy of the response that the
    // error deserializers and metadata read from.
    val payload = response.body.readAll()
    val wrappedResponse = response.withPayload(payload)

    // If the error body cannot be parsed, a generic WisdomException with the parse failure as
    // cause is thrown, with no error details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch (ex: Exception) {
        val e = WisdomException("Failed to parse response as 'restJson1' error", ex)
        e.setAseErrorMetadata(wrappedResponse, null)
        throw e
    }

    // The error code picks the typed exception; any other code falls back to a plain
    // WisdomException with the parsed message.
    val e = when (errorDetails.code) {
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedResponse)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedResponse)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedResponse)
        else -> WisdomException(errorDetails.message)
    }

    // Metadata is attached after the choice, so typed and generic errors both carry the raw
    // response and parsed details.
    e.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw e
}

internal fun deserializeStartContentUploadOperationBody(builder: StartContentUploadResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // Each descriptor maps a JSON key to the field index matched in the loop below.
    val HEADERSTOINCLUDE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("headersToInclude"))
    val UPLOADID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("uploadId"))
    val URL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("url"))
    val URLEXPIRY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("urlExpiry"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(HEADERSTOINCLUDE_DESCRIPTOR)
        field(UPLOADID_DESCRIPTOR)
        field(URL_DESCRIPTOR)
        field(URLEXPIRY_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // Fields may arrive in any order; a null index ends the object, and unknown keys are
            // skipped rather than failing.
            when (findNextFieldIndex()) {
                HEADERSTOINCLUDE_DESCRIPTOR.index -> builder.headersToInclude = deserializer.deserializeMap(HEADERSTOINCLUDE_DESCRIPTOR) {
                    val col0 = mutableMapOf<kotlin.String, kotlin.String>()
                    while (hasNextEntry()) {
                        val key0 = key()
                        // entries with a null value are skipped
                        if (nextHasValue()) { col0[key0] = deserializeString() } else { deserializeNull() }
                    }
                    col0
                }
                UPLOADID_DESCRIPTOR.index -> builder.uploadId = deserializeString()
                URL_DESCRIPTOR.index -> builder.url = deserializeString()
                // The expiry is read as a string and converted with Instant.fromEpochSeconds.
                URLEXPIRY_DESCRIPTOR.index -> builder.urlExpiry = deserializeString().let { Instant.fromEpochSeconds(it) }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
