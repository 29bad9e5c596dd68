/*
 * Wraps the tweet repository and keeps per-account bookkeeping in the session. It records the
 * newest tweets seen and later counts how many newer tweets each account has. getTweets stores a
 * "last seen" snapshot whenever the first page loads. fetchNewTwittersCount compares fresh first
 * pages against that snapshot and saves the per-account counts back into the session.
 */
package io.melsator.sdk.usecases

import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.social.Tweet
import io.melsator.sdk.model.social.TweetData
import io.melsator.sdk.model.social.TweetsList
import io.melsator.sdk.repository.twitter.TwitterRepo
import kotlinx.coroutines.flow.Flow

private const val TAG = "TwitterUseCase"

internal class TwitterUseCase(
    private val twitterRepo: TwitterRepo,
    private val session: Session
) {

    fun clearTwittersCounter(accounts: List<String>){
        accounts.forEach {
            session.clearTwitterCount(it)
        }
    }

    fun subToUpdates(name: String, accounts: List<String>) {
        twitterRepo.subToUpdates(name, accounts)
    }

    suspend fun getTweets(accounts: List<String>, cursor: String?): Result<TweetsList> {
        // apply returns the repository Result unchanged; the block only has a side effect on
        // success.
        return twitterRepo.getTweets(accounts, cursor, true).apply {
            getOrNull()?.let { list ->
                if(cursor == null)
                session.saveLastTwittersSeen(list.items)
            }
        }
    }

    fun onNewTweet(accounts: List<String>): Flow<Tweet> {
        return twitterRepo.onNewTweet(accounts)
    }

    fun reSubscribeToAccounts() {
        twitterRepo.reSubscribeToAccounts()
    }

    fun clear() {
        twitterRepo.clear()
    }

    fun muteTweetInAppNotifications(accounts: List<String>, isMuted: Boolean) {
        twitterRepo.muteTweetInAppNotifications(accounts, isMuted)
    }

    suspend fun fetchNewTwittersCount(accounts: List<List<String>?>) {
        // With no saved snapshot nothing is counted and the saved counters are not touched.
        val lastTwitters = session.getLastTwitters() ?: return
        SLRLog.i(TAG, "Last $lastTwitters")
        val newTwitterCount = hashMapOf<String, Int>()
        // Null and empty lists are dropped, and the rest are merged into one set, so an account
        // listed twice is fetched once.
        accounts.filter { !it.isNullOrEmpty() }.map { it!! }.flatten().toSet()
            .forEach { twitterAccount ->
                if (!lastTwitters.containsKey(twitterAccount)) return@forEach
                // A failed fetch gives null, and that account is skipped without an entry.
                val last = twitterRepo.getTweets(listOf(twitterAccount), null, false).getOrNull()?.items
                val lastSaved = lastTwitters[twitterAccount]
                if (last != null && lastSaved != null){
                    SLRLog.i(TAG, "lastSaved $lastSaved")
                    val filter = last.filter {
                        // A tweet counts when its account, lowercased, matches and its date is
                        // after the saved tweet's date; a missing date counts as not newer.
                        // Example: saved 10:00, fetched 09:00, 10:30 and 11:00 gives 2.
                        it.metaData.account.lowercase() == twitterAccount && it.date?.after(lastSaved.date) ?: false
                    }
                    SLRLog.i(TAG, "acc $twitterAccount count ${filter.size}")
                    // Accounts with zero new tweets get no entry, yet the map is saved even when
                    // empty.
                    if (filter.isNotEmpty()){
                        newTwitterCount[twitterAccount] = filter.size
                    }
                }
            }
        SLRLog.i(TAG, "new twitters counters $newTwitterCount")
        session.saveNewTwittersCounters(newTwitterCount)
    }

    fun getLastSeenTweeters(): Map<String, TweetData>? {
        return session.getLastTwitters()
    }
}
