/*
 * Describes one knowledge base, returned singly in CreateKnowledgeBaseResponse and as list
 * elements in ListKnowledgeBasesResponse. Unlike the content types, type and status use wrapper
 * classes that keep unlisted service values, and sourceConfiguration is a sealed union whose
 * SdkUnknown case covers members this client does not know. The Builder collects fields before
 * build().
 */
package aws.sdk.kotlin.services.wisdom.model

import aws.smithy.kotlin.runtime.time.Instant

data class KnowledgeBaseData(
    val description: String? = null,
    val knowledgeBaseArn: String? = null,
    val knowledgeBaseId: String? = null,
    val knowledgeBaseType: KnowledgeBaseType? = null,
    val lastContentModificationTime: Instant? = null,
    val name: String? = null,
    val renderingConfiguration: RenderingConfiguration? = null,
    val serverSideEncryptionConfiguration: ServerSideEncryptionConfiguration? = null,
    val sourceConfiguration: SourceConfiguration? = null,
    val status: KnowledgeBaseStatus? = null,
    val tags: Map<String, String>? = null,
) {
    class Builder {
        var description: String? = null
        var knowledgeBaseArn: String? = null
        var knowledgeBaseId: String? = null
        var knowledgeBaseType: KnowledgeBaseType? = null
        var lastContentModificationTime: Instant? = null
        var name: String? = null
        var renderingConfiguration: RenderingConfiguration? = null
        var serverSideEncryptionConfiguration: ServerSideEncryptionConfiguration? = null
        var sourceConfiguration: SourceConfiguration? = null
        var status: KnowledgeBaseStatus? = null
        var tags: Map<String, String>? = null

        /**
         * Arguments are positional, so their order must follow the constructor's declaration order
         * exactly.
         */
        fun build(): KnowledgeBaseData = KnowledgeBaseData(description, knowledgeBaseArn, knowledgeBaseId, knowledgeBaseType, lastContentModificationTime, name, renderingConfiguration, serverSideEncryptionConfiguration, sourceConfiguration, status, tags)
    }
}
