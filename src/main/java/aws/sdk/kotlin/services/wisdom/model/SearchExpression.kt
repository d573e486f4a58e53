/*
 * Holds the list of Filter conditions that a content search applies.
 */
package aws.sdk.kotlin.services.wisdom.model

class SearchExpression(
    val filters: List<Filter>? = null,
)
