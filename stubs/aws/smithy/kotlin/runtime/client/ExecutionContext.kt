// Stand-in for the runtime's client package: the context an operation runs in.
package aws.smithy.kotlin.runtime.client

import java.util.UUID

fun interface IdempotencyTokenProvider {
    fun generateToken(): String

    companion object {
        val Default: IdempotencyTokenProvider = IdempotencyTokenProvider { UUID.randomUUID().toString() }
    }
}

class ExecutionContext(internal val tokenProvider: IdempotencyTokenProvider? = null)

// A fresh random token for each call, unless the context was given another provider.
val ExecutionContext.idempotencyTokenProvider: IdempotencyTokenProvider
    get() = tokenProvider ?: IdempotencyTokenProvider.Default
