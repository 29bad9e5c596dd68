/*
 * Runs one promotion on screen. It loads the promotion from the repository, publishes its banner,
 * video, image and button through a single PromotionState, and then plays its queue of gams one at
 * a time. A video player listener turns playback changes into tracking events, sent through one
 * TrackEventProcessor per gam. When a video ends, the listener moves on to the next gam. init()
 * must be called to load the promotion. The player is created lazily by getVideoPlayer and
 * released on every gam change, on dismissal and when the view model is cleared.
 */
package io.melsator.sdk.main.promotion

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.google.common.collect.Queues
import io.melsator.common.data.vast.toHMS
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.PlayerEvents
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.utils.SLRLog
import io.melsator.common.views.video.SLRVideo
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.PollSource
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.games.Banner
import io.melsator.sdk.model.games.CloseTimer
import io.melsator.sdk.model.games.PromotionType
import io.melsator.sdk.repository.advertising.GooglePalRepo
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.promotion.PromotionRepo
import java.util.Deque
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * All AnalyticsRepo calls made on this view model are delegated to analyticsRepo.
 */
internal class PromotionsViewModel(
    private val promotionRepo: PromotionRepo,
    private val gogglePalRepo: GooglePalRepo,
    private val analyticsRepo: AnalyticsRepo,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
) :
    SLRViewModel<PromotionState>(PromotionState(), dispatcherProvider),
    AnalyticsRepo by analyticsRepo {

    val state: Flow<PromotionState> = _state
    /**
     * filterNotNull means collectors never see this slice reset to null, only non-null values.
     */
    val lBarBanner = stateSlice { lBarBanner }.filterNotNull()
    val logo = stateSlice { logo }.filterNotNull()
    val whyAd = stateSlice { whyAd }.filterNotNull()
    val promotionType = stateSlice { type }
    /**
     * Pairs the current button with the send-to-user button from the promotion options held in
     * state.
     */
    val button = stateSlice { button to promotion?.options?.sendToUserButton }
    val banner = stateSlice { banner }.filterNotNull()
    val video = stateSlice { video }
    val imageUrl = stateSlice { imageUrl }
    val fullScreen = stateSlice { fullScreen }
    val countDown = stateSlice { countDown }
    val isSkipVisible = stateSlice { isSkipVisible }
    val gamOfPlayed = stateSlice { gamOfPlayed }
    val overlaySwipeEnable = stateSlice { overlaySwipeEnable }
    val closeIconVisible = stateSlice { closeIconVisible }
    val isSendToSuccess = stateSlice { isSendToSuccess }.filterNotNull()
    val isMuted = stateSlice { isMuted }.filterNotNull()

    var isVideoPlaying = false

    /**
     * Null means no close timer is running. setGam relies on this to decide whether the close icon
     * may show once the gams run out.
     */
    internal var timerJob: Job? = null

    /**
     * Remaining gams, taken from the head. Once it is empty, setGam sets currentGam to null.
     */
    internal var _gams: Deque<Gam>? = null
    private var currentGam: Gam? = null
    private var _promotion: Promotion? = null

    private var videoTimePlayJob: Job? = null
    internal var videoPlayer: SLRVideoPlayer? = null

    /**
     * Stays true until the first isPlaying=true callback after a player is released. It decides
     * START versus RESUME and whether READY counts as a rewind.
     */
    private var isFirstPlay = true
    internal var isVideoEnded: Boolean = false
    private var trackEventProcessor: TrackEventProcessor? = null
    /**
     * Set only by setShowCloseButton. While true, no close timer is started and the close icon is
     * forced visible.
     */
    private var showCloseButtonAlways: Boolean = false

    /**
     * Keeps state.promotion in step with the repository. _promotion is filled separately, only by
     * init().
     */
    init {
        viewModelScope.launch {
            promotionRepo.observePromotion().collectLatest { promotion ->
                updateState { copy(promotion = promotion) }
            }
        }
    }

    /**
     * Resets the counter to 0 of N before setGam increments it. For example, 3 gams give (0,3) and
     * then (1,3) for the first gam. Returns null when the promotion has no gams.
     */
    private fun setGams(promotion: Promotion) = promotion.gams?.let { gams ->
        updateState { copy(gamOfPlayed = 0 to (promotion.gams?.size ?: 0)) }

        // Copies the list into a deque, so polling does not touch promotion.gams.
        _gams = Queues.newArrayDeque(gams)
        val autoPlay = _promotion?.options?.autoPlayVideo

        setGam(autoPlay)
    }

    /**
     * The default isAutoPlay is read when the call is made, so skip() and the ENDED callback pick
     * up the current options.
     */
    private fun setGam(isAutoPlay: Boolean? = _promotion?.options?.autoPlayVideo) {
        val gam = _gams?.poll()
        SLRLog.i(PromotionsViewModel::class.simpleName, "Next gam $gam")
        SLRLog.i(PromotionsViewModel::class.simpleName, "Next _gams $_gams")
        currentGam = gam

        // Sent through the previous gam's processor, because trackEventProcessor is only replaced
        // below. On the very first call the processor is null and nothing is sent.
        trackEvent(PromotionEvent.BREAK_END)

        if (gam != null) {
            // Releasing first detaches the listener from the old player and resets isFirstPlay, so
            // the next play reports START.
            releaseVideoPlayer()
            trackEventProcessor = TrackEventProcessor(gam.trackingEvents, gogglePalRepo)
            trackEvent(PromotionEvent.BREAK_START)
            trackEvent(PromotionEvent.CREATE_VIEW)
            val video = getVideo(gam.banner)

            SLRLog.i(PromotionsViewModel::class.simpleName, "Next video $video")

            updateState {
                copy(
                    banner = gam.banner,
                    whyAd = gam.promotionWhyAd,
                    button = gam.banner.button,
                    video = video,
                    imageUrl = getImageUrl(gam.banner),
                    isSkipVisible = false,
                    gamOfPlayed = gamOfPlayed?.let { it.first + 1 to it.second },
                )
            }

            // StartPlay is sent 500 ms after the state update above.
            if (isAutoPlay == true) {
                viewModelScope.launch {
                    delay(500)
                    _viewEvents.send(PlayerEvents.StartPlay)
                }
            }
        } else {
            // The queue is exhausted: swiping is enabled, and the close icon shows only if no
            // close timer is running.
            updateState {
                copy(
                    overlaySwipeEnable = true,
                    closeIconVisible = timerJob == null,
                )
            }
        }
    }

    private fun setPromotion(promotion: Promotion, additionalBanner: Banner?) {
        // Promotions without options are not applied at all.
        val options = promotion.options ?: return

        val video = getVideo(options.banner)

        updateState {
            copy(
                promotion = promotion,
                type = promotion.type,
                logo = promotion.logoMode to options.sponsorship,
                lBarBanner = additionalBanner,
                button = promotion.button,
                banner = options.banner,
                video = video,
                imageUrl = getImageUrl(options.banner),
            )
        }

        if (showCloseButtonAlways) {
            updateState {
                copy(closeIconVisible = true)
            }
        } else {
            viewModelScope.launch {
                // The close icon shows right away only when there is neither a video nor a close
                // timer; otherwise it is hidden here.
                updateState { copy(closeIconVisible = video == null && options.closeTimer == null) }
            }
        }
        viewModelScope.launch { PromotionAutoStart(options, video, this@PromotionsViewModel).run() }
    }

    /**
     * Counts down from seconds (PromotionTimerLoop: an autoplayed video's countdown runs while it
     * plays), then shows the close icon, or closes the promotion when its timer closes
     * automatically. When the close button is set to always show, no timer runs.
     */
    internal fun startTimer(timer: CloseTimer, seconds: Int, isAutoPlay: Boolean) {
        if (showCloseButtonAlways) {
            return
        }

        // The job is kept so that onIsPlayingChanged can cancel the countdown while an autoplayed
        // video is paused.
        timerJob = viewModelScope.launch { PromotionTimerLoop(seconds, this@PromotionsViewModel, isAutoPlay, timer).run() }
    }

    /**
     * A null or empty URL makes the video count as absent. getImageUrl below follows the same
     * rule.
     */
    private fun getVideo(banner: Banner) = if (banner.video.url.isNullOrEmpty()) null else banner.video

    internal fun getImageUrl(banner: Banner) = if (banner.imageUrl.isNullOrEmpty()) null else banner.imageUrl

    /**
     * Runs only for external ads. Any earlier loop is cancelled, so only one polls at a time. The
     * loop ends when the player stops playing and is restarted on the next isPlaying=true.
     */
    private fun startObserverPlayVideoTracking() {
        if (_promotion?.type != PromotionType.PROMOTION_TYPE_EXTERNAL_AD) {
            return
        }
        videoTimePlayJob?.cancel()
        val player = videoPlayer ?: return
        videoTimePlayJob = viewModelScope.launch {
            val gam = currentGam

            while (player.isPlaying()) {
                // Whole seconds by integer division. For example, 30000 ms and 12500 ms give 30
                // and 12, so the countdown is 30-1-12=17 seconds, formatted by toHMS.
                val duration = player.getDuration() / 1000
                val currentTime = player.getCurrentPosition() / 1000
                val playTime = (duration - 1 - currentTime).toHMS()
                // False when there is no current gam or no skipAt. Otherwise true once the
                // position reaches skipAt.
                val skippable = gam?.skipAt?.let { currentTime >= it.toLong() } == true

                updateState { copy(countDown = playTime, isSkipVisible = skippable) }

                SLRLog.i(this::class.simpleName, "Duration duration $duration currentTime $currentTime")

                // For a 30-second video the marks are 7, 15 and 23. An event fires on any tick
                // whose whole-second position equals its mark. If marks coincide, the first
                // matching branch wins.
                when (currentTime) {
                    duration / 4 -> trackEvent(PromotionEvent.FIRST_QUARTILE)
                    duration / 2 -> trackEvent(PromotionEvent.MIDPOINT)
                    duration - duration / 4 -> trackEvent(PromotionEvent.THIRD_QUARTILE)
                }

                delay(1000)
            }
        }
    }

    /**
     * Does nothing until a gam has created a processor, so promotions without gams send no
     * tracking events.
     */
    private fun trackEvent(type: PromotionEvent) {
        trackEventProcessor?.trackEvent(type)
    }

    private fun releaseVideoPlayer() {
        isVideoPlaying = false
        releasePlayer()
        isFirstPlay = true
    }

    /**
     * The listener is removed before release, so the old player stops calling back into this view
     * model.
     */
    private fun releasePlayer() {
        videoPlayer?.removeListener(sLRVideoPlayerListener)
        videoPlayer?.release()
        videoPlayer = null
    }

    fun init() {
        promotionRepo.markQuestion()

        viewModelScope.launch {
            // Reads the current value once rather than collecting; returns if nothing is loaded
            // yet.
            val promotion = promotionRepo.observePromotion().value ?: return@launch
            _promotion = promotion
            // triggerEvent reads the promotion from state, filled by the collector in the init
            // block, not from _promotion.
            triggerEvent(CommonKind.POLL_OPENED)
            SLRLog.i(this::class.simpleName, "Observe promotion $promotion")
            // Only L-bar promotions carry an additional banner into state.
            val additionalBanner = if (promotion.type.isLbar()) {
                promotion.options?.additionalBanner
            } else {
                null
            }

            promotion.options?.let {
                setPromotion(promotion, additionalBanner)
            }
            // Runs after setPromotion, so the first gam's banner, button, video and image
            // overwrite the promotion's own.
            promotion.gams?.let { setGams(promotion) }
        }
    }

    /**
     * Returns null when MelsaTor has no video player provider.
     */
    fun getVideoPlayerView(context: Context, type: SLRVideoPlayerView.Type) = MelsaTor.videoPlayerProvider?.getVideoPlayerView(context, type)

    /**
     * Reuses the current player. Otherwise it asks the provider for one and attaches the listener;
     * it returns null without a provider.
     */
    fun getVideoPlayer(video: SLRVideo): SLRVideoPlayer? = videoPlayer ?: let {
        val _videoPlayer = MelsaTor.videoPlayerProvider?.getVideoPlayer(video.url, video.type, video.mode)
        _videoPlayer?.addListener(sLRVideoPlayerListener)
        videoPlayer = _videoPlayer
        _videoPlayer
    }

    private val sLRVideoPlayerListener = object : SLRVideoPlayer.Listener {
        override fun onPlayerStateChanged(state: SLRVideoPlayer.State) {
            when (state) {
                SLRVideoPlayer.State.READY -> {
                    // A READY after the first play has started is tracked as REWIND.
                    if (!isFirstPlay) {
                        trackEvent(PromotionEvent.REWIND)
                    }
                }
                SLRVideoPlayer.State.ENDED -> {
                    updateState { copy(countDown = null) }
                    trackEvent(PromotionEvent.COMPLETE)
                    _promotion?.let {
                        // currentGam is still the gam that just ended, so the vote is sent only
                        // when no gam was playing.
                        if (currentGam == null) {
                            analyticsRepo.triggerPollEvent(
                                it.questionId,
                                TopicType.POLLS_PROMOTION,
                                CommonKind.POLL_VOTE,
                                it.eventId,
                                pollSource = PollSource.INAPP,
                                topicSubType = it.type.toTopicSubType()
                            )
                        }
                    }
                    videoTimePlayJob?.cancel()
                    isVideoPlaying = false
                    // Advances to the next gam, which releases this player if one remains.
                    // isVideoEnded is set only afterwards.
                    setGam()
                    isVideoEnded = true
                }
                else -> {}
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            val autoPlay = _promotion?.options?.autoPlayVideo == true
            if (isPlaying) {
                startObserverPlayVideoTracking()
                triggerEvent(CommonKind.AD_VIDEO_PLAYED)

                // When an autoplayed video resumes, the close timer restarts from the seconds left
                // in countDown.
                if (!isFirstPlay && autoPlay && !isVideoEnded) {
                    currentState.countDown?.let { seconds ->
                        _promotion?.options?.let { options -> options.closeTimer?.let { startTimer(it, seconds.toInt(), autoPlay) } }
                    }
                }
            } else {
                // Pausing an autoplayed video stops its close timer. After the video ends, the
                // timer is left running.
                if (autoPlay && !isVideoEnded) {
                    timerJob?.cancel()
                    timerJob = null
                }
            }

            // Yields START for the first play of a player, then RESUME or PAUSE for every later
            // change.
            val event = if (isFirstPlay && isPlaying) {
                isFirstPlay = false
                PromotionEvent.START
            } else if (isPlaying) {
                PromotionEvent.RESUME
            } else {
                PromotionEvent.PAUSE
            }

            trackEvent(event)
        }

        override fun onPlayerError(cause: Throwable?) {
        }
    }

    fun triggerEvent(kind: CommonKind) {
        // Sends nothing once dismissPopup has cleared the promotion from state.
        val promotion = _state.value.promotion ?: return

        analyticsRepo.triggerPollEvent(
            promotion.questionId,
            TopicType.POLLS_PROMOTION,
            kind,
            promotion.eventId,
            pollSource = PollSource.INAPP,
            topicSubType = promotion.type.toTopicSubType()
        )
    }

    fun dismissPopup() {
        releaseVideoPlayer()
        updateState {
            copy(promotion = null, video = null)
        }
        // Still reaches the current gam's processor, because only the player is released above.
        trackEvent(PromotionEvent.CLOSE)
    }

    fun setFullScreen(isFullScreen: Boolean) {
        updateState { copy(fullScreen = isFullScreen) }
        val event = if (isFullScreen) {
            PromotionEvent.FULLSCREEN
        } else {
            PromotionEvent.EXIT_FULLSCREEN
        }

        trackEvent(event)
    }

    fun skip() {
        trackEvent(PromotionEvent.SKIP)
        // setGam sends BREAK_END and loads the next gam at once. The delayed check then sends
        // Close if no gam was left.
        setGam()

        viewModelScope.launch {
            delay(500)
            if (currentGam == null) {
                _viewEvents.send(PlayerEvents.Close)
            }
        }
    }

    fun sendTo() {
        val promotion = _promotion

        val sendToUserButton = promotion?.options?.sendToUserButton

        // Needs init() to have loaded a promotion whose options include a send-to-user button;
        // otherwise nothing is sent.
        if (promotion != null && sendToUserButton != null) {
            viewModelScope.launch {
                // isSendToSuccess becomes true only on success. Other results leave it unchanged.
                promotionRepo.sendTo(sendToUserButton.userAccountInfo, promotion.questionId)
                    .consume { updateState { copy(isSendToSuccess = true) } }
            }
        }
    }

    fun setShowCloseButton() {
        showCloseButtonAlways = true
    }

    fun muteToggle() {
        // Toggles only once isMuted has a value; while it is null, nothing happens.
        currentState.isMuted?.let { muted ->
            updateState { copy(isMuted = !muted) }
        }
    }

    override fun onCleared() {
        // Repository and player are released before the base class clears the view model.
        promotionRepo.clear()
        releaseVideoPlayer()
        super.onCleared()
    }
}
