/*
 * Result of an update, wrapping one optional ContentData record.
 */
package aws.sdk.kotlin.services.wisdom.model

data class UpdateContentResponse(
    val content: ContentData? = null,
) {
    class Builder {
        var content: ContentData? = null

        fun build(): UpdateContentResponse = UpdateContentResponse(content)
    }
}
