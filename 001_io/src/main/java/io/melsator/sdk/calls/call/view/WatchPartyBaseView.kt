/*
 * An abstract contract for the watch party screen. Subclasses supply the control buttons, the chat
 * button with its unread counter, the volume control, the invite message view and the control
 * panel. They also implement the title, controls, labels, share link, participant list and
 * enabled-state setters, as well as release. Callers wire behaviour through the public callback
 * fields.
 */
package io.melsator.sdk.calls.call.view

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textview.MaterialTextView
import io.melsator.sdk.SLRWatchPartyVideoRendererFactory
import io.melsator.sdk.calls.call.WatchPartyParticipant
import io.melsator.sdk.model.analytics.InteractionActionType

internal abstract class WatchPartyBaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Receives interaction events reported by the view; when it is null, no one is notified.
     */
    var interactionListener: ((InteractionActionType) -> Unit)? = null
    /**
     * Held as a function, so a factory is obtained only when a subclass invokes it.
     */
    var videoRendererFactoryProvider: (() -> SLRWatchPartyVideoRendererFactory)? = null
    /**
     * These two listeners are separate hooks for control and label animations.
     */
    var onControlsAnimationListener: StateAnimationListener? = null
    var onLabelsAnimationListener: StateAnimationListener? = null

    abstract val userVideoBtn: SLRWatchPartyControlView

    abstract val microphoneBtn: SLRWatchPartyControlView

    abstract val callEndBtn: SLRWatchPartyControlView

    abstract val inviteBtn: SLRWatchPartyControlView

    abstract val shareLinkBtn: AppCompatButton

    abstract val openChatBtn: ImageButton

    abstract val unreadCountTv: MaterialTextView

    abstract val inviteMessageView: WatchPartyMessageView

    abstract val volumeControlBtn: SLRWatchPartyControlView

    abstract val volumeControlBtnContainer: View

    abstract val volumeControlView: WatchPartyVolumeControl

    abstract val controlPanel: ConstraintLayout

    /**
     * Nullable, so a subclass may have no toolbar close icon.
     */
    abstract val toolbarCloseIcon: AppCompatImageView?

    abstract fun setTitle(
        title: String?,
        activeCount: Int,
        isCounterAvailable: Boolean,
    )

    /**
     * The state changes below are all declared abstract, so each subclass decides how to apply
     * them to its own layout.
     */
    abstract fun showControls(isShown: Boolean)

    abstract fun showLabels(
        isShown: Boolean,
        resetCurrent: Boolean,
        autoHideDelay: Long,
    )

    abstract fun showShareLink(isShown: Boolean)

    abstract fun setAdvIcons(bannerUrl: String?, sponsorUrl: String?)

    abstract fun setParticipants(participants: List<WatchPartyParticipant>)

    abstract fun setTouchEnabled(isEnabled: Boolean)

    abstract fun setParticipantsEnabled(isEnabled: Boolean)

    abstract fun setShareLinkEnabled(isEnabled: Boolean)

    abstract fun setManagedEnabled(isEnabled: Boolean)

    open fun setCustomLayoutTransition(layoutTransition: LayoutTransition) {
        // Intentionally empty. Override in subclasses to customize animations.
    }

    /**
     * Subclasses implement teardown here, for example releasing participant cells.
     */
    abstract fun release()
}
