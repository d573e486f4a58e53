package aws.sdk.kotlin.services.wisdom.model

/**
 * templateUri stays null when the service sends none.
 */
data class RenderingConfiguration(
    val templateUri: String? = null,
) {
    class Builder {
        var templateUri: String? = null

        fun build(): RenderingConfiguration = RenderingConfiguration(templateUri)
    }
}
