package aws.sdk.kotlin.services.wisdom.transform

import aws.sdk.kotlin.services.wisdom.model.SearchContentResponse
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse

internal class SearchContentOperationDeserializer : HttpDeserialize<SearchContentResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): SearchContentResponse {
        if (!response.status.isSuccess()) {
            throwSearchContentError(context, response)
        }

        val builder = SearchContentResponse.Builder()
        response.body.readAll()?.let { deserializeSearchContentOperationBody(builder, it) }
        return builder.build()
    }
}
