package aws.sdk.kotlin.services.wisdom.model

/**
 * A value the service sends that is not listed here is kept as it is.
 */
data class KnowledgeBaseType(val value: String) {
    companion object {
        val CUSTOM = KnowledgeBaseType("CUSTOM")
        val EXTERNAL = KnowledgeBaseType("EXTERNAL")

        /**
         * Equality is by value: fromValue("CUSTOM") == CUSTOM, and unknown strings are kept.
         */
        fun fromValue(value: String): KnowledgeBaseType = KnowledgeBaseType(value)
    }
}
