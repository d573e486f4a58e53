/*
 * Shorter form of a content record without linkOutUri, url or urlExpiry, used as the element type
 * of list and search results. Its Builder is filled by deserializeContentSummaryDocument and built
 * once per JSON object.
 */
package aws.sdk.kotlin.services.wisdom.model

data class ContentSummary(
    val contentArn: String? = null,
    val contentId: String? = null,
    val contentType: String? = null,
    val knowledgeBaseArn: String? = null,
    val knowledgeBaseId: String? = null,
    val metadata: Map<String, String>? = null,
    val name: String? = null,
    val revisionId: String? = null,
    val status: String? = null,
    val tags: Map<String, String>? = null,
    val title: String? = null,
) {
    class Builder {
        var contentArn: String? = null
        var contentId: String? = null
        var contentType: String? = null
        var knowledgeBaseArn: String? = null
        var knowledgeBaseId: String? = null
        var metadata: Map<String, String>? = null
        var name: String? = null
        var revisionId: String? = null
        var status: String? = null
        var tags: Map<String, String>? = null
        var title: String? = null

        /**
         * This is a positional call, so argument order must follow the constructor; most fields
         * are String?, so a swap would still compile.
         */
        fun build(): ContentSummary = ContentSummary(contentArn, contentId, contentType, knowledgeBaseArn, knowledgeBaseId, metadata, name, revisionId, status, tags, title)
    }
}
