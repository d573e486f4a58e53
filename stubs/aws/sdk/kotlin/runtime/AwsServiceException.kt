// Stand-in for the runtime's base service exception: it holds what setAseErrorMetadata records.
package aws.sdk.kotlin.runtime

import aws.smithy.kotlin.runtime.http.response.HttpResponse

open class AwsServiceException(message: String?, cause: Throwable? = null) : RuntimeException(message, cause) {
    var errorCode: String? = null
    var errorMessage: String? = null
    var protocolResponse: HttpResponse? = null
}
