/*
 * Service error built from the message of a ResourceNotFoundException error body.
 */
package aws.sdk.kotlin.services.wisdom.model

class ResourceNotFoundException(message: String?) : WisdomException(message)
