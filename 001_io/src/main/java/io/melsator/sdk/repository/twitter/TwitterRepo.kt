package io.melsator.sdk.repository.twitter

import io.melsator.sdk.model.social.Tweet
import io.melsator.sdk.model.social.TweetsList
import kotlinx.coroutines.flow.Flow

/**
 * Tweet access for the given accounts. Each call below takes an account list, except getTweet, and
 * subToUpdates also takes a subscription name.
 */
interface TwitterRepo {
    /**
     * @param accounts : It should be either sports team title or accounts from this team
     *        like "NBA" or "NBA Analytics", "NBA D-League", etc
     *
     * @param withAllAccounts: If true should return tweets from every team account for requested
     *        title as is. Will ignore accounts param. If false should return tweets only from
     *        main team account.
     */
    suspend fun getTweets(
        accounts: List<String>,
        cursor: String?,
        withAllAccounts: Boolean = true
    ): Result<TweetsList>

    /**
     * Looks up one tweet by its id. A failure comes back inside the Result instead of being
     * thrown.
     */
    suspend fun getTweet(tweetId: String): Result<Tweet>

    /**
     * @return  Flow with new received tweets from given accounts.
     */
    fun onNewTweet(accounts: List<String>): Flow<Tweet>

    /**
     * Toggles in-app notifications for new tweets from the given accounts. It is not a suspend
     * call, so it returns without waiting.
     */
    fun muteTweetInAppNotifications(accounts: List<String>, isMuted: Boolean)

    /**
     * Will subscribe new accounts to real time updates.
     * If subscription name will be the same then new accounts will added to the sub.
     * If accounts already added it will be ignored.
     * If given accounts have been unsubscribed they will be added to the sub again.
     */
    fun subToUpdates(name: String, accounts: List<String>)

    /**
     * Will resubscribe to all subscriptions that have been added.
     */
    fun reSubscribeToAccounts()

    /**
     * Has no parameters, and like the subscription calls it is not a suspend function.
     */
    fun clear()
}
