/*
 * A base cell that renders one watch party participant: name, avatar, mute and speaker indicators,
 * a ripple, and the view of a shared video renderer. showParticipant compares the incoming
 * participant with the one last shown and updates only the views whose inputs changed, then stores
 * it as the current participant. Video is attached only while the cell is visible and the
 * participant has video and a userId; otherwise the renderer's view is hidden and detached and the
 * avatar takes its place. Changing isVisibleCell re-runs avatar and video setup for the current
 * participant, and release detaches the video and clears the renderer and participant.
 */
package io.melsator.sdk.calls.call.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.views.SLRAcronymDrawable
import io.melsator.sdk.SLRWatchPartyVideoRenderer
import io.melsator.sdk.calls.call.WatchPartyParticipant
import io.melsator.sdk.profile.loadUserAvatar

internal abstract class WatchPartyBaseParticipantView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set from outside; while it is null, showVideo and release skip all video work.
     */
    var videoRenderer: SLRWatchPartyVideoRenderer? = null

    protected abstract val nameView: TextView

    protected abstract val avatarView: ImageView

    protected abstract val mutedView: View

    protected abstract val speakerView: View

    protected abstract val rippleView: WaveRippleView

    var participant: WatchPartyParticipant? = null
        private set

    var isVisibleCell: Boolean = false
        set(value) {
            // The setter reacts only to a real change and only after a participant has been shown,
            // so assigning the same value twice does not reload the avatar or video.
            val isAfterUpdate = field != value
            field = value
            participant?.let { if (isAfterUpdate) updateCellVisibility(it) }
        }

    abstract fun addVideoView(view: View)

    open fun showParticipant(newParticipant: WatchPartyParticipant) {
        val oldParticipant = participant

        if (oldParticipant?.name != newParticipant.name) {
            nameView.text = newParticipant.name
        }

        // The avatar also reloads when neither participant has an avatar but the name changed,
        // because the placeholder acronym is built from the name: with both avatars null, "Ann" to
        // "Bob" must redraw the acronym.
        if (oldParticipant?.avatar != newParticipant.avatar ||
            (oldParticipant?.avatar.isNullOrEmpty() && newParticipant.avatar.isNullOrEmpty() && oldParticipant?.name != newParticipant.name)
        ) {
            showAvatar(newParticipant)
        } else {
            updateAvatarVisibility(newParticipant)
        }

        // A first show (no old participant) always sets the muted indicator.
        if (oldParticipant == null || oldParticipant.isMuted != newParticipant.isMuted) {
            mutedView.visibleIf(newParticipant.isMuted)
        }

        // A userId change forces a rebind, so the renderer shows the new user's stream even if
        // hasVideo is unchanged.
        if (oldParticipant == null
            || oldParticipant.hasVideo != newParticipant.hasVideo
            || oldParticipant.userId != newParticipant.userId
        ) {
            showVideo(newParticipant)
        }

        // The speaker indicator and ripple are recomputed on every call; the ripple appears only
        // for an unmuted active speaker without video.
        speakerView.visibleIf(!newParticipant.isMuted && newParticipant.isActiveSpeaker)
        if (!newParticipant.isMuted && !newParticipant.hasVideo && newParticipant.isActiveSpeaker) {
            showRipple()
        } else {
            hideRipple()
        }

        // Assigned last so that every comparison above sees the previously shown participant.
        participant = newParticipant
    }

    /**
     * Called by the isVisibleCell setter to redo avatar and video for the new visibility.
     */
    open fun updateCellVisibility(participant: WatchPartyParticipant) {
        showAvatar(participant)
        showVideo(participant)
    }

    open fun showAvatar(participant: WatchPartyParticipant) {
        avatarView.loadUserAvatar(
            avatar = participant.avatar,
            username = participant.name,
            placeholder = participant.name?.let { SLRAcronymDrawable(it, context) }
        )
        updateAvatarVisibility(participant)
    }

    private fun showVideo(participant: WatchPartyParticipant) {
        videoRenderer?.let { renderer ->
            val userId = participant.userId
            // The renderer is told which user to show before its view is read, and that view may
            // still be null afterwards.
            if (isVisibleCell && participant.hasVideo && userId != null) {
                renderer.show(userId = userId)
                val videoView = renderer.view
                if (videoView != null) {
                    // A View can have only one parent, so it is removed from any previous cell
                    // before addVideoView; adding it while attached elsewhere would throw.
                    detachVideoViewFromParent(videoView)
                    addVideoView(videoView)
                    videoView.visible()
                }
            } else {
                renderer.view?.let { videoView ->
                    videoView.gone()
                    detachVideoViewFromParent(videoView)
                }
            }
        }
    }

    /**
     * Detaches and hides the video first, then drops the renderer and participant, so the next
     * showParticipant is treated as a first show.
     */
    fun release() {
        videoRenderer?.let { renderer ->
            renderer.view?.let { videoView ->
                videoView.gone()
                detachVideoViewFromParent(videoView)
            }
            renderer.hide()
        }
        videoRenderer = null
        participant = null
    }

    private fun updateAvatarVisibility(participant: WatchPartyParticipant) {
        // The avatar is hidden only while the participant has video and the cell is visible.
        avatarView.visibleIf(!participant.hasVideo || !isVisibleCell)
    }

    private fun showRipple() {
        rippleView.visible()
        rippleView.showRipple()
    }

    private fun hideRipple() {
        rippleView.hideRipple()
        rippleView.gone()
    }

    private fun detachVideoViewFromParent(videoView: View) {
        (videoView.parent as? ViewGroup)?.removeView(videoView)
    }
}
