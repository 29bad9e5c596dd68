/*
 * Builds a subscription request from the account set, opens a gRPC server stream with it and
 * forwards it to the collector. Each response becomes a Tweet, and each Tweet is wrapped as a
 * success Result.
 */
package io.melsator.sdk.repository.twitter

import com.melsator.social.SubscriptionRequest
import com.melsator.social.TwitterGrpc
import io.melsator.common.data.grpc.serverStreamingRpc
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.social.Tweet
import kotlin.Result
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Streams tweets for the given accounts; any failure is emitted as a failed Result.
internal class SubscribeToAccountsBlock(
    private val accounts: Set<String>,
    private val repo: TwitterRepoImpl,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Result<Tweet>>,
    ) {
        SLRLog.i("TwitterRepoImpl", "On subscribe $accounts")
        try {
            val request = SubscriptionRequest.newBuilder()
                .addAllAccount(accounts)
                .build()
            // The inner flow maps each response to a Tweet. The outer flow wraps each Tweet in
            // Result.success, so the collector only ever receives Results.
            collector.emitAll(
                SubscribeToAccountsMapNotNullFlow(
                    SubscribeToAccountsMapFlow(
                        repo.grpcService.managedChannel.serverStreamingRpc(
                            TwitterGrpc.getSubscriptionMethod(),
                            request
                        )
                    )
                )
            )
        } catch (e: Throwable) {
            // This catches errors from building the request as well as from the stream. After the
            // single failure Result is emitted, the block returns and no further tweets arrive.
            collector.emit(Result.failure(e))
        }
    }
}
