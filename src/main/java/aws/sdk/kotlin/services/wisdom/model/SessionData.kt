/*
 * Describes one session by name, description, ARN, id and tags. Every field is nullable, and the
 * Builder collects values before build() passes them positionally to the constructor.
 */
package aws.sdk.kotlin.services.wisdom.model

data class SessionData(
    val description: String? = null,
    val name: String? = null,
    val sessionArn: String? = null,
    val sessionId: String? = null,
    val tags: Map<String, String>? = null,
) {
    class Builder {
        var description: String? = null
        var name: String? = null
        var sessionArn: String? = null
        var sessionId: String? = null
        var tags: Map<String, String>? = null

        fun build(): SessionData = SessionData(description, name, sessionArn, sessionId, tags)
    }
}
