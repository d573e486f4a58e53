package aws.sdk.kotlin.services.wisdom.model

/**
 * A value the service sends that is not listed here is kept as it is.
 */
data class KnowledgeBaseStatus(val value: String) {
    companion object {
        val CREATE_IN_PROGRESS = KnowledgeBaseStatus("CREATE_IN_PROGRESS")
        val CREATE_FAILED = KnowledgeBaseStatus("CREATE_FAILED")
        val ACTIVE = KnowledgeBaseStatus("ACTIVE")
        val DELETE_IN_PROGRESS = KnowledgeBaseStatus("DELETE_IN_PROGRESS")
        val DELETE_FAILED = KnowledgeBaseStatus("DELETE_FAILED")
        val DELETED = KnowledgeBaseStatus("DELETED")

        /**
         * Accepts any string, and equality is by value, so fromValue("ACTIVE") == ACTIVE.
         */
        fun fromValue(value: String): KnowledgeBaseStatus = KnowledgeBaseStatus(value)
    }
}
