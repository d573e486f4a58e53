/*
 * Test helpers: response wraps a string as a UTF-8 byte body with the given status and headers,
 * and bodyText reads a request body back as text.
 */
package aws.sdk.kotlin.services.wisdom.transform

import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.response.HttpResponse

fun response(status: Int, body: String, headers: Headers = Headers()) =
    HttpResponse(HttpStatusCode(status), headers, ByteArrayContent(body.encodeToByteArray()))

/**
 * Throws ClassCastException when the body is HttpBody.Empty, so call it only on requests that
 * carry bytes.
 */
fun HttpRequestBuilder.bodyText() = (body as HttpBody.Bytes).bytes().decodeToString()
