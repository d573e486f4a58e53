/*
 * Input for a paged content search driven by a SearchExpression of filters.
 */
package aws.sdk.kotlin.services.wisdom.model

class SearchContentRequest(
    val knowledgeBaseId: String? = null,
    val maxResults: Int? = null,
    val nextToken: String? = null,
    val searchExpression: SearchExpression? = null,
)
