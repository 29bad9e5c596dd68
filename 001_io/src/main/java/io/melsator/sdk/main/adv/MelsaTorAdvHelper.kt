/*
 * Plays a chroma-keyed advertising video over a content view, hiding the content while the ad runs
 * and fading it back afterwards. start calls show, then showAdv, which builds a ChromaKeyVideoView
 * inside advertisingView, then arms a two-second coroutine that tears the ad down unless the
 * video's start listener cancels it first. Video end, load failure, timeout and stop each lead to
 * hide, which restores the content, notifies the navigator and invokes onHide.
 */
package io.melsator.sdk.main.adv

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Color
import android.net.Uri
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.uiScope
import io.melsator.common.extensions.visible
import io.melsator.common.utils.SLRLog
import io.melsator.common.views.alphavideoview.ChromaKeyVideoView
import io.melsator.sdk.main.AdvVideo
import io.melsator.sdk.main.MelsaTorNavigator
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class MelsaTorAdvHelper(
    private val contentView: FrameLayout,
    private val advertisingView: FrameLayout,
    private val melsaTorMainOverlayNavigator: MelsaTorNavigator?,
    private val onHide: () -> Unit
) {

    private fun show() {
        advertisingView.visible()
        // Alpha is zeroed so that the fade-in in hide starts from fully transparent.
        contentView.alpha = 0f
        contentView.invisible()
        melsaTorMainOverlayNavigator?.onAdvertisingStarted()
    }

    private fun hide(needDelay: Boolean) {
        contentView.visible()
        contentView
            .animate()
            .alpha(1f)
            .setDuration(ANIM_DURATION)
            .apply {
                // With needDelay the fade-in waits one ANIM_DURATION so the ad's own fade-out runs
                // first, e.g. true gives a 200 ms wait, then a 200 ms fade.
                startDelay = if (needDelay) ANIM_DURATION else 0L
            }
            .start()
        melsaTorMainOverlayNavigator?.onAdvertisingFinished()
        onHide.invoke()
    }

    private fun showAdv(videoHolder: FrameLayout, video: AdvVideo, onFinished: (Boolean) -> Unit) {
        SLRLog.i(TAG, "Load adv uri ${video.url}")
        // Keeps at most one player in the holder, which hideAdv relies on by inspecting only child
        // 0.
        videoHolder.removeAllViews()
        val mVideoView =
            ChromaKeyVideoView(getColor(video) ?: Color.GREEN, videoHolder.context)
        videoHolder.addView(mVideoView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        mVideoView.onResume()
        try {
            mVideoView.setVideoFromUri(Uri.parse(video.url))
        } catch (ex: Exception) {
            SLRLog.e(TAG, "Load adv uri ${video.url}", ex)
            videoHolder.removeView(mVideoView)
            // A URI that fails to load reports false, so hide fades the content in without delay.
            onFinished.invoke(false)
            return
        }
        mVideoView.setOnVideoStartedListener {
            SLRLog.i(TAG, "onVideoStarted")
            // Playback began, so the two-second timeout launched in start must not tear the ad
            // down.
            hideJob?.cancel()
            mVideoView.setOnVideoStartedListener(null)
            mVideoView.postDelayed({
                mVideoView.animate().alpha(1f).setDuration(ANIM_DURATION).start()
            }, ANIM_DURATION)
        }
        mVideoView.start()
        mVideoView.setOnVideoEndedListener {
            SLRLog.i(TAG, "onVideoEnded")
            // Reports true so that hide delays the content fade-in, then stops playback and
            // removes and releases the view once its fade-out ends.
            onFinished.invoke(true)
            mVideoView.setOnVideoEndedListener(null)
            mVideoView.onPause()
            mVideoView.stop()
            mVideoView
                .animate()
                .alpha(0f)
                .setDuration(ANIM_DURATION)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // animate() returns the view's shared animator, so the listener is cleared
                        // to keep later animations from repeating this teardown.
                        mVideoView.animate().setListener(null)
                        mVideoView.invisible()
                        videoHolder.removeView(mVideoView)
                        mVideoView.release()
                    }
                })
        }
    }

    private fun hideAdv(videoHolder: FrameLayout) {
        SLRLog.i(TAG, "hideAdv")
        // Does nothing when the holder is empty or holds another view type.
        if (videoHolder.childCount > 0 && videoHolder.getChildAt(0) is ChromaKeyVideoView) {
            val mVideoView = videoHolder.getChildAt(0) as ChromaKeyVideoView
            mVideoView.stop()
            videoHolder.invisible()
            videoHolder.removeAllViews()
        }
    }

    // Hides the ad if the video hasn't started in time; cancelled once playback starts.
    private var hideJob: Job? = null

    private fun getColor(video: AdvVideo): Int? {
        return kotlin.runCatching {
            // backgroundColor is stored without the leading '#'; runCatching turns a parse failure
            // into null, and showAdv then uses green.
            Color.parseColor("#${video.backgroundColor}")
        }.getOrNull()
    }

    fun start(adv: AdvVideo) {
        show()
        showAdv(advertisingView, adv) {
            hide(it)
        }
        // If uiScope is null, no timeout is armed and hideJob becomes null.
        hideJob = contentView.uiScope?.launch {
            delay(2000)
            hideAdv(advertisingView)
            hide(false)
        }
    }

    fun stop() {
        // Restores the content immediately, without waiting for any fade-out.
        hideAdv(advertisingView)
        hide(false)
    }

}
