/*
 * Runs one ListContents request and its responses through the service's serializer and
 * deserializer with no network call. It builds an HTTP request from a ListContentsRequest, then
 * feeds a canned 200 body and a canned 404 error body to the deserializer.
 */
package example

import aws.sdk.kotlin.services.wisdom.model.ListContentsRequest
import aws.sdk.kotlin.services.wisdom.model.WisdomException
import aws.sdk.kotlin.services.wisdom.transform.ListContentsOperationDeserializer
import aws.sdk.kotlin.services.wisdom.transform.ListContentsOperationSerializer
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import kotlinx.coroutines.runBlocking

fun main(): Unit = runBlocking {
    val context = ExecutionContext()

    // Asks for at most two results from knowledge base kb/1, and the printed line shows where the
    // serializer placed those values.
    val request = ListContentsOperationSerializer().serialize(context, ListContentsRequest("kb/1", maxResults = 2))
    println("${request.method} ${request.url.path} ${request.url.parameters.entries}")

    val body = """{"contentSummaries": [{"contentId": "c1", "title": "Returns"}, {"contentId": "c2", "title": "Shipping"}], "nextToken": "t2"}"""
    val response = ListContentsOperationDeserializer().deserialize(context, HttpResponse(HttpStatusCode(200), Headers(), ByteArrayContent(body.encodeToByteArray())))
    response.contentSummaries?.forEach { println("${it.contentId}: ${it.title}") }
    println("next token: ${response.nextToken}")

    val error = """{"code": "ResourceNotFoundException", "message": "no knowledge base kb/1"}"""
    // The error path reports failure by throwing, so the catch prints whichever WisdomException
    // subclass comes out, with its error code and message.
    try {
        ListContentsOperationDeserializer().deserialize(context, HttpResponse(HttpStatusCode(404), Headers(), ByteArrayContent(error.encodeToByteArray())))
    } catch (e: WisdomException) {
        println("${e::class.simpleName} (${e.errorCode}): ${e.message}")
    }
}
