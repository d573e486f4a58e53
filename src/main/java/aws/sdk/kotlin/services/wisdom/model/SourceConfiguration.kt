package aws.sdk.kotlin.services.wisdom.model

/**
 * A union: exactly one member is set. SdkUnknown stands for a member this client does not know.
 */
sealed class SourceConfiguration {
    data class AppIntegrations(val value: AppIntegrationsConfiguration) : SourceConfiguration()

    /**
     * A single shared instance carrying no data, so match it with `is` or `==`.
     */
    object SdkUnknown : SourceConfiguration()
}
