/*
 * Turns a SearchContent HTTP response into either a SearchContentResponse or a thrown
 * WisdomException. A success status sends the body to deserializeSearchContentOperationBody, which
 * fills the response builder with the summary list and the page token. Any other status goes to
 * throwSearchContentError, which parses the restJson1 error, picks an exception class by error
 * code and throws it with the response attached.
 */
package aws.sdk.kotlin.services.wisdom.transform

import aws.sdk.kotlin.runtime.http.setAseErrorMetadata
import aws.sdk.kotlin.runtime.http.withPayload
import aws.sdk.kotlin.runtime.protocol.json.RestJsonErrorDeserializer
import aws.sdk.kotlin.services.wisdom.model.ContentSummary
import aws.sdk.kotlin.services.wisdom.model.SearchContentResponse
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

internal class SearchContentOperationDeserializer : HttpDeserialize<SearchContentResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): SearchContentResponse {
        // throwSearchContentError returns Nothing, so this branch always exits by exception and
        // the code below runs only on success.
        if (!response.status.isSuccess()) {
            throwSearchContentError(context, response)
        }

        val builder = SearchContentResponse.Builder()
        // When readAll gives null, parsing is skipped and every field of the response stays null.
        response.body.readAll()?.let { deserializeSearchContentOperationBody(builder, it) }
        return builder.build()
    }
}

internal suspend fun throwSearchContentError(context: ExecutionContext, response: HttpResponse): Nothing {
    val payload = response.body.readAll()
    // The body is read once here; the error deserializers below receive wrappedResponse, built
    // from these same bytes, and read the message from it.
    val wrappedResponse = response.withPayload(payload)
    // If the body cannot be parsed as an error at all, a base WisdomException is thrown with the
    // parse failure as its cause; it carries the response but no error details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch(ex: Exception) {
        throw WisdomException("Failed to parse response as 'restJson1' error", ex)
            .apply { setAseErrorMetadata(wrappedResponse, null) }
    }

    // Three codes map to specific classes, and any other code becomes a base WisdomException with
    // the parsed message. For example, a body with code ResourceNotFoundException and message "no
    // knowledge base kb/1" produces a ResourceNotFoundException carrying that message.
    val ex = when(errorDetails.code) {
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedResponse)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedResponse)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedResponse)
        else -> WisdomException(errorDetails.message)
    }

    // The parsed error details and the response are attached after construction, because the typed
    // deserializers set only the message.
    ex.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw ex
}

internal fun deserializeSearchContentOperationBody(builder: SearchContentResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val CONTENTSUMMARIES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("contentSummaries"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("nextToken"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CONTENTSUMMARIES_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                // Null list elements are consumed and dropped, so a two-element array whose second
                // entry is null gives a one-element list, and an empty array gives an empty list.
                CONTENTSUMMARIES_DESCRIPTOR.index -> builder.contentSummaries = deserializer.deserializeList(CONTENTSUMMARIES_DESCRIPTOR) {
                    val col0 = mutableListOf<ContentSummary>()
                    while(hasNextElement()) {
                        if (nextHasValue()) {
                            col0.add(deserializeContentSummaryDocument(deserializer))
                        } else {
                            deserializeNull()
                        }
                    }
                    col0
                }
                // A body without nextToken leaves it null in the built response.
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                null -> break@loop // found end of object marker for this structure
                else -> skipValue() // unknown member
            }
        }
    }
}
