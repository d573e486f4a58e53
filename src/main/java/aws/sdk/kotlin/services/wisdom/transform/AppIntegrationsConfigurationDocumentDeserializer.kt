/*
 * Reads one JSON object into an AppIntegrationsConfiguration. Descriptors map each JSON key to an
 * index. deserializeStruct then walks the object's keys in whatever order they appear, writes each
 * known value into the builder and skips unknown keys. It stops when no key is left, after which
 * build() produces the result.
 */
package aws.sdk.kotlin.services.wisdom.transform

import aws.sdk.kotlin.services.wisdom.model.AppIntegrationsConfiguration
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeAppIntegrationsConfigurationDocument(deserializer: Deserializer): AppIntegrationsConfiguration {
    val builder = AppIntegrationsConfiguration.Builder()
    val APPINTEGRATIONARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("appIntegrationArn"))
    val OBJECTFIELDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("objectFields"))
    // Registering the descriptors here gives them the indices that findNextFieldIndex returns in
    // the loop below.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(APPINTEGRATIONARN_DESCRIPTOR)
        field(OBJECTFIELDS_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                APPINTEGRATIONARN_DESCRIPTOR.index -> builder.appIntegrationArn = deserializeString()
                // Elements are collected into a fresh list, so an empty JSON array gives an empty
                // list rather than null.
                OBJECTFIELDS_DESCRIPTOR.index -> builder.objectFields = deserializer.deserializeList(OBJECTFIELDS_DESCRIPTOR) {
                    val col0 = mutableListOf<String>()
                    while (hasNextElement()) {
                        // null elements are consumed and dropped
                        if (nextHasValue()) col0.add(deserializeString()) else deserializeNull()
                    }
                    col0
                }
                // null means the end of the object was reached; a key matching no descriptor falls
                // to skipValue, so its value is consumed rather than left in the stream.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    return builder.build()
}
