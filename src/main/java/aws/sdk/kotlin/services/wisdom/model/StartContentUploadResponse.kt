/*
 * Result of starting an upload: an uploadId, a url with an Instant expiry and a headersToInclude
 * map, gathered in a Builder before build().
 */
package aws.sdk.kotlin.services.wisdom.model

import aws.smithy.kotlin.runtime.time.Instant

data class StartContentUploadResponse(
    val headersToInclude: Map<String, String>? = null,
    val uploadId: String? = null,
    val url: String? = null,
    val urlExpiry: Instant? = null,
) {
    class Builder {
        var headersToInclude: Map<String, String>? = null
        var uploadId: String? = null
        var url: String? = null
        var urlExpiry: Instant? = null

        fun build(): StartContentUploadResponse = StartContentUploadResponse(headersToInclude, uploadId, url, urlExpiry)
    }
}
