/*
 * Backs the factoid tweet screen. init records a poll-opened analytics event, puts the tweet and
 * title into the state flow and marks the question as opened. Video views and one lazily created
 * player come from the SDK's global provider, and onCleared releases that player.
 */
package io.melsator.sdk.games.factoid

import android.content.Context
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.views.video.SLRVideo
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.PollSource
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.games.FactoidTweet
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.games.GamesRepo
import io.melsator.sdk.twitter.view.internal.media.TweetVideoComponent
import io.melsator.sdk.twitter.view.internal.media.TweetVideoPlayerCache
import kotlinx.coroutines.flow.Flow

internal class FactoidTweetViewModel(
    private val tweetVideoComponent: TweetVideoComponent,
    private val gamesRepo: GamesRepo,
    private val analyticsRepo: AnalyticsRepo,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRViewModel<FactoidTweetState>(FactoidTweetState(), dispatcherProvider),
    AnalyticsRepo by analyticsRepo,
    TweetVideoPlayerCache by tweetVideoComponent {

    val state: Flow<FactoidTweetState> = _state
    /**
     * Read once at construction; it is null when the games settings have no value yet.
     */
    val primaryColor = gamesRepo.gamesSettings.value?.notificationColor
    /**
     * This is the player cached by getVideoPlayer and freed only through releaseVideoPlayer.
     */
    private var videoPlayer: SLRVideoPlayer? = null
    var isVideoPlaying: Boolean = false

    private fun releaseVideoPlayer() {
        isVideoPlaying = false
        videoPlayer?.release()
        videoPlayer = null
    }

    fun init(questionId: String, questionTitle: String?, tweet: FactoidTweet?, openedFromHistory: Boolean) {
        analyticsRepo.triggerPollEvent(
            questionId,
            TopicType.POLLS_TWITTER,
            CommonKind.POLL_OPENED,
            pollSource = if (openedFromHistory) PollSource.TWEETS_HISTORY else PollSource.INAPP
        )

        updateState {
            // This is a positional copy, so the first argument sets tweet and the second sets
            // title.
            it.copy(tweet, questionTitle)
        }
        gamesRepo.markQuestionOpened(questionId)
    }

    fun getVideoPlayerView(context: Context, type: SLRVideoPlayerView.Type): SLRVideoPlayerView? =
        MelsaTor.videoPlayerProvider?.getVideoPlayerView(context, type)

    /**
     * Returns the cached player if there is one, so later calls ignore their video argument. When
     * no provider is set it returns null and caches nothing.
     */
    fun getVideoPlayer(video: SLRVideo): SLRVideoPlayer? =
        videoPlayer ?: MelsaTor.videoPlayerProvider?.getVideoPlayer(video.url, video.type, video.mode)?.also {
            videoPlayer = it
        }

    override fun onCleared() {
        super.onCleared()
        // Releases the player after the base cleanup and resets isVideoPlaying to false.
        releaseVideoPlayer()
    }
}
