/*
 * Input to begin an upload of content of a given type.
 */
package aws.sdk.kotlin.services.wisdom.model

class StartContentUploadRequest(
    val knowledgeBaseId: String? = null,
    val contentType: String? = null,
)
