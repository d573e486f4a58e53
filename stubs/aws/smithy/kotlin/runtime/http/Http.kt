// Stand-in for the runtime's http package: methods, bodies, headers, status codes and URLs.
package aws.smithy.kotlin.runtime.http

import java.util.TreeMap

/**
 * Only GET and POST are defined here, unlike the runtime's HttpMethod, which also has PUT, DELETE
 * and others.
 */
enum class HttpMethod { GET, POST }

abstract class HttpBody {
    object Empty : HttpBody()

    abstract class Bytes : HttpBody() {
        abstract fun bytes(): ByteArray
    }
}

// The body's bytes, or null for an empty body.
suspend fun HttpBody.readAll(): ByteArray? = (this as? HttpBody.Bytes)?.bytes()

data class HttpStatusCode(val value: Int)

fun HttpStatusCode.isSuccess(): Boolean = value in 200..299

// Header names are matched without regard to case.
class Headers {
    private val values = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)

    operator fun get(name: String): String? = values[name]
    operator fun set(name: String, value: String) { values[name] = value }
    fun setMissing(name: String, value: String) { values.putIfAbsent(name, value) }
}

class QueryParameters {
    val entries = mutableListOf<Pair<String, String>>()

    fun append(name: String, value: String) { entries += name to value }
}

class UrlBuilder {
    var path: String = ""
    val parameters = QueryParameters()
}

fun UrlBuilder.parameters(block: QueryParameters.() -> Unit) { parameters.apply(block) }
