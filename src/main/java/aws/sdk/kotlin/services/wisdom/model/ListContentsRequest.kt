/*
 * Input for listing the contents of one knowledge base, with an optional page size and page token.
 */
package aws.sdk.kotlin.services.wisdom.model

class ListContentsRequest(
    val knowledgeBaseId: String? = null,
    val maxResults: Int? = null,
    val nextToken: String? = null,
)
