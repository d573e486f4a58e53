/*
 * Reads a JSON object into a ServerSideEncryptionConfiguration, taking only "kmsKeyId" and
 * skipping every other member.
 */
package aws.sdk.kotlin.services.wisdom.transform

import aws.sdk.kotlin.services.wisdom.model.ServerSideEncryptionConfiguration
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeServerSideEncryptionConfigurationDocument(deserializer: Deserializer): ServerSideEncryptionConfiguration {
    val builder = ServerSideEncryptionConfiguration.Builder()
    val KMSKEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("kmsKeyId"))
    // Registering the field gives it index 0; an unregistered descriptor keeps Int.MIN_VALUE and
    // would match no field.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(KMSKEYID_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // Unknown names come back as -1 and are skipped. If "kmsKeyId" repeats, the last value
            // wins; if it is absent, the builder member is never assigned.
            when (findNextFieldIndex()) {
                KMSKEYID_DESCRIPTOR.index -> builder.kmsKeyId = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    return builder.build()
}
