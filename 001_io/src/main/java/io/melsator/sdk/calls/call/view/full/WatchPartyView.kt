/*
 * Full-screen watch party view that inflates its layout, hands its buttons to the base class and
 * animates three overlays: the control panel with toolbar and gradients, the participants' name
 * labels on the grid, and the share-link card with its dimming overlay. Each overlay has a State
 * that moves Inactive → Changing → Active or Inactive, and the controls and labels states report
 * each move to their listeners. Showing controls or labels starts a coroutine in uiScope that
 * hides them after a delay, and each new schedule cancels the previous one. Grid taps drive
 * controls and labels, and release stops jobs and listeners and hides the views.
 */
package io.melsator.sdk.calls.call.view.full

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.LayoutTransition
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.textview.MaterialTextView

import io.melsator.common.extensions.clearAndCancel
import io.melsator.common.extensions.uiScope
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.calls.call.WatchPartyParticipant
import io.melsator.sdk.calls.call.view.SLRWatchPartyControlView
import io.melsator.sdk.calls.call.view.State
import io.melsator.sdk.calls.call.view.WatchPartyBaseView
import io.melsator.sdk.calls.call.view.WatchPartyMessageView
import io.melsator.sdk.calls.call.view.WatchPartyVolumeControl
import io.melsator.sdk.databinding.SlrWatchPartyViewBinding

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Grid taps, the base-class show/hide calls and the auto-hide coroutines all end in the
 * run…Animation methods, which own the state changes.
 */
internal class WatchPartyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WatchPartyBaseView(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as the parent, so the layout's views become this view's children.
     */
    internal val binding = SlrWatchPartyViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Each override only forwards a binding view, resolved on first access, to the matching
     * abstract member of the base class.
     */
    final override val userVideoBtn: SLRWatchPartyControlView by lazy { binding.slUserVideoBtn }
    final override val microphoneBtn: SLRWatchPartyControlView by lazy { binding.slMicrophoneBtn }
    final override val callEndBtn: SLRWatchPartyControlView by lazy { binding.slEndBtn }
    final override val inviteBtn: SLRWatchPartyControlView by lazy { binding.slInviteBtn }
    final override val shareLinkBtn: AppCompatButton by lazy { binding.slShareLinkView.button }
    final override val openChatBtn: ImageButton by lazy { binding.slToolbarAction }
    final override val unreadCountTv: MaterialTextView by lazy { binding.slActionBadge }
    final override val inviteMessageView: WatchPartyMessageView by lazy { binding.slInviteMessageView }
    final override val volumeControlBtn: SLRWatchPartyControlView by lazy { binding.slVolumeBtn }
    final override val volumeControlBtnContainer: View by lazy { binding.slVolumeBtnContainer }
    final override val volumeControlView: WatchPartyVolumeControl by lazy { binding.slVolumeControl }
    final override val controlPanel: ConstraintLayout by lazy { binding.slControlPanel }
    final override val toolbarCloseIcon: AppCompatImageView by lazy { binding.slWatchPartyToolbarCloseImage }

    /**
     * At most one pending auto-hide per overlay, because each schedule cancels the job stored here
     * before replacing it.
     */
    private var autoHideControlsJob: Job? = null
    private var autoHideLabelsJob: Job? = null
    /**
     * Only the labels animator is kept, so a new labels animation can stop a running one; controls
     * and share-link animations are not kept and cannot be interrupted.
     */
    private var labelsAnimator: Animator? = null

    /**
     * Changing reports onStarted; settling reports onFinished with true only for Active.
     */
    internal val controlsVisibleState = State(State.Value.Inactive) { value ->
        if (value == State.Value.Changing) {
            onControlsAnimationListener?.onStarted()
        } else {
            onControlsAnimationListener?.onFinished(value == State.Value.Active)
        }
    }

    internal val nameLabelsVisibleState = State(State.Value.Inactive) { value ->
        if (value == State.Value.Changing) {
            onLabelsAnimationListener?.onStarted()
        } else {
            onLabelsAnimationListener?.onFinished(value == State.Value.Active)
        }
    }

    /**
     * No callback, so share-link transitions are not reported to any listener.
     */
    internal val shareLinkVisibleState = State(State.Value.Inactive)

    /**
     * Enabled gates the card, and shown keeps the last request so that setShareLinkEnabled can
     * apply it again.
     */
    private var isShareLinkEnabled = false
    private var isShareLinkShown = false
    /**
     * Set by setManagedEnabled; while true the toolbar and top gradient are left out of the
     * controls animations and are never hidden.
     */
    internal var isTopViewsAlwaysVisible = false

    init {
        binding.slGridView.apply {
            // A tap while controls are not Active shows them, and shows labels with a 10 s hide
            // without cutting into a running labels animation. A tap while they are Active hides
            // them and restarts the labels show with a 5 s hide.
            onTap = {
                val showControls = controlsVisibleState.getCurrent() != State.Value.Active
                this@WatchPartyView.showControls(showControls)
                if (showControls) {
                    this@WatchPartyView.showLabels(isShown = true, resetCurrent = false, autoHideDelay = 10000L)
                } else {
                    this@WatchPartyView.showLabels(isShown = true, resetCurrent = true, autoHideDelay = 5000L)
                }
            }
            isNamesVisible = { nameLabelsVisibleState.isPredictableActive() }
            onInteraction = { interactionListener?.invoke(it) }
            // Read through a lambda on each call, so a provider set on this view after init is
            // still used.
            videoRendererFactoryProvider = { this@WatchPartyView.videoRendererFactoryProvider?.invoke() }
        }
    }

    internal fun scheduleRunHideLabelsAnimation(autoHideDelay: Long) {
        autoHideLabelsJob?.cancel()
        // With no UI scope, uiScope gives null, the job stays null and no auto-hide happens.
        autoHideLabelsJob = uiScope?.launch {
            delay(autoHideDelay)
            // resetCurrent is false, so a hide that fires during a show animation is dropped.
            runLabelsAnimation(needShow = false, resetCurrent = false, autoHideDelay = 0L)
        }
    }

    /**
     * Runs participants' names animation
     *
     * @param needShow animate show/hide
     * @param resetCurrent if true, runs animation even if another one is in progress
     * @param autoHideDelay auto hide after provided time when showing
     */
    internal fun runLabelsAnimation(needShow: Boolean, resetCurrent: Boolean, autoHideDelay: Long) {
        // A request during a running animation is dropped unless resetCurrent forces it.
        if (nameLabelsVisibleState.getCurrent() == State.Value.Changing && resetCurrent.not()) {
            return
        }
        // The previous set is stopped before the state goes back to Changing.
        labelsAnimator?.clearAndCancel()
        nameLabelsVisibleState.apply(State.Value.Changing)
        // A pending hide is cancelled so it cannot fire in the middle of this animation.
        autoHideLabelsJob?.cancel()
        val animators = binding.slGridView.getNameLabelAnimators(needShow, 500L)
        // With no animators from the grid, the state jumps straight to its final value, and a show
        // still arms the auto-hide.
        if (animators == null) {
            nameLabelsVisibleState.apply(if (needShow) State.Value.Active else State.Value.Inactive)
            if (needShow) {
                scheduleRunHideLabelsAnimation(autoHideDelay)
            }
            return
        }
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animators.toList())
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The next auto-hide is armed only when the fade ends, so the delay counts from
                // the moment the labels are fully shown.
                nameLabelsVisibleState.apply(if (needShow) State.Value.Active else State.Value.Inactive)
                if (needShow) {
                    scheduleRunHideLabelsAnimation(autoHideDelay)
                }
            }
        })
        animatorSet.start()
        labelsAnimator = animatorSet
    }

    internal fun scheduleRunHideControlsAnimation(autoHideDelay: Long) {
        autoHideControlsJob?.cancel()
        autoHideControlsJob = uiScope?.launch {
            delay(autoHideDelay)
            runControlsAnimation(needShow = false, autoHideDelay = 0L)
        }
    }

    internal fun runControlsAnimation(needShow: Boolean, autoHideDelay: Long) {
        // No reset option: a second call during the 500 ms fade is ignored, for example a tap that
        // lands mid fade-in.
        if (controlsVisibleState.getCurrent() == State.Value.Changing) {
            return
        }
        controlsVisibleState.apply(State.Value.Changing)

        autoHideControlsJob?.cancel()

        // Local copy captured by the listeners below.
        val binding = binding
        // A show runs alpha 0→1 and a hide runs 1→0.
        val start = if (needShow) 0f else 1f
        val end = if (needShow) 1f else 0f

        val animators = listOf<Animator>().toMutableList()
        if (isTopViewsAlwaysVisible.not()) {
            // Made visible before fading, so a fade-in can be seen; a fade-out starts from views
            // that are already visible.
            binding.slWatchPartyToolbar.visible()
            animators += ValueAnimator.ofFloat(start, end).apply {
                addUpdateListener {
                    binding.slWatchPartyToolbar.alpha = it.animatedValue as Float
                }
                duration = 500L
            }
        }
        binding.slControlPanel.visible()
        animators += ValueAnimator.ofFloat(start, end).apply {
            addUpdateListener {
                binding.slControlPanel.alpha = it.animatedValue as Float
            }
            duration = 500L
        }
        if (isTopViewsAlwaysVisible.not()) {
            binding.slTopGradientView.visible()
            // The gradient's alpha is set to the start value up front, so it does not appear at
            // full opacity before the first frame.
            binding.slTopGradientView.alpha = start
            animators += ValueAnimator.ofFloat(start, end).apply {
                addUpdateListener {
                    binding.slTopGradientView.alpha = it.animatedValue as Float
                }
                duration = 500L
            }
        }
        binding.slBottomGradientView.visible()
        binding.slBottomGradientView.alpha = start
        animators += ValueAnimator.ofFloat(start, end).apply {
            addUpdateListener {
                binding.slBottomGradientView.alpha = it.animatedValue as Float
            }
            duration = 500L
        }
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animators.toList())
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // After a show, the hide is scheduled with autoHideDelay; after a hide, the views
                // are set gone so they leave the layout and take no touches.
                if (needShow) {
                    scheduleRunHideControlsAnimation(autoHideDelay)
                } else {
                    binding.slControlPanel.gone()
                    binding.slBottomGradientView.gone()
                    // The pinned top views stay visible when the top views are always visible.
                    if (isTopViewsAlwaysVisible.not()) {
                        binding.slTopGradientView.gone()
                        binding.slWatchPartyToolbar.gone()
                    }
                }
                // The final state is applied after the visibility changes, so listeners see the
                // finished layout.
                controlsVisibleState.apply(if (needShow) State.Value.Active else State.Value.Inactive)
            }
        })
        animatorSet.start()
    }

    private fun runShareLinkAnimation(needShow: Boolean) {
        // As with controls, a call during the fade is ignored, and showShareLink will not retry it
        // later.
        if (shareLinkVisibleState.getCurrent() == State.Value.Changing) {
            return
        }
        shareLinkVisibleState.apply(State.Value.Changing)

        val binding = binding
        val start = if (needShow) 0f else 1f
        val end = if (needShow) 1f else 0f

        val animators = listOf<Animator>().toMutableList()

        // Both views are shown and reset to the start alpha, so a hide also fades from 1 even if
        // something else changed their alpha.
        binding.slOverlayView.visible()
        binding.slShareLinkView.visible()
        binding.slOverlayView.alpha = start
        binding.slShareLinkView.alpha = start
        animators += ValueAnimator.ofFloat(start, end).apply {
            addUpdateListener {
                binding.slShareLinkView.alpha = it.animatedValue as Float
            }
            duration = 500L
        }
        animators += ValueAnimator.ofFloat(start, end).apply {
            addUpdateListener {
                binding.slOverlayView.alpha = it.animatedValue as Float
            }
            duration = 500L
        }
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animators.toList())
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Set gone only after a hide, once the fade has finished.
                if (needShow.not()) {
                    binding.slOverlayView.gone()
                    binding.slShareLinkView.gone()
                }
                shareLinkVisibleState.apply(if (needShow) State.Value.Active else State.Value.Inactive)
            }
        })
        animatorSet.start()
    }

    override fun release() {
        // Listeners are cleared first, so the state resets below notify nobody.
        onControlsAnimationListener = null
        onLabelsAnimationListener = null
        interactionListener = null

        controlsVisibleState.apply(State.Value.Inactive)
        nameLabelsVisibleState.apply(State.Value.Inactive)
        shareLinkVisibleState.apply(State.Value.Inactive)
        autoHideControlsJob?.cancel()
        autoHideLabelsJob?.cancel()
        // Controls and share-link animations are not cancelled here, because only the labels
        // animator is kept.
        labelsAnimator?.clearAndCancel()

        binding.apply {
            slControlPanel.gone()
            slVolumeControl.gone()
            slBottomGradientView.gone()
            if (isTopViewsAlwaysVisible.not()) {
                slTopGradientView.gone()
                slWatchPartyToolbar.gone()
            }
            slGridView.release()
        }
    }

    override fun setCustomLayoutTransition(layoutTransition: LayoutTransition) {
        binding.slGridView.setCustomLayoutTransition(layoutTransition)
    }

    override fun setTouchEnabled(isEnabled: Boolean) {
        binding.slGridView.setTouchEnabled(isEnabled)
    }

    override fun setManagedEnabled(isEnabled: Boolean) {
        val binding = binding
        // When enabled, the toolbar and top gradient are pinned fully opaque. Turning it off does
        // not hide them; they stay until the next controls hide.
        isTopViewsAlwaysVisible = isEnabled
        if (isTopViewsAlwaysVisible) {
            binding.slWatchPartyToolbar.visible()
            binding.slTopGradientView.visible()
            binding.slWatchPartyToolbar.alpha = 1f
            binding.slTopGradientView.alpha = 1f
        }
        // Managed mode swaps the banner for the toolbar action, and the share button for the
        // subtitle, and sets a different description.
        binding.slBanner.visibleIf(isEnabled.not())
        binding.slToolbarAction.visibleIf(isEnabled)
        binding.slShareLinkView.subtitle.visibleIf(isEnabled)
        binding.slShareLinkView.button.visibleIf(isEnabled.not())
        binding.slShareLinkView.description.text =
            context.getString(if (isEnabled) R.string.slr_invite_your_fantasy_league_friends else R.string.slr_please_wait_your_friends)
    }

    override fun setParticipantsEnabled(isEnabled: Boolean) {
        binding.slGridView.visibleIf(isEnabled)
    }

    override fun setShareLinkEnabled(isEnabled: Boolean) {
        this.isShareLinkEnabled = isEnabled
        // Applies the last show request under the new flag, for example a show requested while
        // disabled appears once the card is enabled.
        showShareLink(isShareLinkShown)
    }

    override fun setAdvIcons(bannerUrl: String?, sponsorUrl: String?) {
        // A null URL leaves the banner's current image in place.
        if (bannerUrl != null) {
            binding.slBanner.loadUrl(bannerUrl)
        }
    }

    override fun showControls(isShown: Boolean) {
        // If controls are already Active, showing only restarts the 5 s hide timer without
        // animating. Hiding animates only from Active.
        val current = controlsVisibleState.getCurrent(skipChanging = true)
        if (isShown) {
            if (current == State.Value.Active) {
                scheduleRunHideControlsAnimation(5000L)
            } else {
                runControlsAnimation(needShow = true, autoHideDelay = 5000L)
            }
        } else if (current == State.Value.Active) {
            runControlsAnimation(needShow = false, autoHideDelay = 0L)
        }
    }

    override fun showLabels(isShown: Boolean, resetCurrent: Boolean, autoHideDelay: Long) {
        val current = nameLabelsVisibleState.getCurrent(skipChanging = true)
        if (isShown) {
            if (current == State.Value.Active) {
                // Already Active but mid-animation: the animation runs again, and resetCurrent
                // decides whether it interrupts. When settled, only the hide timer is restarted
                // with the new delay.
                if (nameLabelsVisibleState.getCurrent() == State.Value.Changing) {
                    runLabelsAnimation(true, resetCurrent, autoHideDelay)
                } else {
                    scheduleRunHideLabelsAnimation(autoHideDelay)
                }
            } else {
                runLabelsAnimation(true, resetCurrent, autoHideDelay)
            }
        } else if (current == State.Value.Active) {
            // A hide passes resetCurrent through, so it can cut short a running show.
            runLabelsAnimation(false, resetCurrent, 0L)
        }
    }

    override fun showShareLink(isShown: Boolean) {
        this.isShareLinkShown = isShown
        val current = shareLinkVisibleState.getCurrent(skipChanging = true)
        // The request is saved even when the card is disabled. A show starts only from Inactive,
        // and a hide happens for any request while the card is Active.
        if (isShown && isShareLinkEnabled) {
            if (current == State.Value.Inactive) {
                runShareLinkAnimation(needShow = true)
            }
        } else if (current == State.Value.Active) {
            runShareLinkAnimation(needShow = false)
        }
    }

    override fun setParticipants(participants: List<WatchPartyParticipant>) {
        binding.slGridView.setParticipants(participants)
    }

    override fun setTitle(title: String?, activeCount: Int, isCounterAvailable: Boolean) {
        binding.apply {
            slShareLinkView.title.text = title
            textContent.apply {
                slrTitle.text = title
                slrParticipantsCount.text =
                    if (isCounterAvailable) resources.getString(R.string.slr_participants_online, activeCount.toString()) else ""
                slrParticipantsDivider.visibleIf(isCounterAvailable && title.orEmpty().isNotEmpty())
                slrParticipantsCount.visibleIf(isCounterAvailable && title.orEmpty().isNotEmpty())
            }
        }
    }

}
