/*
 * Service error built from the message of a PreconditionFailedException error body.
 */
package aws.sdk.kotlin.services.wisdom.model

class PreconditionFailedException(message: String?) : WisdomException(message)
