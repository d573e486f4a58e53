/*
 * Reads a JSON object into a RenderingConfiguration, whose only property is templateUri. Other
 * keys are skipped, and an object without templateUri gives a configuration whose templateUri is
 * null.
 */
package aws.sdk.kotlin.services.wisdom.transform

import aws.sdk.kotlin.services.wisdom.model.RenderingConfiguration
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeRenderingConfigurationDocument(deserializer: Deserializer): RenderingConfiguration {
    val builder = RenderingConfiguration.Builder()
    val TEMPLATEURI_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("templateUri"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(TEMPLATEURI_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // The loop keeps running to the closing brace after templateUri is found, so the whole
        // object is consumed.
        loop@while (true) {
            when (findNextFieldIndex()) {
                TEMPLATEURI_DESCRIPTOR.index -> builder.templateUri = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    return builder.build()
}
