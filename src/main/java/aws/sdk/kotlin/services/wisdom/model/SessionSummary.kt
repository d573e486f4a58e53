/*
 * Short session reference that also names its assistant by ARN and id; build() passes four Strings
 * in constructor order, so a swap would still compile.
 */
package aws.sdk.kotlin.services.wisdom.model

data class SessionSummary(
    val assistantArn: String? = null,
    val assistantId: String? = null,
    val sessionArn: String? = null,
    val sessionId: String? = null,
) {
    class Builder {
        var assistantArn: String? = null
        var assistantId: String? = null
        var sessionArn: String? = null
        var sessionId: String? = null

        fun build(): SessionSummary = SessionSummary(assistantArn, assistantId, sessionArn, sessionId)
    }
}
