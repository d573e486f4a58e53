/*
 * Base of each error type here; its cause slot carries parse failures from
 * throwSearchContentError.
 */
package aws.sdk.kotlin.services.wisdom.model

import aws.sdk.kotlin.runtime.AwsServiceException

open class WisdomException(message: String?, cause: Throwable? = null) : AwsServiceException(message, cause)
