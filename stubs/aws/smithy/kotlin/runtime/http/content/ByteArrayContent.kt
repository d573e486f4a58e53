// Stand-in for the runtime's http.content package: a body held in memory.
package aws.smithy.kotlin.runtime.http.content

import aws.smithy.kotlin.runtime.http.HttpBody

class ByteArrayContent(private val bytes: ByteArray) : HttpBody.Bytes() {
    override fun bytes(): ByteArray = bytes
}
