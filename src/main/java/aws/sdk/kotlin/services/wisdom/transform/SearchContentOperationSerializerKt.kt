package aws.sdk.kotlin.services.wisdom.transform

import aws.sdk.kotlin.services.wisdom.model.SearchContentRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * Only searchExpression goes in the JSON body; the knowledge base ID and paging values travel in
 * the URL instead.
 */
internal fun serializeSearchContentOperationBody(context: ExecutionContext, input: SearchContentRequest): ByteArray {
    val serializer = JsonSerializer()
    val SEARCHEXPRESSION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("searchExpression"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(SEARCHEXPRESSION_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null searchExpression omits the member, leaving an empty object.
        input.searchExpression?.let { field(SEARCHEXPRESSION_DESCRIPTOR, it, ::serializeSearchExpressionDocument) }
    }

    return serializer.toByteArray()
}
