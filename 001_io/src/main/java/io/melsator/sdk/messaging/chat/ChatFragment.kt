/*
 * Displays one chat screen, choosing the chat by the `chatId` navigation argument, which is passed
 * to `ChatViewModel.init` in `onCreate` before any view exists. Once the view is created, `bind`
 * subscribes to the view model's flows. Each emission updates the toolbar, the paged message list,
 * the failed-message list, the empty-state panel or the animated subtitle. The `setupNavigation`,
 * `setupLayout` and `setupContent` overrides switch between a portrait-overlay presentation and
 * the base layout. `friendsArrivedJob` is the one piece of mutable state, shared by the subtitle
 * methods so that a running friends animation is neither hidden nor duplicated.
 */
package io.melsator.sdk.messaging.chat

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionSet
import com.google.android.material.appbar.MaterialToolbar
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.keyboardIsVisible
import io.melsator.common.extensions.showAnimate
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.extensions.visibleIfElse
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.utils.SLRLog
import io.melsator.common.views.GradientView
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.base.uiScope
import io.melsator.sdk.base.resoleAttributeResId
import io.melsator.sdk.calls.call.openWatchParty
import io.melsator.sdk.databinding.SlrChatReplyToMessageLayoutBinding
import io.melsator.sdk.databinding.SlrFragmentChatBinding
import io.melsator.sdk.databinding.SlrToolbarChatLayoutBinding
import io.melsator.sdk.messaging.ChatHelper
import io.melsator.sdk.messaging.chat.views.ChatInputView
import io.melsator.sdk.messaging.common.DashLineView
import io.melsator.sdk.overlay.setToolbarTitlePosition
import io.melsator.sdk.overlay.setupToolbarWithNavController
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ChatFragment : BaseChatFragment(R.layout.slr_fragment_chat, SlrFragmentChatBinding::bind) {

    /**
     * Returns the same `ChatViewModel` instance this fragment uses, so the base class and this
     * subclass act on one shared state.
     */
    override val baseViewModel: BaseChatViewModel
        get() = viewModel

    internal val viewModel: ChatViewModel by viewModel()

    /**
     * The cast holds because the constructor hands `SlrFragmentChatBinding::bind` to the base
     * class as its binder.
     */
    private val binding: SlrFragmentChatBinding get() = viewBinding as SlrFragmentChatBinding

    override val root: ViewGroup get() = binding.root as ViewGroup

    override val toolbar: MaterialToolbar get() = binding.toolbar.toolbar

    override val slChatScrollToNewMessagesIB: AppCompatImageButton
        get() = binding.slChatScrollToNewMessagesIB

    override val slChatEmptyContainer: ConstraintLayout
        get() = binding.slChatEmptyContainer

    override val slChatResendViewContainer: FrameLayout
        get() = binding.slChatResendViewContainer

    override val slChatRVContainer: FrameLayout
        get() = binding.slChatRVContainer

    override val slChatRV: RecyclerView
        get() = binding.slChatRV

    override val slChatInputView: ChatInputView
        get() = binding.slChatInputView

    override val slChatReplyLayout: SlrChatReplyToMessageLayoutBinding
        get() = binding.slChatReplyLayout

    /**
     * These overrides are nullable because the generated binding fields are nullable. That happens
     * when a view exists in only some variants of the layout, so callers must handle null.
     */
    override val slChatContainer: ConstraintLayout?
        get() = binding.slChatContainer

    override val slChatPortContainer: ConstraintLayout?
        get() = binding.slChatPortContainer

    override val slChatLandContainer: ConstraintLayout?
        get() = binding.slChatLandContainer

    override val slChatCoordinator: CoordinatorLayout?
        get() = binding.slChatCoordinator

    override val slChatZone: View?
        get() = binding.slChatZone

    override val slChatZoneDlv: DashLineView?
        get() = binding.slChatZoneDlv

    override val slGV: GradientView?
        get() = binding.slGV

    /**
     * Holds the coroutine that plays the "friend arrived" subtitle sequence. `setToolbarSubTitle`
     * reads it so it does not hide the subtitle mid-animation, and a new sequence cancels it.
     */
    private var friendsArrivedJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initialising here, before `onViewCreated` runs `bind`, makes the flows collected there
        // belong to the requested chat.
        viewModel.init(navArgs<ChatFragmentArgs>().value.chatId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind()
    }

    override fun onResume() {
        super.onResume()
        // Applies the count from the view model's current state on every resume, in addition to
        // the `totalNewMessagesCount` subscription set up in `bind`.
        setNewMessagesCount(viewModel.currentState.totalNewMessagesCount)
    }

    override fun setupNavigation(isPortraitOverlay: Boolean) {
        setToolbarTitlePosition(0.1f)
        // The nav icon click is delegated to `ChatExitAction`, which receives the overlay flag,
        // the binding and this fragment.
        setupToolbarWithNavController(navIconClicked = ChatExitAction(isPortraitOverlay, binding, this))
    }

    override fun setupLayout(isPortraitOverlay: Boolean) {
        when {
            isPortraitOverlay -> {
                super.setupLayout(true)
                val sdkHost = this.findSdkHost()
                val sdkNavigator = sdkHost?.navigator
                // True only when a host and a navigator are both found and the previous
                // destination was `fragmentHome`. In that case the whole screen slides in from the
                // bottom; otherwise the container and toolbar children are animated by hand.
                val isLazy =
                    sdkHost != null && sdkNavigator != null && sdkNavigator.previousDestination?.id == R.id.fragmentHome
                if (isLazy) {
                    enterTransition = TransitionSet().apply {
                        addTransition(Slide(Gravity.BOTTOM))
                    }
                } else {
                    binding.slChatPortContainer?.also { view -> with(ChatHelper) { view.enterAnimation() } }
                    val titleView = binding.toolbar.toolbarTitle
                    val bButton = binding.toolbar.toolbarNavButton
                    val rButton = binding.toolbar.toolbarRightOptionBtn
                    val subTitle = binding.toolbar.toolbarSubTitle
                    listOf<View>(titleView, bButton, rButton, subTitle).forEach { view ->
                        view.alpha = 0f
                        view.showAnimate(true, 800L)
                    }
                }
                // Both portrait-overlay branches leave the screen with the same fade-out.
                returnTransition = TransitionSet().apply {
                    ordering = TransitionSet.ORDERING_TOGETHER
                    addTransition(Fade(Fade.OUT))
                }
            }
            else -> {
                super.setupLayout(false)
            }
        }
    }

    override fun setupContent(isPortraitOverlay: Boolean) {
        // Re-binds the included toolbar view with its own binding class to reach the right option
        // button and the title container.
        val tbBinding = SlrToolbarChatLayoutBinding.bind(binding.toolbar.toolbar)
        // Both this toolbar button and `slWpView`'s icon call `createWp`.
        tbBinding.toolbarRightOptionBtn.setOnClickListener { viewModel.createWp() }
        tbBinding.toolbarTitleContainer.setOnClickListener {
            // Any popup and the soft keyboard are dismissed before navigating, so they do not stay
            // on top of the next screen.
            keyboardPopUp?.hide()
            hideKeyboard(
                view
            )
            // In the portrait overlay the navigation runs at once with a null argument. Otherwise
            // `exitTransition` is cleared, the chat container and input view are hidden with
            // `showEnterView(false)`, and the navigation is handed to the input view's call
            // wrapped in `NavigateThunk`.
            val action = ChatNavigate(this)
            when {
                isPortraitOverlay -> {
                    action(null)
                }
                else -> {
                    exitTransition = null
                    val cg = binding.slChatContainer
                    cg?.let { it.showEnterView(false, block = null) }
                    binding.slChatInputView.showEnterView(
                        false,
                        block = NavigateThunk(action)
                    )
                }
            }
        }
        // `slWpView` and `slInviteView` are nullable, so they are configured only in layouts that
        // contain them.
        binding.slWpView?.let { wpView ->
            wpView.labelView.setText(R.string.slr_chat_watch_party)
            wpView.iconView.setImageResource(R.drawable.slr_ic_watch_party)
            // Adds 3 dp of padding on the left and bottom of the watch-party icon only.
            wpView.iconView.setPadding(3f.dp, 0, 0, 3f.dp)
            wpView.iconView.setOnClickListener {
                viewModel.createWp()
            }
        }
        binding.slInviteView?.let { inviteView ->
            inviteView.iconView.setImageResource(R.drawable.slr_ic_add_contact)
            inviteView.labelView.setText(R.string.slr_chat_add_person)
            inviteView.iconView.setOnClickListener {
                viewModel.openMessagingInvite()
            }
        }
        // Outside the portrait overlay the participants view starts with the empty-state avatar
        // size. `showMessagesEmpty` replaces it according to the participant count.
        if (!isPortraitOverlay) {
            binding.slParticipantsView.avatarSize =
                resources.getDimensionPixelSize(R.dimen.slr_chat_participants_avatar_empty)

        }
    }

    private fun bind() {
        with(viewModel) {
            val tbBinding = binding.toolbar
            // The toolbar binding is captured once and reused by every collector below that
            // updates the toolbar.
            chatHeader.collectWhenStarted { header -> applyChatHeader(tbBinding, this@ChatFragment, header) }
            emptyStatus.filterNotNull().collectLatestWhenStarted {
                showMessagesEmpty(it)
            }
            // The scroll request is issued before the new data is submitted, and `hideViews` runs
            // only after `submitData` returns.
            chatMessages.collectLatestWhenStarted { chatMessagesData ->
                scrollToNewMessage()
                chatMessagesAdapter.submitData(chatMessagesData)
                hideViews()
            }
            failedChatMessages.collectLatestWhenStarted {
                failedMessageAdapter.submitData(it)
            }
            typingUsersIndicator.collectWhenStarted {
                proceedTypingIndicator(it)
            }
            // Two sources drive the same progress indicator: the adapter's refresh load state and
            // the view model's `isLoading`. Whichever emits last decides what is shown.
            chatMessagesAdapter.loadStateFlow.collectWhenStarted {
                showProgressCircle(it.refresh is LoadState.Loading)
            }
            isLoading.collectWhenStarted {
                showProgressCircle(it)
            }
            networkConnection.collectWhenStarted { isConnected -> applyWaitingVisibility(tbBinding, isConnected) }
            showWpButton.collectWhenStarted { visible -> applyOptionVisibility(tbBinding, visible) }
            // `friendsOnline` and `lastSeenTime` share one subtitle, and each passes null for the
            // other's argument.
            friendsOnline.collectWhenStarted { friends ->
                setToolbarSubTitle(null, friends)
            }
            lastSeenTime.collectWhenStarted { status ->
                setToolbarSubTitle(status, null)
            }
            showPromo.collectWhenStarted {
                proceedPromo(it)
            }
            // The new-message counter and one-off view events are collected only while the
            // fragment is resumed.
            totalNewMessagesCount.collectWhenResumed {
                setNewMessagesCount(it)
            }
            viewEvents.collectWhenResumed { event ->
                when (event) {
                    is SLRShowError -> showError(event.message)
                    is OpenWatchPartyEvent -> {
                        hideKeyboard(view)
                        openWatchParty(event.chatId, true)
                    }
                    is NavigateToMessagingInvite -> {
                        // If no host or navigator is found, the invite navigation is skipped
                        // without any feedback. `R.id.fragmentChat` is passed as the third action
                        // argument alongside the chat id and participants.
                        this@ChatFragment.findSdkHost()?.navigator?.apply {
                            navigate(
                                ChatFragmentDirections.actionFragmentChatToFragmentChatInviteGroup(
                                    event.chatId,
                                    event.participants,
                                    R.id.fragmentChat
                                )
                            )
                        }
                    }
                    is EmojiReaction -> showReactionPopUp(event.contact, event.emoji)
                }
            }
        }
    }

    private fun setNewMessagesCount(count: Int) {
        // Caps the badge text, for example 150 gives "99+" and 7 gives "7". A count of 0 yields
        // "0", but the badge is then hidden.
        val text = if (count > 99) "99+" else count.toString()
        binding.toolbar.toolbarNewMessagesCounterTv.apply {
            this.text = text
            visibleIf(count > 0)
        }
    }

    private fun setToolbarSubTitle(
        lastSeenTime: String?,
        friendsArrived: List<String>?
    ) {
        SLRLog.d(
            TAG,
            "setToolbarSubTitle lastSeenTime $lastSeenTime $friendsArrived"
        )
        val subTitle = binding.toolbar.toolbarSubTitle
        // The text is cleared on every call. The subtitle is hidden only when both inputs are null
        // and no friends animation is still active, so a null update cannot cut a running sequence
        // short.
        subTitle.text = null
        val animationJob = friendsArrivedJob
        if (lastSeenTime == null && friendsArrived == null && animationJob?.isActive != true) {
            subTitle.gone()
        }
        // A non-null but empty list still starts the animation job. It plays the intro only, with
        // no names.
        friendsArrived?.apply { startFriendsArrivedNotificationsAnimation(this) }
        // The last-seen path removes the online dot that the friends animation may have attached
        // and restores full opacity.
        lastSeenTime?.apply {
            subTitle.visible()
            subTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            subTitle.text = lastSeenTime
            subTitle.alpha = 1f
        }
    }

    private fun startFriendsArrivedNotificationsAnimation(friendsArrived: List<String>) {
        // Read before the cancel below, so a sequence that replaces a running one skips the
        // slide-out intro and only waits 200 ms.
        val isAnimationVisible =
            friendsArrivedJob?.isActive
                ?: false
        friendsArrivedJob?.cancel()
        friendsArrivedJob = uiScope.launchWhenResumed {
            val isPortraitOrientation = requireContext().isScreenPortrait()
            val subTitle =
                binding.toolbar.toolbarSubTitle
            subTitle.visible()
            when {
                isAnimationVisible -> {
                    delay(200)
                }
                else -> {
                    // In landscape the toolbar is shown first. The 250 ms delay outlasts its 200
                    // ms animation before the subtitle moves.
                    if (!isPortraitOrientation) {
                        animateShowToolbar(true, duration = 200L)
                        delay(250)
                    }
                    // Slides the subtitle up by its own height while fading it out over 200 ms.
                    // The end action then attaches a 4 dp oval dot in the theme's online-indicator
                    // colour and moves the subtitle to translationY 60, so the first name can
                    // slide back to 0. The following 300 ms delay covers this 200 ms animation.
                    subTitle.animate()
                        .setDuration(200)
                        .translationY(-subTitle.height.toFloat())
                        .alpha(0f)
                        .withEndAction {
                            val padding = 4f.dp
                            val circle = GradientDrawable()
                            circle.shape = GradientDrawable.OVAL
                            circle.setColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    resoleAttributeResId(R.attr.slrOverlayOnlineIndicatorColor)
                                )
                            )
                            circle.cornerRadius = 20F
                            circle.setSize(padding, padding)
                            subTitle.translationY = 60f
                            subTitle.compoundDrawablePadding = padding
                            subTitle.setCompoundDrawablesWithIntrinsicBounds(
                                circle, null, null, null
                            )
                        }
                        .start()
                    delay(300)
                }
            }
            // Each name is shown for 2000 ms, hidden, reported through `notificationFriendShowed`,
            // and followed by a 200 ms gap. For example, three friends take about 6.6 s after the
            // intro.
            friendsArrived.forEachIndexed { index, s ->
                subTitle.text = getString(R.string.slr_chat_friend_arrived, s)
                when {
                    // Only the first name of a fresh sequence slides back from the offset set
                    // above; later names, or names in a replacing sequence, just fade in.
                    !isAnimationVisible && index == 0 -> {
                        subTitle.animate()
                            .setDuration(200)
                            .translationY(0f)
                            .alpha(1f)
                            .start()
                    }
                    else -> subTitle.showAnimate(true)
                }
                delay(2000)
                subTitle.showAnimate(false)
                viewModel.notificationFriendShowed(s)
                delay(200)
            }
            subTitle.keyboardIsVisible()
            // Landscape hides the toolbar again once the sequence ends, mirroring the show at its
            // start.
            if (!isPortraitOrientation) {
                animateShowToolbar(false)
            }
        }
    }

    private fun showMessagesEmpty(state: EmptyState) {
        SLRLog.d(TAG, "EmptyState $state")
        val isPortraitOrientation = requireContext().isScreenPortrait()
        // `INVISIBLE` rather than `GONE` keeps the waiting image's space in the layout, since the
        // empty header can be constrained below it.
        binding.slChatWaitingIv.visibility =
            if (state.participants.isNotEmpty()) View.INVISIBLE else View.VISIBLE
        val lp = binding.slChatEmptyHeaderTV.layoutParams as ConstraintLayout.LayoutParams
        lp.topToBottom =
            when {
                isPortraitOrientation || state.participants.isEmpty() -> R.id.slChatWaitingIv
                else -> R.id.slParticipantsView
            }
        binding.slChatEmptyHeaderTV.layoutParams = lp

        binding.slParticipantsView.apply {
            val avatarSizeId = when {
                // More than one participant uses the group avatar size. One or zero participants
                // use the detail size.
                state.participants.size > 1 -> R.dimen.slr_chat_participants_avatar
                else -> R.dimen.slr_chat_detail_participants_avatar
            }
            avatarSize = resources.getDimensionPixelSize(avatarSizeId)
            setParticipants(
                state.participants
            )
        }
        // After this assignment the header sits below the waiting image when there are no
        // participants and below the participants view otherwise.
        val eLp = binding.slChatEmptyHeaderTV.layoutParams as ConstraintLayout.LayoutParams
        eLp.topToBottom =
            if (state.participants.isEmpty()) binding.slChatWaitingIv.id else binding.slParticipantsView.id
        binding.slChatEmptyHeaderTV.layoutParams = eLp
        when {
            // With no participants the header shows the waiting-for-friend text instead of
            // `state.header`.
            state.participants.isEmpty() -> binding.slChatEmptyHeaderTV.setText(R.string.slr_chat_waiting_friend)
            else -> binding.slChatEmptyHeaderTV.text = state.header
        }
        // The empty-state header is shown only in portrait.
        binding.slChatEmptyHeaderTV.visibleIf(isPortraitOrientation)
        binding.slChatEmptyTV.setText(state.subText)
        // Invite and watch-party shortcuts appear only for the owner of a chat with at least two
        // participants.
        binding.slInviteView?.visibleIf(state.isOwner && state.participants.size >= 2)
        binding.slWpView?.visibleIf(state.isOwner && state.participants.size >= 2)
        // `hasMessages` decides both: the empty panel is visible only when it is false, and the
        // message list is toggled by the same flag.
        binding.slChatEmptyContainer.visibleIf(!state.hasMessages)
        binding.slChatRV.visibleIfElse(state.hasMessages)
    }

    private companion object {

        private const val TAG = "ChatFragment"

    }

}
