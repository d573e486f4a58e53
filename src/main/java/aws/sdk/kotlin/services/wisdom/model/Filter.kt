/*
 * One field/operator/value condition, written to JSON by serializeFilterDocument.
 */
package aws.sdk.kotlin.services.wisdom.model

class Filter(
    val field: String? = null,
    val operator: String? = null,
    val value: String? = null,
)
