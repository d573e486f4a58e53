/*
 * Names the KMS key for a knowledge base's encryption, with a one-field Builder.
 */
package aws.sdk.kotlin.services.wisdom.model

data class ServerSideEncryptionConfiguration(
    val kmsKeyId: String? = null,
) {
    class Builder {
        var kmsKeyId: String? = null

        fun build(): ServerSideEncryptionConfiguration = ServerSideEncryptionConfiguration(kmsKeyId)
    }
}
