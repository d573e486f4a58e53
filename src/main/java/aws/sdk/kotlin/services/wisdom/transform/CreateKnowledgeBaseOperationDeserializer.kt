package aws.sdk.kotlin.services.wisdom.transform

import aws.sdk.kotlin.services.wisdom.model.CreateKnowledgeBaseResponse
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse

public class CreateKnowledgeBaseOperationDeserializer : HttpDeserialize<CreateKnowledgeBaseResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): CreateKnowledgeBaseResponse {
        // Error statuses go to throwCreateKnowledgeBaseError before the body is read.
        if (!response.status.isSuccess()) throwCreateKnowledgeBaseError(context, response)

        val builder = CreateKnowledgeBaseResponse.Builder()
        val payload = response.body.readAll()
        // With no payload, the response is built with every field left unset.
        if (payload != null) {
            deserializeCreateKnowledgeBaseOperationBody(builder, payload)
        }
        return builder.build()
    }
}
