/*
 * Immutable pair of an integration ARN and object field names, with a mutable Builder that the
 * JSON deserializer fills one field at a time before calling build().
 */
package aws.sdk.kotlin.services.wisdom.model

data class AppIntegrationsConfiguration(
    val appIntegrationArn: String? = null,
    val objectFields: List<String>? = null,
) {
    class Builder {
        var appIntegrationArn: String? = null
        var objectFields: List<String>? = null

        fun build(): AppIntegrationsConfiguration = AppIntegrationsConfiguration(appIntegrationArn, objectFields)
    }
}
