/*
 * Fetches one page of tweets with a unary gRPC Sync call, first widening the accounts through
 * getAllAccounts when withAllAccounts is set. Response data are mapped to domain tweets and
 * passed, with the returned cursor, to getSpoilerPreventedList. Any exception thrown along the way
 * becomes a failed Result and is logged.
 */
package io.melsator.sdk.repository.twitter

import com.melsator.social.SyncRequest
import com.melsator.social.SyncResponse
import com.melsator.social.TwitterGrpc
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.social.TweetsList
import io.melsator.sdk.model.social.toDomain

internal suspend fun TwitterRepoImpl.getTweets(
  cursor: String?,
  accounts: List<String>,
  withAllAccounts: Boolean
): Result<TweetsList> =
  runCatching {
    SLRLog.i("TwitterRepoImpl", "On getTweets accounts cursor $cursor accounts $accounts")
    val allAccounts =
      if (withAllAccounts) getAllAccounts(accounts)
      else accounts
    SLRLog.i("TwitterRepoImpl", "On getTweets selectedAccounts $allAccounts")

    val request = SyncRequest.newBuilder()
      .setFilter(
        SyncRequest.SyncRequestFilter.newBuilder()
          .setCursor(cursor ?: "")
          .addAllAccounts(allAccounts)
          .also { filter ->
            if (withAllAccounts) {
              // Page size is set only for the all-accounts case.
              filter.pageSize = 100
            }
          }
      )
      .build()

    val response: SyncResponse = grpcService.managedChannel.unaryRpc(
      TwitterGrpc.getSyncMethod(),
      request
    )

    val tweets = response.dataList.map { it.attributes.toDomain() }
    val nextCursor = response.meta.cursor

    getSpoilerPreventedList(tweets, nextCursor)
  }.onFailure {
    SLRLog.e("ResultExtensions", it.message, it)
  }
