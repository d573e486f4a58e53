package aws.sdk.kotlin.services.wisdom.model

/**
 * Service error built from the message of a ValidationException error body.
 */
class ValidationException(message: String?) : WisdomException(message)
