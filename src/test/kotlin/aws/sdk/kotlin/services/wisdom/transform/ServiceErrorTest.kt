/*
 * Checks that every operation deserializer turns a non-2xx response into a WisdomException. A
 * known error code gives a typed subclass, an unknown one gives the base class, and a body that is
 * not JSON gives a parse failure with a cause. The error code and message come from
 * RestJsonErrorDeserializer, which prefers the X-Amzn-ErrorType header over the body.
 */
package aws.sdk.kotlin.services.wisdom.transform

import aws.sdk.kotlin.services.wisdom.model.AccessDeniedException
import aws.sdk.kotlin.services.wisdom.model.PreconditionFailedException
import aws.sdk.kotlin.services.wisdom.model.ResourceNotFoundException
import aws.sdk.kotlin.services.wisdom.model.ValidationException
import aws.sdk.kotlin.services.wisdom.model.WisdomException
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ServiceErrorTest {
    /**
     * All six deserializers, each run against the same response in the loop tests.
     */
    private val operations = listOf(
        ListContentsOperationDeserializer(), SearchContentOperationDeserializer(), StartContentUploadOperationDeserializer(),
        UpdateContentOperationDeserializer(), CreateKnowledgeBaseOperationDeserializer(), ListKnowledgeBasesOperationDeserializer(),
    )

    /**
     * Runs the suspend call inside assertThrows, which fails unless a WisdomException or a
     * subclass is thrown, and then returns that exception.
     */
    private fun thrown(operation: HttpDeserialize<*>, response: HttpResponse) =
        assertThrows<WisdomException> { runBlocking { operation.deserialize(ExecutionContext(), response) } }

    @Test
    fun knownCodesGiveTypedExceptions() {
        // The header wins over the body, and its value is cut before ':' to give
        // "AccessDeniedException"; these bodies carry only a message.
        val header = Headers().apply { this["X-Amzn-ErrorType"] = "AccessDeniedException:http://internal" }
        // The code may come from "code", "__type" or the header; "x.y#ValidationException" keeps
        // only what follows '#'.
        val cases = listOf(
            Triple(ListContentsOperationDeserializer(), response(404, """{"code": "ResourceNotFoundException", "message": "m"}"""), ResourceNotFoundException::class),
            Triple(SearchContentOperationDeserializer(), response(400, """{"__type": "x.y#ValidationException", "message": "m"}"""), ValidationException::class),
            Triple(StartContentUploadOperationDeserializer(), response(403, """{"message": "m"}""", header), AccessDeniedException::class),
            Triple(UpdateContentOperationDeserializer(), response(412, """{"code": "PreconditionFailedException", "message": "m"}"""), PreconditionFailedException::class),
            Triple(CreateKnowledgeBaseOperationDeserializer(), response(403, """{"message": "m"}""", header), AccessDeniedException::class),
            Triple(ListKnowledgeBasesOperationDeserializer(), response(400, """{"code": "ValidationException", "message": "m"}"""), ValidationException::class),
        )
        for ((operation, response, type) in cases) {
            val e = thrown(operation, response)
            assertEquals(type, e::class)
            assertEquals("m", e.message)
            assertEquals(type.simpleName, e.errorCode)
            // The exception keeps the response, so its status equals the one sent.
            assertEquals(response.status, e.protocolResponse?.status)
        }
    }

    @Test
    fun unknownCodeGivesPlainWisdomException() {
        for (operation in operations) {
            // The test expects the base class for "ThrottlingException", still carrying its code
            // and message.
            val e = thrown(operation, response(429, """{"code": "ThrottlingException", "message": "slow down"}"""))
            assertEquals(WisdomException::class, e::class)
            assertEquals("slow down", e.message)
            assertEquals("ThrottlingException", e.errorCode)
        }
    }

    @Test
    fun bodyThatIsNotJsonIsAParseFailure() {
        for (operation in operations) {
            // Reading "<html>" as JSON throws, and that error becomes the cause of a
            // WisdomException with a fixed message.
            val e = thrown(operation, response(500, "<html>Internal error</html>"))
            assertEquals("Failed to parse response as 'restJson1' error", e.message)
            assertNotNull(e.cause)
        }
    }
}
