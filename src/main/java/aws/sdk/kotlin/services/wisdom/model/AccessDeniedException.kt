/*
 * Service error built from the message of an AccessDeniedException error body.
 */
package aws.sdk.kotlin.services.wisdom.model

class AccessDeniedException(message: String?) : WisdomException(message)
