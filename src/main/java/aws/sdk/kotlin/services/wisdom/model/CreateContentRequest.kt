/*
 * Input for creating a content item; a plain holder with no Builder, and every field is optional
 * at the type level.
 */
package aws.sdk.kotlin.services.wisdom.model

class CreateContentRequest(
    val knowledgeBaseId: String? = null,
    val clientToken: String? = null,
    val metadata: Map<String, String>? = null,
    val name: String? = null,
    val overrideLinkOutUri: String? = null,
    val tags: Map<String, String>? = null,
    val title: String? = null,
    val uploadId: String? = null,
)
