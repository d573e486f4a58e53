package aws.sdk.kotlin.services.wisdom.transform

import aws.sdk.kotlin.services.wisdom.model.ListKnowledgeBasesResponse
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse

internal class ListKnowledgeBasesOperationDeserializer : HttpDeserialize<ListKnowledgeBasesResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): ListKnowledgeBasesResponse {
        // A non-success status goes to the error path before any body parsing.
        if (!response.status.isSuccess()) throwListKnowledgeBasesError(context, response)

        val builder = ListKnowledgeBasesResponse.Builder()
        // If readAll yields null, no body fields are set and the response builds with defaults.
        response.body.readAll()?.let { deserializeListKnowledgeBasesOperationBody(builder, it) }
        return builder.build()
    }
}
