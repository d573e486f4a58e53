/*
 * Builds a ContentData from one JSON object. Each key gets a field descriptor with its serial
 * kind; the object descriptor registers them, and deserializeStruct feeds keys in body order to a
 * when that routes each known index to its builder property. Strings are read directly, the
 * metadata and tags objects go through deserializeStringMap from the ContentSummary deserializer,
 * and unmatched keys are skipped. Keys absent from the body leave their property null.
 */
package aws.sdk.kotlin.services.wisdom.transform

import aws.sdk.kotlin.services.wisdom.model.ContentData
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.Instant

internal fun deserializeContentDataDocument(deserializer: Deserializer): ContentData {
    val builder = ContentData.Builder()
    // The serial kind tells the JSON reader what shape each value has: String for scalar text, Map
    // for metadata and tags, and Timestamp for urlExpiry.
    val CONTENTARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("contentArn"))
    val CONTENTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("contentId"))
    val CONTENTTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("contentType"))
    val KNOWLEDGEBASEARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("knowledgeBaseArn"))
    val KNOWLEDGEBASEID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("knowledgeBaseId"))
    val LINKOUTURI_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("linkOutUri"))
    val METADATA_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("metadata"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("name"))
    val REVISIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("revisionId"))
    val STATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("status"))
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))
    val TITLE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("title"))
    val URL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("url"))
    val URLEXPIRY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("urlExpiry"))
    // Registering each descriptor with the object descriptor is how findNextFieldIndex matches
    // JSON keys to the indices used below.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CONTENTARN_DESCRIPTOR)
        field(CONTENTID_DESCRIPTOR)
        field(CONTENTTYPE_DESCRIPTOR)
        field(KNOWLEDGEBASEARN_DESCRIPTOR)
        field(KNOWLEDGEBASEID_DESCRIPTOR)
        field(LINKOUTURI_DESCRIPTOR)
        field(METADATA_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(REVISIONID_DESCRIPTOR)
        field(STATUS_DESCRIPTOR)
        field(TAGS_DESCRIPTOR)
        field(TITLE_DESCRIPTOR)
        field(URL_DESCRIPTOR)
        field(URLEXPIRY_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Reads one key per pass; a key repeated in the body is read again, and its later value
        // overwrites the earlier one in the builder.
        loop@while (true) {
            when (findNextFieldIndex()) {
                CONTENTARN_DESCRIPTOR.index -> builder.contentArn = deserializeString()
                CONTENTID_DESCRIPTOR.index -> builder.contentId = deserializeString()
                CONTENTTYPE_DESCRIPTOR.index -> builder.contentType = deserializeString()
                KNOWLEDGEBASEARN_DESCRIPTOR.index -> builder.knowledgeBaseArn = deserializeString()
                KNOWLEDGEBASEID_DESCRIPTOR.index -> builder.knowledgeBaseId = deserializeString()
                LINKOUTURI_DESCRIPTOR.index -> builder.linkOutUri = deserializeString()
                // metadata and tags become maps through deserializeStringMap, which drops entries
                // whose value is null, so {"a": null, "b": "x"} yields only b=x.
                METADATA_DESCRIPTOR.index -> builder.metadata = deserializer.deserializeStringMap(METADATA_DESCRIPTOR)
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                REVISIONID_DESCRIPTOR.index -> builder.revisionId = deserializeString()
                // status stays a raw String here, unlike KnowledgeBaseData.status, which uses the
                // KnowledgeBaseStatus wrapper.
                STATUS_DESCRIPTOR.index -> builder.status = deserializeString()
                TAGS_DESCRIPTOR.index -> builder.tags = deserializer.deserializeStringMap(TAGS_DESCRIPTOR)
                TITLE_DESCRIPTOR.index -> builder.title = deserializeString()
                URL_DESCRIPTOR.index -> builder.url = deserializeString()
                URLEXPIRY_DESCRIPTOR.index -> builder.urlExpiry = deserializeString().let { Instant.fromEpochSeconds(it) }
                // null from findNextFieldIndex marks the closing brace; any other unmatched index
                // falls to skipValue, so the unknown value is consumed and the next key can be
                // read.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // build() runs once, after the whole object has been consumed, so the result reflects every
    // key seen.
    return builder.build()
}
