/*
 * Reads one JSON object into a KnowledgeBaseData. Each expected member gets a field descriptor,
 * and all of them are registered on one object descriptor. The loop then asks the deserializer for
 * the next field's index and writes the decoded value to the matching builder property. Nested
 * structures are handed to other document readers on the same deserializer, and the tags member is
 * read as a string map. The builder is built only after the whole object has been consumed.
 */
package aws.sdk.kotlin.services.wisdom.transform

import aws.sdk.kotlin.services.wisdom.model.KnowledgeBaseData
import aws.sdk.kotlin.services.wisdom.model.KnowledgeBaseStatus
import aws.sdk.kotlin.services.wisdom.model.KnowledgeBaseType
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeMap
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeKnowledgeBaseDataDocument(deserializer: aws.smithy.kotlin.runtime.serde.Deserializer): KnowledgeBaseData {
    val builder = KnowledgeBaseData.Builder()
    val DESCRIPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("description"))
    val KNOWLEDGEBASEARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("knowledgeBaseArn"))
    val KNOWLEDGEBASEID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("knowledgeBaseId"))
    val KNOWLEDGEBASETYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("knowledgeBaseType"))
    val LASTCONTENTMODIFICATIONTIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("lastContentModificationTime"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("name"))
    val RENDERINGCONFIGURATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("renderingConfiguration"))
    val SERVERSIDEENCRYPTIONCONFIGURATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("serverSideEncryptionConfiguration"))
    val SOURCECONFIGURATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("sourceConfiguration"))
    val STATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("status"))
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))
    // Registering each field here lets findNextFieldIndex match a JSON member name to a descriptor
    // index; a field missing from this list would fall through to skipValue.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(DESCRIPTION_DESCRIPTOR)
        field(KNOWLEDGEBASEARN_DESCRIPTOR)
        field(KNOWLEDGEBASEID_DESCRIPTOR)
        field(KNOWLEDGEBASETYPE_DESCRIPTOR)
        field(LASTCONTENTMODIFICATIONTIME_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(RENDERINGCONFIGURATION_DESCRIPTOR)
        field(SERVERSIDEENCRYPTIONCONFIGURATION_DESCRIPTOR)
        field(SOURCECONFIGURATION_DESCRIPTOR)
        field(STATUS_DESCRIPTOR)
        field(TAGS_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while(true) {
            // An index that no branch matches goes to skipValue, so unrecognized members are
            // consumed and ignored.
            when (findNextFieldIndex()) {
                DESCRIPTION_DESCRIPTOR.index -> builder.description = deserializeString()
                KNOWLEDGEBASEARN_DESCRIPTOR.index -> builder.knowledgeBaseArn = deserializeString()
                KNOWLEDGEBASEID_DESCRIPTOR.index -> builder.knowledgeBaseId = deserializeString()
                KNOWLEDGEBASETYPE_DESCRIPTOR.index -> builder.knowledgeBaseType = deserializeString().let { KnowledgeBaseType.fromValue(it) }
                // The timestamp arrives as a string of epoch seconds, so a value like "12.5"
                // becomes twelve and a half seconds after the epoch.
                LASTCONTENTMODIFICATIONTIME_DESCRIPTOR.index -> builder.lastContentModificationTime = deserializeString().let { aws.smithy.kotlin.runtime.time.Instant.fromEpochSeconds(it) }
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                // The nested reader shares this deserializer and consumes the whole sub-object
                // before the loop asks for the next field.
                RENDERINGCONFIGURATION_DESCRIPTOR.index -> builder.renderingConfiguration = deserializeRenderingConfigurationDocument(deserializer)
                SERVERSIDEENCRYPTIONCONFIGURATION_DESCRIPTOR.index -> builder.serverSideEncryptionConfiguration = deserializeServerSideEncryptionConfigurationDocument(deserializer)
                SOURCECONFIGURATION_DESCRIPTOR.index -> builder.sourceConfiguration = deserializeSourceConfigurationDocument(deserializer)
                STATUS_DESCRIPTOR.index -> builder.status = deserializeString().let { KnowledgeBaseStatus.fromValue(it) }
                // Keys are read as strings, and each value is either a string or a JSON null.
                TAGS_DESCRIPTOR.index -> builder.tags = deserializer.deserializeMap(TAGS_DESCRIPTOR) {
					val col0 = mutableMapOf<String, String>()
					while(hasNextEntry()) {
						val key0 = key()
						// For a null value, deserializeNull still has to consume the token so the
						// next key() reads the right position.
						val value0 = if (nextHasValue()) {
							deserializeString()
						} else {
							deserializeNull()
							null
						}
						// entries with a null value are left out
						if (value0 != null) col0[key0] = value0
					}
					// For input {"a":"x","b":null}, the returned map holds only a to x.
					col0
				}
                // The label makes break leave the while loop itself, not just the when.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    return builder.build()
}
