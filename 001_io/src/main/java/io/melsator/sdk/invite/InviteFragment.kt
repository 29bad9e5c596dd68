/*
 * Shows an invite overlay as a swipeable sheet whose content changes with the invite view model's
 * state: a loader while the state is undefined, then one of three content views for an active
 * stream, an ended stream or an ended watch party. onCreate passes the navigation argument to the
 * view model. Once the view exists, the fragment sets up the sheet and the host's layout options,
 * then collects state and one-off events while resumed. The sheet behavior and its callback are
 * kept in fields, so onDestroyView can drop them and runExitAnimation can detach the callback
 * before collapsing the sheet.
 */
package io.melsator.sdk.invite

import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.SLRBottomSheetBehavior
import io.melsator.common.extensions.collapse
import io.melsator.common.extensions.dispose
import io.melsator.common.extensions.expand
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.suspendUntilCollapsed
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRShowLoading
import io.melsator.common.utils.NavigationUtils
import io.melsator.common.views.InviteWatchPartyWasEndedView
import io.melsator.common.views.tools.SwipeSheetBehavior
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.SLRDeepLink
import io.melsator.sdk.base.SdkHostOptionsChangeListener
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentInviteBinding
import io.melsator.sdk.deeplink.DeepLinkHandler
import io.melsator.sdk.deeplink.DeepLinkRoute
import io.melsator.sdk.invite.view.InviteStreamIsActiveView
import io.melsator.sdk.invite.view.InviteStreamWasEndedView
import io.melsator.sdk.main.isStart
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.OverlayFragmentAnimator
import io.melsator.sdk.profile.loadUserAvatar
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class InviteFragment : OverlayFragment(
    R.layout.slr_fragment_invite,
    SlrFragmentInviteBinding::bind
), SdkHostOptionsChangeListener, OverlayFragmentAnimator {

    /**
     * Defaults to the parent of the parent fragment; requireParentFragment throws if either level
     * is missing, so the default works only when this fragment is nested two deep.
     */
    @VisibleForTesting
    var ownerProducer: () -> Fragment = { requireParentFragment().requireParentFragment() }

    private val viewModel: InviteViewModel by viewModel()

    /**
     * Casts the base class's binding, so it is usable only while the view exists; this is why the
     * host option setters check canUseBinding first.
     */
    private val binding: SlrFragmentInviteBinding
        get() = viewBinding as SlrFragmentInviteBinding

    /**
     * Set only when the layout has an inviteOverlaySheet, whose binding field is nullable; it
     * stays null without one and is cleared in onDestroyView.
     */
    private var swipeSheetBehavior: SwipeSheetBehavior<*>? = null
    /**
     * Kept so runExitAnimation can remove it before collapsing; otherwise that collapse would
     * reach STATE_COLLAPSED and ask the host to hide the overlay again.
     */
    private var swipeSheetBehaviorCallback: SLRBottomSheetBehavior.BottomSheetCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs again whenever the fragment is re-created, so init is called again with
        // the same invite data.
        val inviteData = navArgs<InviteFragmentArgs>().value.inviteData
        viewModel.init(inviteData)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        bind()
    }

    private fun setupUI() {
        binding.slCloseIcon.setOnClickListener {
            findSdkHost()?.navigator?.showOverlay(false)
        }

        // The sheet starts collapsed and is expanded only when the state reaches a content type,
        // so the loader shows without an open sheet.
        binding.inviteOverlaySheet?.let { swipeView ->
            swipeSheetBehavior = SwipeSheetBehavior.from(swipeView)
            swipeSheetBehavior?.collapse()

            swipeSheetBehaviorCallback = object : SLRBottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {}

                // A swipe that hides or collapses the sheet closes the whole overlay through the
                // host navigator; dragging and settling states do nothing.
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        SLRBottomSheetBehavior.STATE_HIDDEN, SLRBottomSheetBehavior.STATE_COLLAPSED -> {
                            findSdkHost()?.navigator?.showOverlay(false)
                        }
                    }
                }
            }.also {
                swipeSheetBehavior?.addBottomSheetCallback(it)
            }
        }

        // Applies the host's current width and landscape side once at setup; later changes arrive
        // through the listener overrides below.
        findSdkHost()?.run {
            setOverlayWidth(overlayWidth)
            setOverlayLandscapeMode(overlayLandscapeMode)
        }
    }

    private fun bind() {
        collectWhenResumed(viewModel.state) { state ->
            binding.slCloseIcon.visibleIf(state.type != State.Type.UNDEFINED)
            when (state.type) {
                State.Type.UNDEFINED -> {
                    showLoader(true)
                    binding.slrContainerView.gone()
                }
                State.Type.DEFAULT -> {
                    showLoader(false)

                    binding.inviteOverlaySheet?.visible()
                    swipeSheetBehavior?.expand()
                    binding.slrContainerView.visible()

                    getContentView(::InviteStreamIsActiveView).let { view ->

                        view.slCentralIV.run {
                            // -1 is the fallback when the theme lacks the attribute; the
                            // organization URL is then loaded instead, and with no URL the image
                            // is cleared.
                            val resId = context.resoleAttributeResId(
                                R.attr.slrOverlayInviteSuccessIcon, -1
                            )
                            if (resId == -1) {
                                state.organizationUrl?.let {
                                    loadUrl(it)
                                } ?: dispose { setImageDrawable(null) }
                            } else {
                                dispose { setImageResource(resId) }
                            }
                        }

                        // session comes from the base fragment; the watch-party button and the
                        // chat group show only when those features are enabled.
                        view.startWatchPartyBtn.visibleIf(session.isWpEnabled)
                        view.chatGroupView.visibleIf(session.isMessagingEnabled)

                        // Listeners are set again on each state emission; because getContentView
                        // reuses the same view, each new listener replaces the old one.
                        view.startWatchPartyBtn.setOnClickListener {
                            viewModel.createWatchParty()
                        }

                        view.userIconView.loadUserAvatar(
                            state.inviteData?.user?.avatar,
                            state.inviteData?.user?.name
                        )

                        view.userMessageView.text = getString(
                            R.string.slr_invite_send_a_message, state.inviteData?.user?.name
                        )

                        view.openChatBtn.setOnClickListener {
                            viewModel.openChat()
                        }
                    }
                }
                State.Type.STREAM_IS_OVER -> {
                    showLoader(false)

                    binding.inviteOverlaySheet?.visible()
                    swipeSheetBehavior?.expand()
                    binding.slrContainerView.visible()

                    getContentView(::InviteStreamWasEndedView).let { view ->

                        if (state.inviteData?.groupId == null) {
                            view.setMainIconStyle(R.drawable.slr_ic_camera, false, -2, -2)
                        }

                        // Both buttons in this view only pop the host's back stack.
                        view.actionBtn.setOnClickListener {
                            findSdkHost()?.navigator?.popBackStack()
                        }

                        view.takeTheTourBtn.setOnClickListener {
                            findSdkHost()?.navigator?.popBackStack()
                        }
                    }
                }
                State.Type.WATCH_PARTY_IS_OVER -> {
                    showLoader(false)

                    binding.inviteOverlaySheet?.visible()
                    swipeSheetBehavior?.expand()
                    binding.slrContainerView.visible()

                    getContentView(::InviteWatchPartyWasEndedView).let { view ->

                        view.centralIV.run {
                            val resId = context.resoleAttributeResId(
                                R.attr.slrOverlayInviteWatchPartyEndedIcon, -1
                            )
                            // Unlike the active-stream branch, there is no fallback here: if the
                            // attribute is missing, the view keeps the image it already has.
                            if (resId != -1) {
                                dispose { setImageResource(resId) }
                            }
                        }

                        view.userIconView.loadUserAvatar(
                            state.inviteData?.user?.avatar,
                            state.inviteData?.user?.name
                        )

                        view.chatGroupView.visibleIf(session.isMessagingEnabled)

                        view.setUserMessageViewText(state.inviteData?.user?.name)

                        view.closeButton.setOnClickListener {
                            findSdkHost()?.navigator?.popBackStack()
                        }

                        view.openChatBtn.setOnClickListener {
                            viewModel.openChat()
                        }
                    }
                }
                // REDIRECT only hides the loader and leaves the sheet and the container as they
                // are.
                State.Type.REDIRECT -> {
                    showLoader(false)
                }
            }
        }

        // Events are one-off signals, so each is handled once; the loader is turned off before
        // every outcome except a loading event.
        collectWhenResumed(viewModel.viewEvents) { event ->
            when (event) {
                is SLRShowLoading -> {
                    showLoader(event.isLoading)
                }
                is SLRShowError -> {
                    showLoader(false)
                    showError(event.message)
                }
                is NavigateToTopic -> {
                    showLoader(false)

                    // Example: with isWatchParty true, the intent targets the watch-party deep
                    // link with a WatchParty payload carrying isCreating and true; with it false,
                    // it targets the chat deep link with ResetHistory.
                    val intent = DeepLinkHandler.buildDeepLinkIntent(
                        context = requireContext(),
                        route = DeepLinkRoute.MAIN,
                        destinationUri = if (event.isWatchParty) NavigationUtils.buildWatchPartyDeepLink(event.chatId)
                        else NavigationUtils.buildChatDeepLink(event.chatId),
                        payload = if (event.isWatchParty) SLRDeepLink.Payload.WatchParty(
                            event.isCreating,
                            true
                        ) else SLRDeepLink.Payload.ResetHistory
                    )

                    // If the intent resolves to an activity class other than the current one, the
                    // overlay is just hidden; if it resolves to this same activity, the sheet is
                    // first animated shut.
                    if (intent.resolveActivity(requireActivity().packageManager).className != requireActivity()::class.java.name) {
                        findSdkHost()?.navigator?.showOverlay(false)
                    } else {
                        runExitAnimation()
                    }

                    // In both branches, the activity starts only after the hide or the exit
                    // animation has finished.
                    startActivity(intent)
                }
                is WaveSent -> {
                    showLoader(false)
                    showShortInfo(getString(R.string.slr_wave_sent_to, event.userName))
                }
                else -> Unit
            }
        }
    }

    // Reuses the single child of the container if it already is a V, otherwise builds a new one
    private inline fun <reified V : View> getContentView(
        noinline viewBuilder: (ContextThemeWrapper) -> V
    ): V = binding.run {
        // Clears any existing children first, so the container never holds more than the one view
        // just built.
        val addView = {
            slrContainerView.removeAllViews()
            viewBuilder(ContextThemeWrapper(requireContext(), requireContext().theme)).also {
                slrContainerView.addView(it)
            }
        }

        val view = slrContainerView.getChildAt(0)

        // Example: a change from DEFAULT to STREAM_IS_OVER finds an InviteStreamIsActiveView,
        // fails the type check, and replaces it with an InviteStreamWasEndedView; a repeated
        // DEFAULT state reuses the existing view.
        if (slrContainerView.childCount == 1 && view is V) {
            view
        } else {
            addView()
        }
    }

    override fun canHideKeyboard(): Boolean = false

    /**
     * The fields are cleared before super, so no reference to the old view's sheet behavior
     * outlives the view.
     */
    override fun onDestroyView() {
        swipeSheetBehavior = null
        swipeSheetBehaviorCallback = null
        super.onDestroyView()
    }

    override fun setOverlayWidth(width: Int) {
        // Ignored before the view exists and in portrait; only landscape applies the host width to
        // the sheet container.
        if (!canUseBinding || requireContext().isScreenPortrait()) return
        binding.inviteSheetContainer?.let { view ->
            with(view.layoutParams as ConstraintLayout.LayoutParams) {
                this.width = width
                view.layoutParams = this
            }
        }
    }

    override fun setOverlayLandscapeMode(overlayLandscapeMode: SLRAppHost.OverlayLandscapeMode) {
        if (!canUseBinding || requireContext().isScreenPortrait()) return

        // The side is read once; it decides both the container constraints and the sheet
        // behavior's side below.
        val isStart = overlayLandscapeMode.isStart()

        // The placeholder space is added as a margin only on the side the container is pinned to.
        val extraMargin = requireContext().resources.getDimensionPixelSize(
            R.dimen.slr_swipe_placeholder_space
        )

        binding.inviteSheetContainer?.let { view ->
            with(view.layoutParams as ConstraintLayout.LayoutParams) {
                // Example: in a start mode the container is pinned to the parent's start with
                // extraMargin there and no end constraint; an end mode mirrors this, with
                // extraMargin on the end side.
                startToStart = if (isStart) ConstraintLayout.LayoutParams.PARENT_ID else ConstraintLayout.LayoutParams.UNSET
                marginStart = if (isStart) extraMargin else 0
                endToEnd = if (!isStart) ConstraintLayout.LayoutParams.PARENT_ID else ConstraintLayout.LayoutParams.UNSET
                marginEnd = if (isStart) 0 else extraMargin

                view.layoutParams = this
            }
        }

        val stackView = swipeSheetBehavior
        // The sheet behavior is told the side only when the layout actually has the swipe sheet.
        if (binding.inviteOverlaySheet != null && stackView != null) {
            stackView.setSide(isStart)
        }
    }

    /**
     * Returns at once when there is no sheet behavior. Otherwise it first detaches the callback,
     * so that reaching the collapsed state does not call showOverlay(false) through
     * onStateChanged, then suspends until the sheet has collapsed.
     */
    override suspend fun runExitAnimation() {
        val callback = swipeSheetBehaviorCallback
        val stackView = swipeSheetBehavior ?: return

        if (callback != null) stackView.removeBottomSheetCallback(callback)
        stackView.suspendUntilCollapsed()
    }
}
