/*
 * Runs the watch party overlay screen. On creation it either starts the requested party or, if a
 * different one is already held, asks through a switch dialog. Starting runs a permission chain
 * (phone state, then Bluetooth, microphone and camera) that moves on whether each request is
 * granted or denied, and ends by invoking WatchPartyCameraInit. Once the view exists, setupUi
 * wires view callbacks into the view model, host options are applied, and bind collects view model
 * flows back into the view. Tooltips stay off until one of two 2-second jobs sets
 * isTooltipsEnabled, and onDestroyView resets that state so each new view starts over.
 */
package io.melsator.sdk.calls.call

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.VisibleForTesting
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import io.melsator.common.extensions.clearAndCancel
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.getScreenSize
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.visibleIf
import io.melsator.common.permissions.PermissionManager
import io.melsator.common.utils.PermissionsUtil
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.SLRAppHost.Tooltip.WatchParty.Landscape
import io.melsator.sdk.SLRAppHost.Tooltip.WatchParty.Portrait
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.ShowCustomError
import io.melsator.sdk.base.SdkHostOptionsChangeListener
import io.melsator.sdk.base.findSdkHost
import kotlinx.coroutines.flow.emptyFlow
import io.melsator.sdk.base.resoleAttributeResId
import io.melsator.sdk.base.uiScope
import io.melsator.sdk.calls.call.view.StateAnimationListener
import io.melsator.sdk.calls.call.view.WatchPartyBaseView
import io.melsator.sdk.calls.call.view.WatchPartyTooltipHandler
import io.melsator.sdk.calls.call.view.minified.Side
import io.melsator.sdk.calls.call.view.minified.WatchPartyMinifiedView
import io.melsator.sdk.calls.call.view.minified.toUI
import io.melsator.sdk.databinding.SlrFragmentWatchPartyBinding
import io.melsator.sdk.invitecontacts.ShareInviteMessage
import io.melsator.sdk.invitecontacts.shareInviteMessageWithCallback
import io.melsator.sdk.main.DuckingRequest
import io.melsator.sdk.main.getCustomLayoutTransition
import io.melsator.sdk.messaging.chat.ManagedChatFragmentArgs
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.usecases.InviteTemplate
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Also listens for host option changes and for the result of the switch dialog, which both end up
 * in the overrides at the bottom of the class.
 */
internal class WatchPartyFragment :
    OverlayFragment(R.layout.slr_fragment_watch_party, SlrFragmentWatchPartyBinding::bind),
    SdkHostOptionsChangeListener, SwitchWatchPartyDialogFragment.ResultListener {

    /**
     * Created at construction and handed to every PermissionsUtil request in the start chain,
     * including the camera step that runs on a fragment passed in as an argument.
     */
    private val permissionManager = PermissionManager.from(this)

    /**
     * Scoped to the fragment from ownerProducer, by default the grandparent, so state such as
     * watchPartyId outlives this fragment; onCreate relies on that to tell a new party from the
     * one already running.
     */
    internal val viewModel: WatchPartyViewModel by viewModel(ownerProducer = { ownerProducer() })

    /**
     * Built lazily by processTooltips only once a tooltip exists for the current orientation;
     * released and cleared in onDestroyView.
     */
    private var tooltipHandler: WatchPartyTooltipHandler? = null

    /**
     * Which invite message is on screen, so a repeated event of the same kind doesn't restart its
     * animation; set back to null whenever the message is hidden.
     */
    private var inviteTooltipType: InviteTooltipType? = null

    /**
     * The fade-in plus progress sequence for the invite message; any running one is cancelled
     * before a new one is assigned.
     */
    private var inviteTooltipAnimator: Animator? = null

    /**
     * Started by enableTooltipsByDefault; it stays assigned after cancel, which blocks both enable
     * functions from starting it again until onDestroyView clears it.
     */
    private var enabledTooltipsByDefaultJob: Job? = null

    /**
     * Started by enableTooltipsByControls once controls finish hiding; also cleared only in
     * onDestroyView.
     */
    private var enabledTooltipsControlsJob: Job? = null

    // becomes true after a short delay, only then tooltips are shown
    private var isTooltipsEnabled = false

    /**
     * Read from a theme attribute in setupUi and passed to setTitle on every title update.
     */
    private var isCounterAvailable = true

    /**
     * Replaceable in tests; the default throws if the fragment has no parent or grandparent
     * fragment.
     */
    @VisibleForTesting
    var ownerProducer: () -> Fragment = {
        requireParentFragment().requireParentFragment()
    }

    /**
     * Casts the base class binding, so it is only valid between view creation and view
     * destruction.
     */
    private val binding: SlrFragmentWatchPartyBinding
        get() = viewBinding as SlrFragmentWatchPartyBinding

    private val watchPartyBaseView: WatchPartyBaseView
        get() = binding.slWatchPartyView as WatchPartyBaseView

    /**
     * Chooses where the permission chain begins. For a new topic (for example "b" while "a" or
     * null is current) it checks phone state, then Bluetooth, then microphone and camera; for the
     * same topic it skips to the microphone step. Denied requests still continue, so the chain
     * always reaches the camera step. Inside let, this is still the fragment, and it is passed on
     * as the fragment argument.
     */
    private fun start(topicId: String, currentTopicId: String?, isCreating: Boolean) =
        SLRLog.i(TAG, "start isCreating=$isCreating new=$topicId currentTopicId=$currentTopicId").let {
            if (topicId != currentTopicId) {
                SLRLog.i(TAG, "requestReadPhoneState $this")
                val context = requireContext()
                if (PermissionsUtil.hasReadPhoneStatePermission(context)) {
                    startRequestBluetooth(this, topicId, isCreating)
                } else {
                    PermissionsUtil.requestReadPhoneStatePermission(
                        permissionManager,
                        this,
                        onGranted = {
                            SLRLog.i(TAG, "requestReadPhoneStatePermission success $this")
                            startRequestBluetooth(this, topicId, isCreating)
                        },
                        onDeny = {
                            SLRLog.i(TAG, "requestReadPhoneStatePermission deny $this")
                            startRequestBluetooth(this, topicId, isCreating)
                        }
                    )
                }
            } else {
                startRequestMicrophone(this, topicId, isCreating)
            }
        }

    /**
     * Connects the view model to the host and collects its flows into the view; called from
     * onViewCreated after setupUi, so all view callbacks exist before the first emission.
     */
    private fun bind() {

        // the party's end and its errors, which the view model shares with its owner's screens
        viewModel.isWpUIOpened = { isResumed }
        // the host's stream through its delegate: its volume, both ways, and the party's stream
        findSdkHost()?.let { host ->
            viewModel.setStreamVolume = { volume -> host.delegate?.setAudioVolume(volume) }
            // Falls back to an empty flow when the host has no delegate, so collectors of the
            // stream volume never get null.
            viewModel.streamVolumeListener = { host.delegate?.getAudioVolumeListener() ?: emptyFlow() }
            viewModel.requestStream = host.streamRequestHandler
        }
        // Shared events are reported only while started; EndWatchParty also passes the current
        // login state from the session.
        collectWhenStarted(viewModel.sharedViewEvents) { event ->
            when (event) {
                is EndWatchParty -> endWatchParty(event.showRecent, session.isLoggedIn(), event.ownerId)
                is SLRShowError -> showError(event.message)
                is ShowCustomError -> showError(event.textId)
            }
        }

        // Only when invites are enabled: managed parties hide the invite button and switch the
        // view to managed mode.
        collectWhenStarted(viewModel.isManaged) { isManaged ->
            if (session.isInvitesEnabled) {
                watchPartyBaseView
                    .inviteBtn
                    .visibleIf(!isManaged)
                watchPartyBaseView.setManagedEnabled(isManaged)
            }
        }

        // Checked once at bind time, so the share link state is not collected at all when invites
        // are disabled.
        if (session.isInvitesEnabled) {
            collectWhenStarted(viewModel.isShareLinkEnabled) {
                watchPartyBaseView.setShareLinkEnabled(isEnabled = it)
            }
        }

        // the host's audio is ducked while the watch party's call needs it
        collectWhenStarted(viewModel.duckingActiveState) { active ->
            findSdkHost()?.duckingRequestHandler?.invoke(active, DuckingRequest.WP)
            // Reported after the host handler call, even when no host is found and nothing was
            // invoked.
            viewModel.duckingRequestCollected()
        }

        // The pair holds the stream volume first and the watch party volume second.
        collectWhenStarted(viewModel.volumeControl) {
            watchPartyBaseView.volumeControlView.also { view ->
                view.setStreamVolume(it.first)
                view.setWatchPartyVolume(it.second)
            }
        }

        // The pair holds whether controls are shown first and whether labels are shown second.
        collectWhenStarted(viewModel.controlsAndLabelsState) {
            showControlsAndLabels(
                isControlsShown = it.first,
                isLabelsShown = it.second
            )
        }

        // Keeps the button animation in step with the volume panel: progress 0.5 means open and 0
        // means closed.
        collectWhenStarted(viewModel.isVolumeControlShown) { isVisible ->
            val progress = watchPartyBaseView.volumeControlBtn.progress
            // Closing with controls shown plays backward from the current progress to 0 (for
            // example 0.5 to 0); with controls hidden it snaps to 0 and resets speed so the next
            // forward play works.
            if (!isVisible) {
                if (progress != 0f) {
                    if (viewModel.currentState.isControlsShown) {
                        watchPartyBaseView.volumeControlBtn.speed = -1f
                        watchPartyBaseView.volumeControlBtn.playAnimation()
                    } else {
                        watchPartyBaseView.volumeControlBtn.progress = 0f
                        watchPartyBaseView.volumeControlBtn.speed = 1f
                    }
                }
            } else {
                // Opening resets a speed left at -1 by a reverse play, then jumps straight to the
                // open frame.
                watchPartyBaseView.volumeControlBtn.speed = 1f
                if (progress != 0.5f) {
                    watchPartyBaseView.volumeControlBtn.progress = 0.5f
                }
                watchPartyBaseView.volumeControlView.show()
            }
        }

        // Collected from creation rather than start. With one contact the share link shows and the
        // volume control is dimmed to 0.5 with editing off; with, say, three contacts it is fully
        // opaque and editable.
        collectWhenCreated(viewModel.contactsState) { contacts ->
            watchPartyBaseView.showShareLink(contacts.size == 1)
            watchPartyBaseView.setParticipants(contacts)
            watchPartyBaseView.volumeControlBtnContainer.alpha = if (contacts.size > 1) 1f else 0.5f
            watchPartyBaseView.volumeControlView.isEditModeEnabled = contacts.size > 1
        }

        // The microphone button is set active when the state is false, the reverse of the camera
        // button below.
        collectWhenStarted(viewModel.microphoneButtonState) { isEnabled ->
            watchPartyBaseView.microphoneBtn.setActive(!isEnabled)
        }

        collectWhenStarted(viewModel.cameraButtonState) { isEnabled ->
            watchPartyBaseView.userVideoBtn.setActive(isEnabled)
        }

        collectWhenStarted(viewModel.titleState) {
            watchPartyBaseView.setTitle(it.first, it.second, isCounterAvailable)
        }

        collectWhenStarted(viewModel.statusState, ::processStatus)

        // Ignored during Init; processStatus runs the tooltips from current state once the status
        // leaves Init.
        collectWhenStarted(viewModel.tooltipsState) { tooltips ->
            if (viewModel.currentState.status != Status.Init) {
                processTooltips(tooltips)
            }
        }

        collectWhenStarted(viewModel.advIconsState) {
            watchPartyBaseView.setAdvIcons(it.first, it.second)
        }

        // Hidden at 0; counts above 99 show a capped label, so 150 shows "99+".
        collectWhenStarted(viewModel.unreadCount) {
            watchPartyBaseView.unreadCountTv.also { textView ->
                textView.text = if (it > 99) "99+" else it.toString()
                textView.visibleIf(it > 0)
            }
        }

        // Collected only while resumed, so these one-off UI actions never run on a paused screen.
        collectWhenResumed(viewModel.viewEvents) { viewEvent ->
            when (viewEvent) {
                is ShowLabels -> {
                    // Hides the controls and shows the labels for 5000 ms.
                    watchPartyBaseView.showControls(false)
                    watchPartyBaseView.showLabels(true, true, 5000L)
                }

                PublicWatchParty -> {
                    // Repeats of the unlocked message are dropped while it is on screen; otherwise
                    // any other message animation is cancelled before the view is restyled.
                    if (inviteTooltipType == InviteTooltipType.WpIsUnlocked) return@collectWhenResumed
                    inviteTooltipType = InviteTooltipType.WpIsUnlocked
                    cancelInviteTooltipAnimator()
                    watchPartyBaseView.inviteMessageView.also { view ->
                        view.setIcon(R.drawable.slr_ic_unlock_blue)
                        view.setIconMargins(0, 0, 0, 0)
                        view.setTitle(R.string.slr_watch_party_unlocked)
                        view.setMessage(R.string.slr_watch_party_unlocked_message)
                        view.setBgColor(R.color.slr_wp_progress_bg)
                        view.setProgressColor(
                            view.context.resoleAttributeResId(
                                attr = R.attr.slrWatchPartyMessageProgressColor,
                                defRes = R.color.slr_blue
                            )
                        )
                    }
                    // Runs a 400 ms fade and scale in, then a 3000 ms progress bar, 3.4 s in all,
                    // and hides the message when the set ends.
                    inviteTooltipAnimator = AnimatorSet().apply {
                        playSequentially(
                            getInnerViewAnimator(
                                view = watchPartyBaseView.inviteMessageView,
                                show = true,
                                animDuration = 400L
                            ),
                            watchPartyBaseView.inviteMessageView.getProgressAnimator(
                                animDuration = 3000L
                            )
                        )
                        doOnEnd { hideInviteTutorialViews() }
                    }
                    inviteTooltipAnimator?.start()
                }

                InvitesSend -> {
                    // The sent message is shown only while the party is Live, and not restarted
                    // while already showing.
                    if (viewModel.currentState.status != Status.Live) return@collectWhenResumed
                    if (inviteTooltipType == InviteTooltipType.InvitesSent) return@collectWhenResumed
                    inviteTooltipType = InviteTooltipType.InvitesSent
                    cancelInviteTooltipAnimator()
                    watchPartyBaseView.inviteMessageView.also { view ->
                        view.setIcon(R.drawable.slr_ic_sent_blue)
                        view.setIconMargins(0, 2f.dp, 2f.dp, 0)
                        view.setTitle(R.string.slr_watch_party_invitations_sent)
                        view.setMessage(R.string.slr_watch_party_invitations_sent_message)
                        view.setBgColor(R.color.slr_wp_progress_bg)
                        view.setProgressColor(
                            view.context.resoleAttributeResId(
                                attr = R.attr.slrWatchPartyMessageProgressColor,
                                defRes = R.color.slr_blue
                            )
                        )
                    }
                    // Same 400 ms plus 3000 ms sequence as the unlocked message, ending in a hide.
                    inviteTooltipAnimator = AnimatorSet().apply {
                        playSequentially(
                            getInnerViewAnimator(
                                view = watchPartyBaseView.inviteMessageView,
                                show = true,
                                animDuration = 400L
                            ),
                            watchPartyBaseView.inviteMessageView.getProgressAnimator(
                                animDuration = 3000L
                            )
                        )
                        doOnEnd { hideInviteTutorialViews() }
                    }
                    inviteTooltipAnimator?.start()
                }

                is ShareInviteMessage -> {
                    // The result of the system share, with its callback, goes back to the view
                    // model.
                    viewModel.shareResult(
                        shareInviteMessageWithCallback(
                            viewEvent.message
                        )
                    )
                }

                is ShowUI -> watchPartyBaseView.let { view ->
                    if (view is WatchPartyMinifiedView) {
                        // Only the minified view has a return animation; other views ignore this
                        // event.
                        view.runWatchPartyReturn()
                    }
                }
            }
        }
    }

    /**
     * During Init the participants and touch are disabled and the invite message is hidden; any
     * other status re-runs the tooltips. The microphone and camera buttons work only while Live
     * and are dimmed to 0.5 in every other status.
     */
    private fun processStatus(status: Status) {
        watchPartyBaseView.apply {
            val isInitStatus = status == Status.Init
            setParticipantsEnabled(!isInitStatus)
            setTouchEnabled(!isInitStatus)
            (status == Status.Live).let { enabled ->
                microphoneBtn.isEnabled = enabled
                microphoneBtn.alpha = if (enabled) 1f else 0.5f
                userVideoBtn.isEnabled = enabled
                userVideoBtn.alpha = if (enabled) 1f else 0.5f
            }
            if (isInitStatus) {
                hideInviteTutorialViews()
            } else {
                processTooltips()
            }
        }
    }

    /**
     * With both defaults, as used by button clicks, labels stay 10000 ms; labels without controls
     * stay 5000 ms.
     */
    private fun showControlsAndLabels(isControlsShown: Boolean = true, isLabelsShown: Boolean = true) {
        if (isControlsShown) {
            watchPartyBaseView.showControls(true)
        }
        if (isLabelsShown) {
            watchPartyBaseView.showLabels(true, false, if (isControlsShown) 10000L else 5000L)
        }
    }

    /**
     * Guarded because it runs at the end of animator sets and can be called from outside, possibly
     * after the view is gone.
     */
    internal fun hideInviteTutorialViews() {
        if (!canUseBinding) return
        inviteTooltipType = null
        cancelInviteTooltipAnimator()
        hideInnerView(watchPartyBaseView.inviteMessageView)
    }

    /**
     * Resets to the same starting alpha and scale that the show animation animates from, so the
     * next show grows from 0.7 to 1 and fades from 0.5 to 1.
     */
    private fun hideInnerView(view: View) {
        view.gone()
        view.alpha = 0.5f
        view.scaleX = 0.7f
        view.scaleY = 0.7f
    }

    private fun cancelInviteTooltipAnimator() {
        inviteTooltipAnimator?.clearAndCancel()
    }

    /**
     * Animates alpha and scale from their current values, so a cancelled animation can resume from
     * where it stopped; scaleY copies scaleX on each frame. Showing makes the view visible at
     * start, and hiding makes it gone only at the end.
     */
    private fun getInnerViewAnimator(view: View, show: Boolean, animDuration: Long): Animator {
        val alphaAnimator = ValueAnimator.ofFloat(view.alpha, if (show) 1f else 0.5f).apply {
            addUpdateListener {
                view.alpha = it.animatedValue as Float
            }
        }
        val scaleAnimator = ValueAnimator.ofFloat(view.scaleX, if (show) 1f else 0.7f).apply {
            addUpdateListener {
                view.scaleX = it.animatedValue as Float
                view.scaleY = view.scaleX
            }
        }
        return AnimatorSet().apply {
            playTogether(alphaAnimator, scaleAnimator)
            duration = animDuration
            interpolator = AccelerateDecelerateInterpolator()
            doOnStart {
                if (show) {
                    view.visibility = View.VISIBLE
                }
            }
            doOnEnd {
                if (!show) {
                    view.gone()
                }
            }
        }
    }

    /**
     * Defaults to the tooltips in current state, so status and animation callbacks can call it
     * with no arguments.
     */
    internal fun processTooltips(
        tooltips: Pair<Portrait?, Landscape?> =
            viewModel.currentState.let { it.portrait to it.landscape }
    ) {
        val isVertical = requireContext().isScreenPortrait()
        val portraitTooltip = tooltips.first
        val landscapeTooltip = tooltips.second

        // A handler is created only once, and only if a tooltip exists for the current
        // orientation; in portrait with only a landscape tooltip nothing happens.
        if (tooltipHandler == null && if (isVertical) portraitTooltip != null else landscapeTooltip != null) {
            tooltipHandler =
                WatchPartyTooltipHandler(
                    getScreenSize = { requireActivity().getScreenSize() },
                    getTooltipHandler = {
                        findSdkHost()?.getTooltipHandler(it)
                    },
                    listener = object : WatchPartyTooltipHandler.Listener {
                        override fun onPortraitCompleted(portrait: Portrait) {
                            viewModel.savePortraitTooltip(portrait)
                        }

                        override fun onLandscapeCompleted(landscape: Landscape) {
                            viewModel.saveLandscapeTooltip(landscape)
                        }

                        override fun onInteraction(actionType: InteractionActionType) {
                            viewModel.triggerInteractionEvent(actionType)
                        }
                    }
                ).apply {
                    setup(
                        view = watchPartyBaseView
                    )
                }
        }
        tooltipHandler?.let { handler ->
            if (isTooltipsEnabled) {
                if (isVertical) {
                    handler.showPortrait(portraitTooltip)
                } else {
                    // In landscape the host first learns whether the score should be visible, and
                    // the handler gets the host's current drag setting.
                    val sdkHost = findSdkHost()
                    sdkHost?.onWatchPartyUiChanged(
                        showScore = shouldPredictionsScoreBeVisible()
                    )
                    handler.onViewDragEnabled(
                        isEnabled = sdkHost?.isWatchPartyVideoViewDragEnabled ?: false
                    )
                    // The drag tooltip is skipped while the host disables dragging; every other
                    // tooltip, and any tooltip when no host is found, is shown.
                    if (landscapeTooltip != Landscape.DRAG || sdkHost == null ||
                        sdkHost.isWatchPartyVideoViewDragEnabled
                    ) {
                        tooltipHandler?.showLandscape(landscapeTooltip)
                    }
                }
            } else {
                enableTooltipsByDefault()
            }
        }
    }

    /**
     * Shows at once if already enabled. Otherwise it starts a 2000 ms timer only if neither job
     * has ever been assigned since the last onDestroyView, so a default timer cancelled by the
     * controls is not restarted here.
     */
    private fun enableTooltipsByDefault() {
        when {
            isTooltipsEnabled -> processTooltips()
            enabledTooltipsByDefaultJob != null -> return
            enabledTooltipsControlsJob != null -> return
            else -> {
                enabledTooltipsByDefaultJob?.cancel()
                enabledTooltipsByDefaultJob =
                    uiScope.launch {
                        delay(2000)
                        // The enable flag is checked again after the delay, since the other job
                        // may have enabled tooltips first.
                        if (isActive) {
                            if (!isTooltipsEnabled) {
                                isTooltipsEnabled = true
                                processTooltips()
                            }
                        }
                    }
            }
        }
    }

    /**
     * Looks only at its own job, so hiding the controls can start a timer even after the default
     * one was cancelled.
     */
    private fun enableTooltipsByControls() {
        when {
            isTooltipsEnabled -> processTooltips()
            enabledTooltipsControlsJob != null -> return
            else -> {
                enabledTooltipsControlsJob?.cancel()
                enabledTooltipsControlsJob =
                    uiScope.launch {
                        delay(2000)
                        if (isActive) {
                            if (!isTooltipsEnabled) {
                                isTooltipsEnabled = true
                                processTooltips()
                            }
                        }
                    }
            }
        }
    }

    /**
     * The score is visible in portrait, or in landscape when there is no landscape tooltip.
     */
    private fun shouldPredictionsScoreBeVisible() =
        requireContext().isScreenPortrait() || viewModel.currentState.landscape == null

    @SuppressLint("MissingPermission")
    private fun setupUi() {
        // A theme boolean that decides whether setTitle shows the online counter.
        isCounterAvailable = resoleAttributeResId(
            attr = R.attr.slrWatchPartyOnlineCounterVisible
        ).let { attrRes -> requireContext().resources.getBoolean(attrRes) }

        watchPartyBaseView.apply {
            // Closing hides the overlay through the host navigator; nothing happens when no host
            // is found.
            toolbarCloseIcon?.setOnClickListener {
                findSdkHost()?.navigator?.apply {
                    showOverlay(false)
                }
            }

            // Panel open state and both volume sliders are reported to the view model, which feeds
            // them back through isVolumeControlShown and volumeControl.
            volumeControlView.apply {
                onStateChanged = {
                    viewModel.setVolumeControlShown(it)
                }
                watchPartyCallBack = {
                    viewModel.applyWatchPartyVolume(it)
                }
                streamCallBack = {
                    viewModel.applyStreamVolume(it)
                }
            }

            // Clicks are delayed by the button's animation duration; once it ends, controls and
            // labels are shown again and the volume panel opens.
            volumeControlBtn.apply {
                getClickDelay = { duration }
                setOnClickAnimationEndListener {
                    showControlsAndLabels()
                    uiScope.launch { watchPartyBaseView.volumeControlView.show() }
                }
            }

            // Supplied lazily, so the view asks the view model for the renderer factory only when
            // it needs one.
            videoRendererFactoryProvider = {
                viewModel.videoRendererFactory
            }
            viewModel.isVideoViewsShown = true
            if (this is WatchPartyMinifiedView) {
                // The chosen side is stored in the view model, where setWatchPartyVideoSide
                // prefers it over the host default when the view is created again.
                onSideChangeListener = { side ->
                    if (canUseBinding) {
                        viewModel.apply {
                            this.side = side
                        }
                        findSdkHost()?.onWatchPartyUiChanged(
                            showScore = shouldPredictionsScoreBeVisible()
                        )
                    }
                }
                // While contacts slide in or out, the tooltip handler is told about it. When the
                // slide ends with contacts shown and nothing is prepared, tooltips are re-run.
                onContactsHiddenAnimationListener = (
                    object : StateAnimationListener {

                        override fun onStarted() {
                            if (canUseBinding) {
                                tooltipHandler?.onSwipeAnimationStarted()
                            }
                        }

                        override fun onFinished(isShown: Boolean) {
                            if (canUseBinding) {
                                viewModel.isVideoViewsShown = isShown
                                findSdkHost()?.onActionShown(
                                    SLRAppHost.ActionShown(
                                        source = SLRAppHost.ActionShown.Source.WATCH_PARTY_RETURN_BUTTON,
                                        isShown = isShown
                                    )
                                )
                                tooltipHandler?.let { handler ->
                                    handler.onSwipeAnimationFinished(isShown = isShown)
                                    if (!handler.hasPreparedTooltips && isTooltipsEnabled && isShown) {
                                        processTooltips()
                                    }
                                }
                            }
                        }
                    }
                )
                // Same pattern for drag, except tooltips are re-run whatever the final state.
                onDragAnimationListener = (
                    object : StateAnimationListener {

                        override fun onStarted() {
                            if (canUseBinding) {
                                tooltipHandler?.onDragAnimationStarted()
                            }
                        }

                        override fun onFinished(isShown: Boolean) {
                            tooltipHandler?.let { handler ->
                                if (canUseBinding) {
                                    handler.onDragAnimationFinished()
                                    if (!handler.hasPreparedTooltips && isTooltipsEnabled) {
                                        processTooltips()
                                    }
                                }
                            }
                        }
                    }
                )
            }
            // Until tooltips are enabled, any controls animation cancels the default timer, and
            // controls that finish hiding start the controls timer instead. The shown state is
            // saved either way.
            onControlsAnimationListener = (
                object : StateAnimationListener {

                    override fun onStarted() {
                        if (!canUseBinding) return
                        if (isTooltipsEnabled) return
                        enabledTooltipsByDefaultJob?.cancel()
                    }

                    override fun onFinished(isShown: Boolean) {
                        if (!canUseBinding) return
                        if (!isTooltipsEnabled) {
                            enabledTooltipsByDefaultJob?.cancel()
                            if (!isShown) {
                                enableTooltipsByControls()
                            }
                        }
                        viewModel.saveControlsShown(isShown)
                    }

                }
            )
            // Saving the labels state and refreshing the host's score visibility happen only after
            // the animation finishes.
            onLabelsAnimationListener = (
                object : StateAnimationListener {

                    override fun onStarted() {
                    }

                    override fun onFinished(isShown: Boolean) {
                        if (!canUseBinding) return
                        viewModel.saveLabelsShown(isShown)
                        findSdkHost()?.also { sdkHost ->
                            sdkHost.onWatchPartyUiChanged(
                                showScore = shouldPredictionsScoreBeVisible()
                            )
                        }
                    }
                }
            )

            // View interactions are forwarded to the view model as analytics events.
            interactionListener = {
                viewModel.triggerInteractionEvent(it)
            }

            shareLinkBtn.setOnClickListener {
                share()
            }

            inviteBtn.apply {
                getClickDelay = { duration }
                setOnClickAnimationEndListener {
                    showControlsAndLabels()
                    // Runs after the click animation, like the other control buttons.
                    uiScope.launch { runShareOrInvite(this@apply) }
                }
            }

            userVideoBtn.apply {
                getClickDelay = { duration }
                setOnClickAnimationEndListener {
                    showControlsAndLabels()
                    uiScope.launch { viewModel.toggleCamera() }
                }
            }
            microphoneBtn.apply {
                getClickDelay = { duration }
                setOnClickAnimationEndListener {
                    showControlsAndLabels()
                    uiScope.launch { viewModel.toggleMicrophone() }
                }
            }
            // Unlike the other buttons, ending the call does not re-show controls and labels.
            callEndBtn.apply {
                getClickDelay = { duration }
                setOnClickAnimationEndListener {
                    uiScope.launch { leaveAfterDelay(this@apply) }
                }
            }
            // The chat icon comes from a theme attribute, with a built-in drawable as the
            // fallback.
            openChatBtn.setImageResource(
                context.resoleAttributeResId(
                    R.attr.slrManagedGroupSwitchToChatIcon,
                    R.drawable.slr_ic_chat_12dp
                )
            )
            // Opens the managed chat only for a managed party that has an id and a host navigator;
            // otherwise the click does nothing.
            openChatBtn.setOnClickListener {
                if (viewModel.currentState.isManaged) {
                    val wpId = viewModel.watchPartyId
                    val navigator = findSdkHost()?.navigator
                    if (wpId != null && navigator != null) {
                        navigator.navigate(
                            R.id.fragmentManagedChat,
                            ManagedChatFragmentArgs(wpId).toBundle()
                        )
                    }
                }
            }
        }
    }

    /**
     * Managed parties never share from here; for the others, the invite template string is handed
     * to the view model.
     */
    internal fun share() {
        val currentState = viewModel.currentState
        if (!currentState.isManaged) {
            val context = requireContext()
            val invitationTemplate =
                if (currentState.isManaged) {
                    context.getString(R.string.slr_invite_to_managed_watch_party_template)
                } else context.getString(R.string.slr_invite_to_watch_party_template)
            viewModel.share(InviteTemplate(invitationTemplate))
        }
    }

    /**
     * Applies the host's current options through the same overrides the host calls later. It runs
     * before bind, when no tooltip handler exists yet, so only the view receives the drag setting.
     */
    private fun setDefaultWpViewOptions() {
        findSdkHost()?.also { sdkHost ->
            setWatchPartyVideoSide(sdkHost.watchPartyVideoViewSide.toUI())
            setWatchPartyVideoAlignmentEnabled(sdkHost.isWatchPartyVideoViewAlignmentEnabled)
            setWatchPartyVideoDragEnabled(sdkHost.isWatchPartyVideoViewDragEnabled)
            setOverlayExpandable(sdkHost.isOverlayExpandable)
        }
    }

    /**
     * Last step of the permission chain: WatchPartyCameraInit is built for the given fragment and
     * invoked whether camera permission is granted, denied or already held.
     */
    internal fun startRequestCamera(
        fragment: WatchPartyFragment,
        topicId: String,
        isCreating: Boolean
    ) {
        SLRLog.i(TAG, "requestCamera $fragment")
        val init = WatchPartyCameraInit(fragment, topicId, isCreating)
        val context = fragment.requireContext()
        if (PermissionsUtil.hasCameraPermission(context)) {
            init()
        } else {
            PermissionsUtil.requestCameraPermission(
                fragment.permissionManager,
                fragment,
                onGranted = {
                    SLRLog.i(TAG, "requestCameraPermission success $fragment")
                    init()
                },
                onDeny = {
                    SLRLog.i(TAG, "requestCameraPermission deny $fragment")
                    init()
                }
            )
        }
    }

    /**
     * Continues to the camera step in all three cases: already held, granted, or denied.
     */
    private fun startRequestMicrophone(
        fragment: WatchPartyFragment,
        topicId: String,
        isCreating: Boolean
    ) {
        SLRLog.i(TAG, "requestMicrophone $fragment")
        val context = fragment.requireContext()
        if (PermissionsUtil.hasMicrophonePermission(context)) {
            startRequestCamera(fragment, topicId, isCreating)
        } else {
            PermissionsUtil.requestMicrophonePermission(
                fragment.permissionManager,
                fragment,
                onGranted = {
                    SLRLog.i(TAG, "requestMicrophonePermission success $fragment")
                    startRequestCamera(fragment, topicId, isCreating)
                },
                onDeny = {
                    SLRLog.i(TAG, "requestMicrophonePermission deny $fragment")
                    startRequestCamera(fragment, topicId, isCreating)
                }
            )
        }
    }

    /**
     * Continues to the microphone step in all three cases: already held, granted, or denied.
     */
    private fun startRequestBluetooth(
        fragment: WatchPartyFragment,
        topicId: String,
        isCreating: Boolean
    ) {
        SLRLog.i(TAG, "requestBluetooth $fragment")
        val context = fragment.requireContext()
        if (PermissionsUtil.hasBluetoothConnectPermission(context)) {
            startRequestMicrophone(fragment, topicId, isCreating)
        } else {
            PermissionsUtil.requestBluetoothConnectPermission(
                fragment.permissionManager,
                fragment,
                onGranted = {
                    SLRLog.i(TAG, "requestBluetoothConnectPermission success $fragment")
                    startRequestMicrophone(fragment, topicId, isCreating)
                },
                onDeny = {
                    SLRLog.i(TAG, "requestBluetoothConnectPermission deny $fragment")
                    startRequestMicrophone(fragment, topicId, isCreating)
                }
            )
        }
    }

    /**
     * Starts nothing when the view model reports the feature as unsupported.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args: WatchPartyFragmentArgs by navArgs()
        val newWatchPartyId = args.callId
        val isCreating = args.isCreating
        val currentWatchPartyId = viewModel.watchPartyId

        if (!viewModel.isSupported()) return

        // With no current party, or the same one, it starts directly. Starting the same id skips
        // to the microphone step, while starting from none runs the full chain.
        when {
            currentWatchPartyId.isNullOrEmpty() || currentWatchPartyId == newWatchPartyId -> {
                start(newWatchPartyId, currentWatchPartyId, isCreating)
            }

            else -> {
                // A different party already runs, so the user is asked first; this fragment is the
                // dialog's ResultListener, and onWatchPartySwitched starts the chosen one.
                SwitchWatchPartyDialogFragment.newInstance(newWatchPartyId, isCreating)
                    .show(
                        childFragmentManager,
                        SwitchWatchPartyDialogFragment::class.java.simpleName
                    )
            }
        }
    }

    /**
     * The screen stays on while the view exists. Callbacks are wired before host options are
     * applied and before flows start emitting.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().keepScreenOn = true
        setupUi()
        setDefaultWpViewOptions()
        bind()
    }

    /**
     * Reports foreground state together with the current orientation; onStop reports the reverse.
     */
    override fun onStart() {
        super.onStart()
        viewModel.wpUiInForegroundChanged(
            isVisible = true,
            isScreenPortrait = requireContext().isScreenPortrait()
        )
    }

    override fun onStop() {
        super.onStop()
        viewModel.wpUiInForegroundChanged(
            isVisible = false,
            isScreenPortrait = requireContext().isScreenPortrait()
        )
    }

    /**
     * Back presses are swallowed, so the overlay stays until closed by its own controls.
     */
    override fun onBackPressed(view: View?) {
        // do nothing
    }

    /**
     * Runs before super, while the view still exists. Resets the tooltip gate so a new view waits
     * 2000 ms again, and drops the handler, the invite animation and the view's resources.
     */
    override fun onDestroyView() {
        requireView().keepScreenOn = false
        enabledTooltipsControlsJob?.cancel()
        enabledTooltipsControlsJob = null
        enabledTooltipsByDefaultJob?.cancel()
        enabledTooltipsByDefaultJob = null
        isTooltipsEnabled = false
        tooltipHandler?.release()
        tooltipHandler = null
        inviteTooltipType = null
        cancelInviteTooltipAnimator()
        watchPartyBaseView.release()
        super.onDestroyView()
    }

    /**
     * Guarded because the host can change options while no view exists.
     */
    override fun setOverlayExpandable(isExpandable: Boolean) {
        if (canUseBinding) {
            watchPartyBaseView.setCustomLayoutTransition(
                getCustomLayoutTransition(isExpandable)
            )
        }
    }

    /**
     * A side stored in the view model from an earlier drag wins over the host default;
     * non-minified views ignore sides.
     */
    override fun setWatchPartyVideoSide(side: Side) {
        if (watchPartyBaseView is WatchPartyMinifiedView) {
            (watchPartyBaseView as WatchPartyMinifiedView).setDefaultSide(viewModel.side ?: side)
        }
    }

    override fun setWatchPartyVideoAlignmentEnabled(isEnabled: Boolean) {
        if (watchPartyBaseView is WatchPartyMinifiedView) {
            (watchPartyBaseView as WatchPartyMinifiedView).setHorizontalAlignmentEnabled(
                isEnabled
            )
        }
    }

    /**
     * The drag setting also goes to the tooltip handler when one exists, so landscape drag
     * tooltips follow it.
     */
    override fun setWatchPartyVideoDragEnabled(isEnabled: Boolean) {
        tooltipHandler?.onViewDragEnabled(isEnabled = isEnabled)
        if (watchPartyBaseView is WatchPartyMinifiedView) {
            (watchPartyBaseView as WatchPartyMinifiedView).setDragEnabled(isEnabled)
        }
    }

    /**
     * Called after the switch dialog; it compares against the current id, so a different id runs
     * the full permission chain.
     */
    override fun onWatchPartySwitched(topicId: String, isCreating: Boolean) {
        start(topicId, viewModel.watchPartyId, isCreating)
    }
}

/**
 * Log tag for every SLRLog call in this file.
 */
private const val TAG = "WatchPartyFragment"

private const val ANIM_DURATION = 400L
private const val PROGRESS_ANIM_DURATION = 3000L
