/*
 * Writes an AppIntegrationsConfiguration as a JSON object, the inverse of
 * deserializeAppIntegrationsConfigurationDocument, using the same key names. Null properties are
 * left out entirely rather than written as JSON null.
 */
package aws.sdk.kotlin.services.wisdom.transform

import aws.sdk.kotlin.services.wisdom.model.AppIntegrationsConfiguration
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeAppIntegrationsConfigurationDocument(serializer: Serializer, input: AppIntegrationsConfiguration) {
    val APPINTEGRATIONARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("appIntegrationArn"))
    val OBJECTFIELDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("objectFields"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(APPINTEGRATIONARN_DESCRIPTOR)
        field(OBJECTFIELDS_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.appIntegrationArn?.let { field(APPINTEGRATIONARN_DESCRIPTOR, it) }
        // The explicit null check lets objectFields be smart-cast for the loop; an empty list
        // still writes an empty array.
        if (input.objectFields != null) {
            listField(OBJECTFIELDS_DESCRIPTOR) {
                for (el0 in input.objectFields) {
                    serializeString(el0)
                }
            }
        }
    }
}
