/*
 * Turns HTTP responses of the ListContents call into either a ListContentsResponse or a thrown
 * exception. The deserializer class checks the status first. On failure it calls
 * throwListContentsError, which reads the body once and picks an exception from the parsed error
 * code. On success it passes the raw body to deserializeListContentsOperationBody, which fills a
 * response builder field by field. Each ContentSummary element is parsed by
 * deserializeContentSummaryDocument on the same JsonDeserializer, so the list loop relies on that
 * call consuming exactly one element.
 */
package aws.sdk.kotlin.services.wisdom.transform

import aws.sdk.kotlin.runtime.http.setAseErrorMetadata
import aws.sdk.kotlin.runtime.http.withPayload
import aws.sdk.kotlin.runtime.protocol.json.RestJsonErrorDeserializer
import aws.sdk.kotlin.services.wisdom.model.ContentSummary
import aws.sdk.kotlin.services.wisdom.model.ListContentsResponse
import aws.sdk.kotlin.services.wisdom.model.WisdomException
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal class ListContentsOperationDeserializer : HttpDeserialize<ListContentsResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): ListContentsResponse {
        // throwListContentsError returns Nothing, so a non-success status never reaches the
        // builder below.
        if (!response.status.isSuccess()) {
            throwListContentsError(context, response)
        }

        val builder = ListContentsResponse.Builder()
        // A null body leaves every builder field unset, so an empty response is built rather than
        // an error raised.
        response.body.readAll()?.let { deserializeListContentsOperationBody(builder, it) }
        return builder.build()
    }
}

internal suspend fun throwListContentsError(context: ExecutionContext, response: HttpResponse): Nothing {
    val payload = response.body.readAll()
    // readAll drains the body stream, so the error deserializers get a response wrapped with the
    // already-read bytes instead of the empty stream.
    val wrappedResponse = response.withPayload(payload)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch (ex: Exception) {
        // If the body cannot be parsed as a restJson1 error, the parse failure becomes the cause
        // of a generic WisdomException with no error details attached.
        throw WisdomException("Failed to parse response as 'restJson1' error", ex).also {
            it.setAseErrorMetadata(wrappedResponse, null)
        }
    }

    // Only the three codes listed map to typed exceptions; any other code becomes a
    // WisdomException carrying the server's message.
    val ex = when (errorDetails.code) {
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedResponse)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedResponse)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedResponse)
        else -> WisdomException(errorDetails.message)
    }

    ex.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw ex
}

internal fun deserializeListContentsOperationBody(builder: ListContentsResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // These descriptors are rebuilt on every call, and findNextFieldIndex reports matches by the
    // index each one holds within OBJ_DESCRIPTOR.
    val CONTENTSUMMARIES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("contentSummaries"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("nextToken"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CONTENTSUMMARIES_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                CONTENTSUMMARIES_DESCRIPTOR.index -> {
                    // Null elements are consumed and dropped, so a JSON array [a, null, b] yields
                    // a two-item list. A repeated contentSummaries key replaces the earlier list.
                    val col0 = mutableListOf<ContentSummary>()
                    deserializer.deserializeList(CONTENTSUMMARIES_DESCRIPTOR) {
                        while (hasNextElement()) {
                            if (nextHasValue()) {
                                col0.add(deserializeContentSummaryDocument(deserializer))
                            } else {
                                deserializeNull()
                            }
                        }
                    }
                    builder.contentSummaries = col0
                }
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                // A null index means the object has no more fields. Unrecognised keys are skipped,
                // so extra fields in the response don't stop parsing.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
