/*
 * Keeps one gRPC subscription covering the union of the account sets registered per overlay name,
 * and pushes received tweets into a shared buffered flow that callers filter by account. Tweets
 * dated later than the current event session time are parked in delayedTweets and re-checked after
 * sleeping in the session scope. One background collector samples that flow every 3 s, skips muted
 * accounts and passes each tweet to notifyNewTweet. Another forwards session updates to
 * SubToEventUpdatesCollector. subToUpdates registers accounts and triggers the stream, and clear
 * cancels it.
 */
package io.melsator.sdk.repository.twitter

import com.melsator.social.GetTweetRequest
import com.melsator.social.GetTweetResponse
import com.melsator.social.TwitterGrpc
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.data.notifications.InAppNotificationsService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.extensions.catchDefault
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.social.Tweet
import io.melsator.sdk.model.social.TweetsList
import io.melsator.sdk.model.social.toDomain
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "TwitterRepoImpl"

const val SLR_TWITTER_ORG_ACCOUNT = "_org"

internal class TwitterRepoImpl(
    internal val grpcService: GrpcService,
    internal val inAppNotificationsService: InAppNotificationsService,
    private val eventSessionProvider: EventSessionProvider,
    private val coroutineDispatcherProvider: SLRCoroutineDispatcherProvider,
) : TwitterRepo {

    /**
     * Maps an overlay name to its account set. reSubscribeToAccounts subscribes to the union of
     * all values, and getAllAccounts searches these groups.
     */
    private val twitterOverlayAccounts: ConcurrentHashMap<String, Set<String>> = ConcurrentHashMap()

    /**
     * The running stream's job. reSubscribeToAccounts cancels and replaces it, and clear cancels
     * it.
     */
    private var accountsJob: Job? = null

    /**
     * Buffers up to 100 tweets for slow subscribers and drops the oldest when full, so tryEmit
     * never suspends. With no subscribers and no replay, emitted tweets are discarded.
     */
    private val newTweetChannel =
        MutableSharedFlow<Tweet>(extraBufferCapacity = 100, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Tweets from these accounts are not notified. Matching uses the tweet's lowercased account.
     */
    internal var mutedAccounts: List<String> = listOf()

    /**
     * Maps a tweet id to a tweet waiting for the session clock. A present id stops the same tweet
     * from being scheduled twice.
     */
    internal val delayedTweets = ConcurrentHashMap<String, Tweet>()

    private val scope = provideCoroutineScope(coroutineDispatcherProvider.default, TAG)

    init {
        subToNewTweets()
        subToEventUpdates()
    }

    /**
     * Expands a caller's list to a registered group. A single account matches any non-empty group
     * containing it, while several accounts must equal a group as a set. The last match wins, and
     * with no match the input comes back unchanged. With groups {a,b} and {c}: ["a"] gives [a,b],
     * and ["a","c"] gives [a,c].
     */
    internal fun getAllAccounts(accounts: List<String>): List<String> {
        var _accounts: List<String> = listOf()
        if (twitterOverlayAccounts.isNotEmpty()) {
            twitterOverlayAccounts.values.forEach {
                if (accounts.size == 1) {
                    if (it.isEmpty()) return@forEach
                    it.find { item -> accounts.contains(item) }?.let { _ ->
                        _accounts = it.toList()
                    }
                } else {
                    if (it == accounts.toSet()) {
                        _accounts = it.toList()
                    }
                }
            }
            if (_accounts.isNotEmpty()) {
                return _accounts
            }
        }
        return accounts
    }

    private fun subToNewTweets() {
        scope.launch {
            // mutedAccounts is read per tweet, so muting applies at once. sample keeps only the
            // latest tweet per 3000 ms window, and collectLatest cancels a notifyNewTweet still
            // running when the next sample arrives.
            newTweetChannel
                .filter {
                    !isTweetInAccounts(it, mutedAccounts)
                }.sample(3000L)
                .collectLatest { tweetModel ->
                    SLRLog.d(
                        TAG,
                        "collect new tweet id: ${tweetModel.id}, message: ${tweetModel.text}"
                    )
                    notifyNewTweet(tweetModel)
                }
        }
    }

    private fun subToEventUpdates() {
        scope.launch {
            eventSessionProvider.streamDataUpdates
                .collect(SubToEventUpdatesCollector(this@TwitterRepoImpl))
        }
    }

    /**
     * Only the tweet side is lowercased, so the list must already hold lowercase names to match.
     */
    internal fun isTweetInAccounts(tweetModel: Tweet, accounts: List<String>): Boolean {
        return accounts.contains(tweetModel.metaData.account.lowercase())
    }


    /**
     * A cold flow: each received tweet goes through processNewTweet before reaching
     * newTweetChannel. Failures are only logged.
     */
    private fun subscribeToAccounts(accounts: Set<String>): Flow<Result<Tweet>> {
        return flow {
            SubscribeToAccountsBlock(accounts, this@TwitterRepoImpl)(this)
        }
            .onEach { result ->
                result.getOrNull()?.let { processNewTweet(it) }
                result.exceptionOrNull()?.let {
                    SLRLog.e(TAG, "subscribeToAccounts error $it.message", it)
                }
            }
            .flowOn(coroutineDispatcherProvider.io)
    }

    /**
     * Splits a page by session time. With no session (time 0) the page is returned whole.
     * Otherwise, tweets due now stay, and later ones are left out and scheduled, so they arrive
     * only through newTweetChannel. At currentTime 1000, a tweet at 900 stays and one at 1500 is
     * delayed 500 ms.
     */
    internal suspend fun getSpoilerPreventedList(tweets: List<Tweet>, cursor: String?): TweetsList {
        val currentTime = getCurrentTime()
        SLRLog.d(TAG, "getSpoilerPreventedList start currentTime=$currentTime ${Date(currentTime)}")

        if (currentTime == 0L) {
            return TweetsList(tweets, cursor)
        }

        val filtered = arrayListOf<Tweet>()
        val delayed = arrayListOf<Pair<Long, Tweet>>()
        tweets.forEach {
            val delay = getTweetDelay(it, currentTime)
            if (delay == 0L) {
                filtered.add(it)
            } else {
                delayed.add(Pair(delay,it))
            }
        }
        SLRLog.d(TAG, "getSpoilerPreventedList filtered=${filtered.size} delayed=${delayed.size}")
        val result = TweetsList(filtered, cursor)

        if (delayed.isNotEmpty()) {
            delayed.forEach {
                delayNewTweet(it.second, it.first)
            }
        }

        return result
    }

    /**
     * Applies the same rule to one streamed tweet: with no session or no delay it is emitted
     * immediately, otherwise it is scheduled.
     */
    internal suspend fun processNewTweet(tweet: Tweet) {
        val currentTime = getCurrentTime()
        SLRLog.d(TAG, "processNewTweet currentTime=$currentTime ${Date(currentTime)}")

        if (currentTime == 0L) {
            newTweetChannel.tryEmit(tweet)
        } else {
            val delay = getTweetDelay(tweet, currentTime)
            when {
                delay <= 0L -> {
                    newTweetChannel.tryEmit(tweet)
                }
                else -> {
                    delayNewTweet(tweet, delay)
                }
            }
        }
    }

    /**
     * A return of 0 means there is no session, and callers treat it that way.
     */
    private suspend fun getCurrentTime(): Long {
        val session = eventSessionProvider.session ?: return 0L
        return session.getEpochTimeCodeInMillis()
    }

    /**
     * This does nothing if the tweet is already waiting or no session exists. The entry is removed
     * before the re-check, so a reschedule through processNewTweet is not blocked by the
     * containsKey guard.
     */
    private fun delayNewTweet(tweet: Tweet, delay: Long) {
        if (delayedTweets.containsKey(tweet.id)) return
        val session = eventSessionProvider.session ?: return
        delayedTweets[tweet.id] = tweet
        SLRLog.d(TAG, "delay new tweet ${tweet.id} $delay ms")

        session.sessionScope.launch {
            delay(delay)
            delayedTweets.remove(tweet.id)
            // the stream time may have moved while waiting, so check the tweet again
            if (tweet.date?.before(Date(getCurrentTime())) == true) {
                newTweetChannel.tryEmit(tweet)
            } else {
                processNewTweet(tweet)
            }
            SLRLog.d(TAG, "emit delayed tweet ${tweet.id} ${session.getEpochTimeCodeInMillis()}")
        }
    }

    /**
     * Returns tweet time minus session time, floored at 0. A missing date counts as 0, which means
     * no delay. For example, tweetTime 5000 with currentTime 3000 gives 2000 ms.
     */
    private fun getTweetDelay(it: Tweet, currentTime: Long): Long {
        val tweetTime = it.date?.time ?: 0L
        return max(tweetTime - currentTime, 0L)
    }

    /**
     * Makes one unary call on the io dispatcher. Any exception becomes a failure Result and is
     * logged, not thrown.
     */
    override suspend fun getTweet(tweetId: String): Result<Tweet> =
        withContext(coroutineDispatcherProvider.io) {
            runCatching {
                unaryRpc<GetTweetResponse, GetTweetRequest>(
                    managedChannel = grpcService.managedChannel,
                    getMethod = TwitterGrpc.getGetTweetMethod(),
                    request = GetTweetRequest.newBuilder()
                        .setTweetId(tweetId)
                        .build()
                )
                    .data.attributes.toDomain()
            }.onFailure {
                SLRLog.e("ResultExtensions", it.message, it)
            }
        }

    override suspend fun getTweets(
        accounts: List<String>,
        cursor: String?,
        withAllAccounts: Boolean,
    ): Result<TweetsList> {
        // An empty account list fails fast without any network call.
        if (accounts.isEmpty()) {
            return Result.failure(RuntimeException("Can not load tweets. Please add twitter accounts."))
        }

        return withContext(coroutineDispatcherProvider.io) {
            // This calls an overload that takes the cursor first, not this method itself.
            getTweets(cursor, accounts, withAllAccounts)
        }
    }

    /**
     * A set equal to any group stored under a key containing "_org" is ignored. Otherwise the set
     * is stored under name, and the stream restarts only if the stored set changed. With "_org"
     * mapped to {a,b}, a call with [b,a] stores nothing.
     */
    override fun subToUpdates(name: String, accounts: List<String>) {
        SLRLog.i(TAG, "On subscribe To Accounts Overlay name $name $accounts")
        var hasOrgAcc = false
        val orgAccs = twitterOverlayAccounts.filter { it.key.contains("_org") }
        orgAccs.values.forEach { org ->
            if (org == accounts.toSet()) {
                hasOrgAcc = true
            }
        }
        if (hasOrgAcc) {
            SLRLog.i(TAG, "has org accounts")
            return
        }
        if (!twitterOverlayAccounts.containsKey(name)
            || twitterOverlayAccounts[name] != accounts.toSet()) {
            twitterOverlayAccounts[name] = accounts.toSet()
            reSubscribeToAccounts()
        }
    }

    /**
     * The group is resolved once per call, so later registrations don't change this filter.
     * Collectors receive only tweets emitted after they start, since there is no replay.
     */
    override fun onNewTweet(accounts: List<String>): Flow<Tweet> {
        val _accounts: List<String> = getAllAccounts(accounts)
        return newTweetChannel
            .asSharedFlow()
            .filter { isTweetInAccounts(it, _accounts) }
            .flowOn(coroutineDispatcherProvider.default)
    }

    /**
     * The old stream is cancelled first, so at most one stream runs from this job. Accounts shared
     * between groups collapse through toSet. If nothing is registered, no new stream starts.
     */
    override fun reSubscribeToAccounts() {
        accountsJob?.cancel()
        if (twitterOverlayAccounts.isNotEmpty()) {
            accountsJob =
                provideCoroutineScope(coroutineDispatcherProvider.default, TAG).launch {
                    subscribeToAccounts(twitterOverlayAccounts.values.flatten().toSet())
                        .flowOn(coroutineDispatcherProvider.io)
                        .catchDefault(TAG, "On Re subscribe to accounts")
                        .collect()
                }
        } else {
            SLRLog.i(TAG, "On reSubscribeToAccounts twitterOverlayAccounts keys empty")
        }
    }

    /**
     * Only the stream stops. Registrations, delayed tweets and the init collectors remain, so
     * reSubscribeToAccounts can restart with the same accounts.
     */
    override fun clear() {
        accountsJob?.cancel()
        accountsJob = null
    }

    /**
     * Muting stores the expanded group, so muting one account of an overlay mutes all of it.
     * Unmuting clears every mute.
     */
    override fun muteTweetInAppNotifications(accounts: List<String>, isMuted: Boolean) {
        mutedAccounts = if (isMuted) {
            getAllAccounts(accounts)
        } else listOf()
        SLRLog.d(TAG, "muteTweetInAppNotifications isMuted=$isMuted mutedAccounts=$mutedAccounts")
    }

    private companion object {
        const val TAG = "TwitterRepoImpl"
    }
}
