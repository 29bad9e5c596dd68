/*
 * Runs the factoid screen. init clears the repository's factoid flow and logs a poll-opened
 * analytics event. It then either uses the factoid it was given or loads the question and converts
 * it, stores the result in state and starts its timer. The video player is created on first
 * request, reused after that, and released when the view model is cleared. Analytics calls are
 * delegated to the injected repo.
 */
package io.melsator.sdk.games.factoid

import android.content.Context

import androidx.lifecycle.viewModelScope

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.views.video.SLRVideo
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.PollSource
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.games.Factoid
import io.melsator.sdk.model.games.toFactoid
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.games.GamesRepo

import kotlinx.coroutines.launch

internal class FactoidViewModel(
    private val gamesRepo: GamesRepo,
    private val analyticsRepo: AnalyticsRepo,
    dispatcherProvider: @JvmSuppressWildcards SLRCoroutineDispatcherProvider
) : SLRViewModel<FactoidState>(FactoidState(), dispatcherProvider), AnalyticsRepo by analyticsRepo {
    val state = _state
    val countDown = stateSlice { countDown }
    val closeIconVisible = stateSlice { closeIconVisible }
    internal var showCloseButtonAlways = false

    private var videoPlayer: SLRVideoPlayer? = null
    var isVideoPlaying = false


    private fun proceedFactoid(factoid: Factoid) {
        viewModelScope.launch {
            // the factoid's own close timer, autoplay and auto close; the timer is cleared once
            // the close icon shows
            proceedFactoidTimer(factoid)
            // Runs inside the same coroutine, so countDown is cleared only after
            // proceedFactoidTimer returns.
            updateState { copy(countDown = null) }
        }
    }

    fun init(questionId: String, factoid: Factoid?, openedFromHistory: Boolean) {
        // Resets the shared flow to null before the event is logged or any factoid is handled.
        gamesRepo.getFactoidStateFlow().value = null
        triggerPollEvent(
            topicId = questionId,
            topicType = TopicType.POLLS_INSIGHT,
            commonKind = CommonKind.POLL_OPENED,
            pollSource = if (openedFromHistory) PollSource.INSIGHT_HISTORY else PollSource.INAPP
        )
        if (factoid != null) {
            updateState { copy(factoid = factoid) }
            // Only this preloaded path marks the question opened; the fetched path below does not.
            gamesRepo.markQuestionOpened(id = questionId)
            proceedFactoid(factoid)
        } else {
            viewModelScope.launch {
                // If no question comes back, state and timer are left untouched. If toFactoid
                // yields null, state gets a null factoid and no timer starts.
                gamesRepo.getQuestion(questionId, false)?.let { question ->
                    val factoid = question.toFactoid()
                    updateState {
                        copy(factoid = factoid)
                    }
                    factoid?.let { proceedFactoid(factoid = it) }
                }
            }
        }
    }

    fun getVideoPlayerView(
        context: Context,
        type: SLRVideoPlayerView.Type
    ): SLRVideoPlayerView? {
        return MelsaTor.videoPlayerProvider?.getVideoPlayerView(context, type)
    }

    /**
     * Later calls return the cached player even when a different video is passed. The result is
     * null if no provider is set.
     */
    fun getVideoPlayer(video: SLRVideo): SLRVideoPlayer? {
        if (videoPlayer == null) {
            videoPlayer = MelsaTor.videoPlayerProvider?.getVideoPlayer(
                video.url, video.type, video.mode
            )
        }
        return videoPlayer
    }


    private fun releaseVideoPlayer() {
        isVideoPlaying = false
        videoPlayer?.release()
        // Nulling the field lets a later getVideoPlayer build a fresh player.
        videoPlayer = null
    }

    fun setFullScreen(fullScreen: Boolean) {
        updateState { copy(fullScreen = fullScreen) }
    }

    override fun onCleared() {
        super.onCleared()
        releaseVideoPlayer()
    }

    fun setShowCloseButton() {
        // Nothing in this class resets the flag to false.
        showCloseButtonAlways = true
    }

}
