/*
 * Converts ListKnowledgeBases HTTP responses into a ListKnowledgeBasesResponse or a thrown
 * exception. A failed status goes to throwListKnowledgeBasesError, which reads the error body
 * once, parses it as a restJson1 error and picks an exception by code. A successful status hands
 * the body bytes to deserializeListKnowledgeBasesOperationBody to fill the builder. Each list
 * element is parsed by deserializeKnowledgeBaseDataDocument on the shared JsonDeserializer, so the
 * loop relies on that call consuming exactly one element.
 */
package aws.sdk.kotlin.services.wisdom.transform

import aws.sdk.kotlin.runtime.http.setAseErrorMetadata
import aws.sdk.kotlin.runtime.http.withPayload
import aws.sdk.kotlin.runtime.protocol.json.RestJsonErrorDeserializer
import aws.sdk.kotlin.services.wisdom.model.KnowledgeBaseData
import aws.sdk.kotlin.services.wisdom.model.ListKnowledgeBasesResponse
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

internal class ListKnowledgeBasesOperationDeserializer : HttpDeserialize<ListKnowledgeBasesResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): ListKnowledgeBasesResponse {
        // The error function never returns, so a failing status cannot fall through to the
        // builder.
        if (!response.status.isSuccess()) throwListKnowledgeBasesError(context, response)

        val builder = ListKnowledgeBasesResponse.Builder()
        // With a null body no field is set, and an empty response is built.
        response.body.readAll()?.let { deserializeListKnowledgeBasesOperationBody(builder, it) }
        return builder.build()
    }
}

internal suspend fun throwListKnowledgeBasesError(context: ExecutionContext, response: HttpResponse): Nothing {
    val payload = response.body.readAll()
    // The drained body is reattached so the typed error deserializers and the metadata call can
    // read it again.
    val wrappedResponse = response.withPayload(payload)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch (ex: Exception) {
        // A body that doesn't parse as a restJson1 error yields a WisdomException with the parse
        // failure as its cause and no error details.
        throw WisdomException("Failed to parse response as 'restJson1' error", ex).also {
            it.setAseErrorMetadata(wrappedResponse, null)
        }
    }

    // Only two codes get typed exceptions here; every other code becomes a WisdomException with
    // the server's message.
    val ex = when (errorDetails.code) {
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedResponse)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedResponse)
        else -> WisdomException(errorDetails.message)
    }

    // Metadata from the wrapped response and the parsed details is attached to whichever exception
    // was chosen before it is thrown.
    ex.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw ex
}

internal fun deserializeListKnowledgeBasesOperationBody(builder: ListKnowledgeBasesResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // These descriptors are recreated on every call, and findNextFieldIndex reports matches by the
    // index each one holds within OBJ_DESCRIPTOR.
    val KNOWLEDGEBASESUMMARIES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("knowledgeBaseSummaries"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("nextToken"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(KNOWLEDGEBASESUMMARIES_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // Each summary holds a subset of the knowledge-base document's members; null
                // elements are read and dropped.
                KNOWLEDGEBASESUMMARIES_DESCRIPTOR.index -> builder.knowledgeBaseSummaries = deserializer.deserializeList(KNOWLEDGEBASESUMMARIES_DESCRIPTOR) {
                    val col0 = mutableListOf<KnowledgeBaseData>()
                    while (hasNextElement()) {
                        if (nextHasValue()) {
                            col0.add(deserializeKnowledgeBaseDataDocument(deserializer))
                        } else {
                            deserializeNull()
                        }
                    }
                    // The list is the lambda's result, so deserializeList returns it straight into
                    // the builder field. For [x, null, y] that is two items, and a repeated key
                    // overwrites the earlier list.
                    col0
                }
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                // Null marks the end of the object; any key not described above is skipped.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
