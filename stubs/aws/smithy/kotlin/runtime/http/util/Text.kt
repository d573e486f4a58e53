// Stand-in for the runtime's http.util package: path label encoding.
package aws.smithy.kotlin.runtime.http.util

private const val UNRESERVED = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~"

// Percent-encodes every UTF-8 byte but the unreserved characters, so "a/b c" gives "a%2Fb%20c".
fun String.encodeLabel(): String = encodeToByteArray().joinToString("") { byte ->
    val char = (byte.toInt() and 0xff).toChar()
    if (char in UNRESERVED) "$char" else "%%%02X".format(byte.toInt() and 0xff)
}
