/*
 * Turns a JSON object into a SessionData by matching each field name the reader meets to one of
 * five descriptors, storing that field's value on a builder, and building the result once the
 * object ends. Fields may come in any order and unknown ones are skipped. The tags field is read
 * as a string map, with a new map built each time it appears.
 */
package aws.sdk.kotlin.services.wisdom.transform

import aws.sdk.kotlin.services.wisdom.model.SessionData
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeMap
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeSessionDataDocument(deserializer: Deserializer): SessionData {
    // Fields missing from the input are never set on this builder, so they stay unset in the
    // result.
    val builder = SessionData.Builder()
    val DESCRIPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("description"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("name"))
    val SESSIONARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("sessionArn"))
    val SESSIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("sessionId"))
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))
    // findNextFieldIndex compares incoming names against the indexes these registrations give each
    // descriptor, so a descriptor left out here could never be matched.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(DESCRIPTION_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(SESSIONARN_DESCRIPTOR)
        field(SESSIONID_DESCRIPTOR)
        field(TAGS_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Runs until findNextFieldIndex returns null at the end of the object; a repeated field
        // overwrites the earlier value.
        loop@while (true) {
            when (findNextFieldIndex()) {
                DESCRIPTION_DESCRIPTOR.index -> builder.description = deserializeString()
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                SESSIONARN_DESCRIPTOR.index -> builder.sessionArn = deserializeString()
                SESSIONID_DESCRIPTOR.index -> builder.sessionId = deserializeString()
                TAGS_DESCRIPTOR.index -> builder.tags = deserializer.deserializeMap(TAGS_DESCRIPTOR) {
                    val col0 = mutableMapOf<String, String>()
                    while (hasNextEntry()) {
                        // The key is read before the value check, so an entry whose value is null
                        // still consumes its key.
                        val key0 = key()
                        // null map values are consumed and dropped
                        val value0 = if (nextHasValue()) { deserializeString() } else { deserializeNull(); continue }
                        // A duplicate key keeps the later value: if "a" maps to "x" and then to
                        // "y", the map ends with "y".
                        col0[key0] = value0
                    }
                    col0
                }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    return builder.build()
}
