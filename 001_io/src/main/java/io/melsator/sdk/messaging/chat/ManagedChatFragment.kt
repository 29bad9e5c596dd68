/*
 * Shows a managed group chat, inflating either a full layout or a minified layout and exposing
 * whichever binding is live through the abstract view properties of BaseChatFragment. onCreate
 * hands the chatId navigation argument to ManagedChatViewModel, onCreateView picks and binds a
 * layout, and onViewCreated subscribes to the view model's flows so that the title, participant
 * count, paged messages, typing state and one-off events reach the views. Only one of the two
 * bindings is set between onCreateView and onDestroyView. Toolbar taps lead to the group details
 * screen, and the toolbar action button leads to a watch party for the same chat.
 */
package io.melsator.sdk.messaging.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager

import com.google.android.material.appbar.MaterialToolbar

import io.melsator.common.extensions.dp
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.isTablet
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.setBottomSide
import io.melsator.common.extensions.visibleIf
import io.melsator.common.extensions.visibleIfElse
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.views.GradientView
import io.melsator.sdk.R
import io.melsator.sdk.base.SdkHostOptionsChangeListener
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.calls.call.openWatchParty
import io.melsator.sdk.databinding.SlrChatReplyToMessageLayoutBinding
import io.melsator.sdk.databinding.SlrFragmentManagedChatBinding
import io.melsator.sdk.databinding.SlrFragmentManagedChatMinifiedBinding
import io.melsator.sdk.databinding.SlrToolbarManagedGroupLayoutBinding
import io.melsator.sdk.messaging.Mode
import io.melsator.sdk.messaging.chat.views.ChatInputView
import io.melsator.sdk.messaging.common.DashLineView

import kotlinx.coroutines.flow.filterNotNull

import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ManagedChatFragment : BaseChatFragment(), SdkHostOptionsChangeListener {

    /**
     * Set by onCreateView when the portrait-overlay layout is used; bindingLand is set instead for
     * the minified layout, and both are cleared in onDestroyView.
     */
    private var binding: SlrFragmentManagedChatBinding? = null
    private var bindingLand: SlrFragmentManagedChatMinifiedBinding? = null

    /**
     * Prefers the portrait binding and falls back to the minified one; the !! throws
     * NullPointerException if read before onCreateView or after onDestroyView, and the view
     * getters below follow the same rule.
     */
    private val bindingToolbar: SlrToolbarManagedGroupLayoutBinding get() = binding?.toolbar ?: bindingLand?.toolbar!!

    private val chatEmptyHeaderTV: TextView get() = binding?.slChatEmptyHeaderTV ?: bindingLand?.slChatEmptyHeaderTV!!

    private val viewModel by viewModel<ManagedChatViewModel>()

    override val baseViewModel: BaseChatViewModel get() = viewModel

    /**
     * Reports whether either layout is currently bound.
     */
    override val canUseBinding get() = binding != null || bindingLand != null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The chatId is read from the fragment arguments and given to the view model before any
        // view exists, so the flows collected in bind already belong to this chat.
        val navArgs: ManagedChatFragmentArgs by navArgs()
        viewModel.init(navArgs.chatId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Decided again on every view creation, so a rotation that recreates the view can switch
        // between the two layouts.
        val isPortrait = isPortraitOverlay()
        val view = inflater.inflate(
            if (isPortrait) R.layout.slr_fragment_managed_chat else R.layout.slr_fragment_managed_chat_minified,
            container,
            false
        )
        if (isPortrait) {
            binding = SlrFragmentManagedChatBinding.bind(view)
        } else {
            bindingLand = SlrFragmentManagedChatMinifiedBinding.bind(view)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind()
    }

    override fun setupContent(isPortraitOverlay: Boolean) {
        // A negative top padding shifts the action icon up by 2dp.
        bindingToolbar.toolbarAction.setPaddingRelative(0, (-2f).dp, 0, 0)
        val context = bindingToolbar.root.context
        // The icon comes from the theme attribute, or the default watch-party drawable when the
        // theme leaves it unset.
        bindingToolbar.toolbarAction.setImageResource(
            context.resoleAttributeResId(
                R.attr.slrManagedGroupSwitchToWatchPartyIcon, R.drawable.slr_ic_watch_party_16dp
            )
        )

        bindingToolbar.toolbarAction.setOnClickListener {
            val navArgs: ManagedChatFragmentArgs by navArgs()
            // popUpTo fragmentHome with inclusive false removes every destination above home, so
            // Back from the watch party returns to home rather than to this chat.
            openWatchParty(navArgs.chatId, false, NavOptions.Builder().setPopUpTo(R.id.fragmentHome, inclusive = false).build())
        }
        // With no SDK host found, the non-overlay toolbar background is used.
        setPortraitOverlayStyleEnabled(findSdkHost()?.isPortraitOverlayStyleEnabled ?: false)
        toolbar.setOnClickListener {
            keyboardPopUp?.hide()
            view?.hideKeyboard()
            // opens the group details screen
            val navigate: (NavOptions?) -> Unit = ManagedChatFragmentNavigate(this@ManagedChatFragment)
            // In overlay mode navigation is immediate; in the minified layout the chat container
            // and input view animate out first, and navigation runs only in the input view's
            // completion callback.
            if (isPortraitOverlay) {
                navigate(null)
            } else {
                exitTransition = null
                slChatContainer?.let { it.showEnterView(false, block = null) }
                // navigate once the input view has finished animating out
                slChatInputView.showEnterView(false) { navigate(null) }
            }
        }
    }

    override fun isToolbarAnimationEnabled() = false

    override fun setPortraitOverlayStyleEnabled(isEnabled: Boolean) {
        // May be called through SdkHostOptionsChangeListener while no view exists; returning early
        // avoids the toolbar getter throwing.
        if (view == null)
            return

        if (isEnabled) {
            val context = toolbar.context
            toolbar.setBackgroundColor(
                ContextCompat.getColor(
                    context, context.resoleAttributeResId(
                        R.attr.slrToolbarPortraitBackground,
                        android.R.color.transparent
                    )
                )
            )
        } else {
            toolbar.background = ContextCompat.getDrawable(toolbar.context, R.drawable.slr_bg_toolbar)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        bindingLand = null
    }

    /**
     * In portrait overlay mode the input view's bottom constraint becomes the small vertical
     * margin plus height, e.g. a margin of 16px and a height of 300 gives 316px, while a height of
     * 0 leaves the margin alone.
     */
    override fun animateInputView(height: Int) {
        if (isPortraitOverlay()) {
            slChatPortContainer?.apply {
                val cs = ConstraintSet().also { it.clone(this) }
                var bottomMargin = this@ManagedChatFragment.resources.getDimensionPixelSize(R.dimen.slr_activity_vertical_margin_small)
                val layout = slChatInputView
                if (height != 0) {
                    bottomMargin += height
                }
                cs.setBottomSide(layout.id, bottomMargin)
                val transition = ChangeBounds().apply {
                    duration = 200
                }
                // The transition must begin before applyTo so that ChangeBounds records the old
                // bounds and animates the move over 200ms.
                TransitionManager.beginDelayedTransition(this@apply, transition)
                cs.applyTo(this@apply)
            }
        } else {
            super.animateInputView(height)
        }
    }

    override fun isPortraitOverlay(): Boolean {
        val context = requireContext()
        // Tablets always count as portrait overlay, so they get the full layout whatever the
        // orientation.
        return context.isScreenPortrait() || findSdkHost()?.isPortraitOverlayStyleEnabled == true || context.isTablet()
    }

    private fun bind() {
        // Each collector is tied to the fragment lifecycle, so bind needs the view and bindings to
        // exist, which is why it runs from onViewCreated.
        viewModel.participantsCount.collectWhenStarted { participantsCount ->
            participantsCount?.let {
                bindingToolbar.content.slrParticipantsCount.text =
                    resources.getString(R.string.slr_participants_online, participantsCount.toString())
            }
            // Two or more participants selects group mode; null, 0 or 1 selects P2P, e.g. a count
            // of 1 gives P2P.
            chatMessagesAdapter.mode = if (participantsCount != null && participantsCount >= 2) Mode.Group else Mode.P2P
        }
        // Null means not yet known and is dropped, so neither the empty state nor the list is
        // shown early; once known, exactly one of the two is visible.
        viewModel.hasMessages.filterNotNull().collectLatestWhenStarted { hasMessages ->
            slChatEmptyContainer.visibleIf(!hasMessages)
            slChatRV.visibleIfElse(hasMessages)
        }
        // submitData suspends, so collectLatest cancels an in-progress submission when a newer
        // PagingData arrives; scrollToNewMessage runs before each submission.
        viewModel.chatMessages.collectLatestWhenStarted { pagingData ->
            scrollToNewMessage()
            chatMessagesAdapter.submitData(pagingData)
            hideViews()
        }
        viewModel.title.collectWhenStarted {
            bindingToolbar.content.slrTitle.text = it
            chatEmptyHeaderTV.text = it
        }
        viewModel.failedChatMessages.collectLatestWhenStarted {
            failedMessageAdapter.submitData(it)
        }
        viewModel.typingUsersIndicator.collectWhenStarted {
            proceedTypingIndicator(it)
        }
        chatMessagesAdapter.loadStateFlow.collectWhenStarted {
            // The spinner follows only the refresh load, not appends or prepends while paging.
            showProgressCircle(it.refresh is LoadState.Loading)
        }
        viewModel.networkConnection.collectWhenStarted {
            // The waiting-for-network view is shown while the connection flag is false.
            bindingToolbar.slWaitingNetworkView.root.visibleIf(!it)
        }
        viewModel.showPromo.collectWhenStarted {
            proceedPromo(it)
        }
        // Events are collected only while resumed, so errors and reaction pop-ups appear only when
        // the screen is in front.
        viewModel.viewEvents.collectWhenResumed {
            when (it) {
                is SLRShowError -> {
                    showError(it.message)
                }
                is EmojiReaction -> {
                    showReactionPopUp(it.contact, it.emoji)
                }
                is CloseManagedChat -> {
                    // Closing pops the back stack down to home, keeping home itself.
                    findSdkHost()?.navigator?.popBackStack(R.id.fragmentHome, false)
                }
            }
        }
    }

    override val slChatScrollToNewMessagesIB: AppCompatImageButton
        get() = binding?.slChatScrollToNewMessagesIB ?: bindingLand?.slChatScrollToNewMessagesIB!!

    override val toolbar: MaterialToolbar
        get() = binding?.toolbar?.toolbar ?: bindingLand?.toolbar?.toolbar!!

    override val slChatEmptyContainer: ConstraintLayout
        get() = binding?.slChatEmptyContainer ?: bindingLand?.slChatEmptyContainer!!

    override val slChatResendViewContainer: FrameLayout
        get() = binding?.slChatResendViewContainer ?: bindingLand?.slChatResendViewContainer!!

    override val slChatRVContainer: FrameLayout
        get() = binding?.slChatRVContainer ?: bindingLand?.slChatRVContainer!!

    override val slChatRV: RecyclerView
        get() = binding?.slChatRV ?: bindingLand?.slChatRV!!

    override val slChatInputView: ChatInputView
        get() = binding?.slChatInputView ?: bindingLand?.slChatInputView!!

    override val slChatReplyLayout: SlrChatReplyToMessageLayoutBinding
        get() = binding?.slChatReplyLayout ?: bindingLand?.slChatReplyLayout!!

    /**
     * The minified layout alone has this container and the other landscape views below, so they
     * are null in the portrait layout, and the portrait container is null in the minified one.
     */
    override val slChatContainer: ConstraintLayout?
        get() = bindingLand?.slChatContainer

    override val slChatPortContainer: ConstraintLayout?
        get() = binding?.slChatPortContainer

    override val slChatLandContainer: ConstraintLayout?
        get() = bindingLand?.slChatLandContainer

    override val slChatCoordinator: CoordinatorLayout?
        get() = bindingLand?.slChatCoordinator

    override val slChatZone: View?
        get() = bindingLand?.slChatZone

    override val slChatZoneDlv: DashLineView?
        get() = bindingLand?.slChatZoneDlv

    override val slGV: GradientView?
        get() = bindingLand?.slGV

    /**
     * If neither binding is set, the cast of null to ViewGroup throws.
     */
    override val root: ViewGroup
        get() = binding?.root ?: bindingLand?.root as ViewGroup
}
