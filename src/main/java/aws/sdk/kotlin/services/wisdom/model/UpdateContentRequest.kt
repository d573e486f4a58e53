/*
 * Input for changing one content item, identified by knowledge base id and content id; every field
 * is optional, including the Boolean flag.
 */
package aws.sdk.kotlin.services.wisdom.model

class UpdateContentRequest(
    val knowledgeBaseId: String? = null,
    val contentId: String? = null,
    val metadata: Map<String, String>? = null,
    val overrideLinkOutUri: String? = null,
    val removeOverrideLinkOutUri: Boolean? = null,
    val revisionId: String? = null,
    val title: String? = null,
    val uploadId: String? = null,
)
