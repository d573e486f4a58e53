/*
 * Writes a SourceConfiguration union as a JSON object with an appIntegrations member, and hands
 * the member's contents to the nested AppIntegrations serializer.
 */
package aws.sdk.kotlin.services.wisdom.transform

import aws.sdk.kotlin.services.wisdom.model.SourceConfiguration
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeSourceConfigurationDocument(serializer: Serializer, input: SourceConfiguration) {
    val APPINTEGRATIONS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("appIntegrations"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(APPINTEGRATIONS_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Only the AppIntegrations variant writes a field; any other variant, such as SdkUnknown,
        // leaves the struct with no fields.
        when (input) {
            is SourceConfiguration.AppIntegrations -> {
                // The function reference lets the struct serializer call the nested serializer on
                // input.value inside this field.
                field(APPINTEGRATIONS_DESCRIPTOR, input.value, ::serializeAppIntegrationsConfigurationDocument)
            }
            else -> {}
        }
    }
}
