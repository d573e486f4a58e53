/*
 * Full record of one content item in a knowledge base, with every field nullable because the
 * deserializer sets only the keys the JSON body contains. The Builder mirrors each property as a
 * var. deserializeContentDataDocument assigns these as keys arrive in any order and calls build()
 * once at the end, and UpdateContentResponse wraps the result.
 */
package aws.sdk.kotlin.services.wisdom.model

import aws.smithy.kotlin.runtime.time.Instant

data class ContentData(
    val contentArn: String? = null,
    val contentId: String? = null,
    val contentType: String? = null,
    val knowledgeBaseArn: String? = null,
    val knowledgeBaseId: String? = null,
    val linkOutUri: String? = null,
    val metadata: Map<String, String>? = null,
    val name: String? = null,
    val revisionId: String? = null,
    val status: String? = null,
    val tags: Map<String, String>? = null,
    val title: String? = null,
    val url: String? = null,
    val urlExpiry: Instant? = null,
) {
    class Builder {
        var contentArn: String? = null
        var contentId: String? = null
        var contentType: String? = null
        var knowledgeBaseArn: String? = null
        var knowledgeBaseId: String? = null
        var linkOutUri: String? = null
        var metadata: Map<String, String>? = null
        var name: String? = null
        var revisionId: String? = null
        var status: String? = null
        var tags: Map<String, String>? = null
        var title: String? = null
        var url: String? = null
        var urlExpiry: Instant? = null

        /**
         * Arguments are passed by position, so their order must match the constructor; reordering
         * properties in either place would silently swap values of the same type.
         */
        fun build(): ContentData = ContentData(contentArn, contentId, contentType, knowledgeBaseArn, knowledgeBaseId, linkOutUri, metadata, name, revisionId, status, tags, title, url, urlExpiry)
    }
}
