/*
 * Reads a union-typed JSON object into a SourceConfiguration whose only known member is
 * appIntegrations. That member's struct goes to the nested deserializer, and the result is wrapped
 * in the AppIntegrations variant.
 */
package aws.sdk.kotlin.services.wisdom.transform

import aws.sdk.kotlin.services.wisdom.model.SourceConfiguration
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeSourceConfigurationDocument(deserializer: Deserializer): SourceConfiguration {
    // Stays null if the object has no fields; for example, {} reaches the throw below.
    var value: SourceConfiguration? = null
    val APPINTEGRATIONS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("appIntegrations"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(APPINTEGRATIONS_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                APPINTEGRATIONS_DESCRIPTOR.index -> value = SourceConfiguration.AppIntegrations(deserializeAppIntegrationsConfigurationDocument(deserializer))
                // null ends the object. Any other field name sets SdkUnknown and skips its value.
                // If several fields appear, the last one decides the result.
                null -> break@loop
                else -> value = SourceConfiguration.SdkUnknown.also { skipValue() }
            }
        }
    }
    return value ?: throw DeserializationException("Deserialized union value unexpectedly null: SourceConfiguration")
}
