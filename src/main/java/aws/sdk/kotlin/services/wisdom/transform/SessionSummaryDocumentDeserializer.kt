/*
 * Turns a JSON object into a SessionSummary made of four string fields. An object descriptor lists
 * those fields, findNextFieldIndex maps each incoming name to one of their indexes, and the
 * matching string is stored on a builder that is built when the object ends.
 */
package aws.sdk.kotlin.services.wisdom.transform

import aws.sdk.kotlin.services.wisdom.model.SessionSummary
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeSessionSummaryDocument(deserializer: Deserializer): SessionSummary {
    val builder = SessionSummary.Builder()
    val ASSISTANTARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("assistantArn"))
    val ASSISTANTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("assistantId"))
    val SESSIONARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("sessionArn"))
    val SESSIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("sessionId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ASSISTANTARN_DESCRIPTOR)
        field(ASSISTANTID_DESCRIPTOR)
        field(SESSIONARN_DESCRIPTOR)
        field(SESSIONID_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Loops until findNextFieldIndex returns null. Fields may arrive in any order, and a
        // repeated one overwrites the earlier value.
        loop@while (true) {
            when (findNextFieldIndex()) {
                ASSISTANTARN_DESCRIPTOR.index -> builder.assistantArn = deserializeString()
                ASSISTANTID_DESCRIPTOR.index -> builder.assistantId = deserializeString()
                SESSIONARN_DESCRIPTOR.index -> builder.sessionArn = deserializeString()
                SESSIONID_DESCRIPTOR.index -> builder.sessionId = deserializeString()
                // null ends the object. The else below skips the value of any field that is not
                // among the four, so unknown fields do not stop parsing.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Fields absent from the input remain unset on the built result.
    return builder.build()
}
