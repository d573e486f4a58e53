/*
 * One page of knowledge bases, each held as a full KnowledgeBaseData, plus an optional nextToken;
 * the Builder lets a deserializer set the two separately.
 */
package aws.sdk.kotlin.services.wisdom.model

data class ListKnowledgeBasesResponse(
    val knowledgeBaseSummaries: List<KnowledgeBaseData>? = null,
    val nextToken: String? = null,
) {
    class Builder {
        var knowledgeBaseSummaries: List<KnowledgeBaseData>? = null
        var nextToken: String? = null

        fun build(): ListKnowledgeBasesResponse = ListKnowledgeBasesResponse(knowledgeBaseSummaries, nextToken)
    }
}
