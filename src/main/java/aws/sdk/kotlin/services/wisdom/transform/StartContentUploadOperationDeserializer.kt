package aws.sdk.kotlin.services.wisdom.transform

import aws.sdk.kotlin.services.wisdom.model.StartContentUploadResponse
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse

internal class StartContentUploadOperationDeserializer : HttpDeserialize<StartContentUploadResponse> {
    public override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): StartContentUploadResponse {
        // A non-2xx status always throws here, so the builder below is only reached for successful
        // responses.
        if (!response.status.isSuccess()) {
            throwStartContentUploadError(context, response)
        }

        val builder = StartContentUploadResponse.Builder()

        // An absent body leaves every response field unset; build() still runs.
        response.body.readAll()?.let { deserializeStartContentUploadOperationBody(builder, it) }
        return builder.build()
    }
}
