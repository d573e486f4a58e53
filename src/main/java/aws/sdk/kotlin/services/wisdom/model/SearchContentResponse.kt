/*
 * Same shape as ListContentsResponse; on a success status, deserializeSearchContentOperationBody
 * fills its Builder from the JSON body.
 */
package aws.sdk.kotlin.services.wisdom.model

data class SearchContentResponse(
    val contentSummaries: List<ContentSummary>? = null,
    val nextToken: String? = null,
) {
    class Builder {
        var contentSummaries: List<ContentSummary>? = null
        var nextToken: String? = null

        fun build(): SearchContentResponse = SearchContentResponse(contentSummaries, nextToken)
    }
}
