/*
 * Result of creating a knowledge base, wrapping one KnowledgeBaseData that may be absent.
 */
package aws.sdk.kotlin.services.wisdom.model

data class CreateKnowledgeBaseResponse(
    val knowledgeBase: KnowledgeBaseData? = null,
) {
    class Builder {
        var knowledgeBase: KnowledgeBaseData? = null

        fun build(): CreateKnowledgeBaseResponse = CreateKnowledgeBaseResponse(knowledgeBase)
    }
}
