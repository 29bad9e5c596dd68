/*
 * Shows the user's chats in an overlay screen. setupUI builds the toolbar with an optional create
 * button, the swipeable list and the empty state. bind then collects ChatsViewModel's chat list
 * and loading flag, plus view events merged from three view models, and turns them into list
 * updates, errors, shares, navigation and mute snackbars. Both run from onViewCreated only when
 * requireUserNames(session) returns false. setupUI must come first because it creates the inner
 * navigator and attaches the adapter that bind's handlers use. Row taps, mute and delete come back
 * from ChatsAdapter through chatListener into the view model. onDestroyView unwinds the observer,
 * adapter, swipe callback and navigator.
 */
package io.melsator.sdk.messaging.chats

import android.Manifest
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.TransitionSet
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import io.melsator.common.extensions.checkSelfPermission
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRViewEvent
import io.melsator.common.mvi.ShowSnack
import io.melsator.common.permissions.PermissionManager
import io.melsator.common.utils.PermissionsUtil
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.base.InnerOverlayHost
import io.melsator.sdk.base.InnerOverlayNavigator
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentChatsBinding
import io.melsator.sdk.databinding.SlrLayoutInnerOverlayBinding
import io.melsator.sdk.invitecontacts.InviteContactsViewModel
import io.melsator.sdk.invitecontacts.ShareInviteMessage
import io.melsator.sdk.invitecontacts.shareInviteMessage
import io.melsator.sdk.main.requireUserNames
import io.melsator.sdk.messaging.ChatHelper
import io.melsator.sdk.messaging.chat.NavigateToChat
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.PermissionType
import io.melsator.sdk.model.contact.InviteContactsFrom
import io.melsator.sdk.overlay.InnerOverlayHostViewModel
import io.melsator.sdk.overlay.InnerOverlayNavigatorImpl
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import io.melsator.sdk.usecases.InviteTemplate
import kotlinx.coroutines.flow.merge
import org.koin.androidx.viewmodel.ext.android.viewModel

private const val TAG = "ChatsFragment"

internal class ChatsFragment : OverlayFragment(
    R.layout.slr_fragment_chats, SlrFragmentChatsBinding::bind
), InnerOverlayHost {

    /**
     * Resolved by Koin on first access and scoped to this fragment, so all three outlive each
     * view, not just the current one.
     */
    private val viewModel: ChatsViewModel by viewModel()
    private val inviteContactsViewModel: InviteContactsViewModel by viewModel()
    private val innerOverlayHostViewModel: InnerOverlayHostViewModel by viewModel()
    /**
     * Created in setupUI, then released and cleared in onDestroyView; stays null when setup was
     * skipped, which also makes innerNavigator null.
     */
    private var innerNavigatorImpl: InnerOverlayNavigatorImpl? = null
    /**
     * Lazy because chatListener is declared further down and would still be null if the adapter
     * were built during construction; the adapter outlives each view and is reattached by setupUI.
     */
    private val chatsAdapter: ChatsAdapter by lazy {
        ChatsAdapter(chatListener)
    }

    private val permissionManager = PermissionManager.from(this)
    /**
     * The mute snackbar currently shown, kept so a newer one can replace it and onDestroyView can
     * dismiss it.
     */
    private var snackMute: Snackbar? = null
    /**
     * Set in setupUI so the delete dialog can close the swiped-open row; cleared in onDestroyView.
     */
    private var swipeCallback: ChatsSwipeCallback? = null

    /**
     * Casts the base class's viewBinding; the cast fails if it holds any other binding type.
     */
    private val binding: SlrFragmentChatsBinding
        get() = viewBinding as SlrFragmentChatsBinding

    /**
     * Keeps the list pinned to the top when a chat lands at position 0, but only if the first row
     * was already fully visible. For example, a chat moved to index 0 is scrolled into view at the
     * top, while a user who has scrolled down keeps their position.
     */
    private val adapterObserver = object : RecyclerView.AdapterDataObserver() {
        private fun scrollToTop() {
            val layoutManager = binding.slChatsList.layoutManager as LinearLayoutManager
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                layoutManager.scrollToPosition(0)
            }
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            if (positionStart == 0)
                scrollToTop()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            if (toPosition == 0)
                scrollToTop()
        }
    }

    /**
     * Fades this screen out, using the same fade on return, and slides the list left by the full
     * screen width over 450 ms while the host navigates to the chat. If findSdkHost returns null,
     * the slide still runs but no navigation happens. onResume resets the offset.
     */
    private fun navigateToChat(chatId: String) {
        exitTransition = TransitionSet().apply {
            addTransition(Fade(Fade.OUT))
        }
        returnTransition = exitTransition
        binding.slChatsList.animate()
            .translationX(-resources.displayMetrics.widthPixels.toFloat())
            .setDuration(450L)
            .start()
        findSdkHost()?.navigator?.navigate(MainNavGraphDirections.actionChat(chatId))
    }

    private fun setupUI() {
        // Reads the casting getter once for the whole setup.
        val binding = binding
        val ctx = binding.root.context
        setupToolbarWithNavController(
            titleRes = ctx.resoleAttributeResId(
                R.attr.slrToolbarTitle, R.string.slr_messaging_chats_title
            ),
            navIconResource = R.drawable.slr_ic_chat,
            iconUrl = findSdkHost()?.currentOverlayIconUrl,
        )
        // The inner overlay views live inside the same root, so they are bound from it and handed
        // to the navigator together with the host state and this screen's view model.
        val innerBinding = SlrLayoutInnerOverlayBinding.bind(binding.root)
        innerNavigatorImpl = InnerOverlayNavigatorImpl(
            this,
            innerBinding,
            innerOverlayHostViewModel.state,
            viewModel
        )
        val styleId = ctx.resoleAttributeResId(
            R.attr.slrChatCreateButtonStyle,
            R.style.MelsaTorSDK_ChatTheme_CreateButton
        )
        // The create button is added only when the resolved style id isn't -1; it is themed by
        // wrapping the context with that style.
        if (styleId != -1) {
            val button = AppCompatImageButton(
                ContextThemeWrapper(ctx, styleId),
                null,
                styleId
            )
            binding.toolbar.toolbarContainer.addView(button)
            (button.layoutParams as ConstraintLayout.LayoutParams).apply {
                endToStart = binding.toolbar.toolbarCloseImage.id
                marginEnd =
                    ctx.resources.getDimensionPixelSize(R.dimen.slr_toolbar_close_button_horizontal_margin)
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                button.layoutParams = this
            }
            button.setOnClickListener {
                // Clears any fade left by navigateToChat, so opening the send-message screen
                // through the inner navigator doesn't animate this screen out.
                exitTransition = null
                innerNavigator?.navigate(
                    MainNavGraphDirections.actionFragmentSendMessage(
                        R.id.fragmentChats, InviteContactsFrom.CHAT
                    )
                )
            }
        }
        with(binding.toolbar.toolbar) {
            background = ContextCompat.getDrawable(ctx, R.drawable.slr_bg_toolbar)?.also {
                if (it is GradientDrawable) {
                    // Drawables from the same resource share state, so mutate keeps the color
                    // change from reaching other users of that background.
                    it.mutate()
                    it.setColor(
                        ContextCompat.getColor(
                            ctx, ctx.resoleAttributeResId(
                                R.attr.slrChatsToolbarBackgroundColor,
                                android.R.color.transparent
                            )
                        )
                    )
                }
            }
        }
        binding.toolbar.toolbarDivider.setBackgroundColor(
            ContextCompat.getColor(
                ctx, ctx.resoleAttributeResId(
                    R.attr.slrChatsToolbarDividerColor,
                    android.R.color.transparent
                )
            )
        )
        findSdkHost()?.navigator?.sheetBehavior
        // A row opens by clamp pixels, which is room for two buttons plus padding; for example, a
        // 48px button and 16px padding give 16 + 48 × 2 = 112.
        swipeCallback = ChatsSwipeCallback().apply {
            val buttonSize = resources.getDimension(R.dimen.slr_chat_button_bg_overlay_size)
            clamp = resources.getDimension(R.dimen.slr_chat_hidden_button_padding) + buttonSize * 2
            setButtonSize(buttonSize)
        }.also {
            ItemTouchHelper(it).attachToRecyclerView(binding.slChatsList)
            // Any touch on the list closes a previously swiped-open row
            binding.slChatsList.setOnTouchListener { _, _ ->
                it.removePreviousClamp(binding.slChatsList)
                // Returning false leaves the touch to the list, so scrolling and swiping still
                // work.
                false
            }
        }
        binding.slChatsList.adapter = chatsAdapter
        // A zero change duration replaces updated rows at once instead of cross-fading them.
        binding.slChatsList.itemAnimator = DefaultItemAnimator().apply {
            changeDuration = 0L
        }
        // Registered here and unregistered in onDestroyView.
        chatsAdapter.registerAdapterDataObserver(adapterObserver)
        with(binding.slEmptyView) {
            setTitle(R.string.slr_messaging_chats_empty_title)
            setMessage(R.string.slr_messaging_chats_empty_message)
            setShareInviteLinkButtonText(R.string.slr_chat_share_link)
            // The sync button shows only when the session allows the phone-contacts UI and
            // checkSelfPermission returns false for READ_CONTACTS.
            setSyncButtonVisibility(
                session.isPhoneContactsUiEnabled
                        && !checkSelfPermission(Manifest.permission.READ_CONTACTS)
            )
            setOnInviteButtonClickListener {
                share()
            }
            setOnSyncButtonClickListener {
                syncContacts()
            }
        }
    }

    /**
     * Asks for the contacts permission. The first callback opens invite contacts and records
     * PERMISSION_PROVIDED; the second records an interaction and PERMISSION_NOT_PROVIDED.
     */
    private fun syncContacts() {
        PermissionsUtil.requestContactsPermission(
            permissionManager,
            this,
            {
                navigateToInviteContacts()
                viewModel.triggerPermissionEvent(PermissionType.ADDRESS_BOOK, CommonKind.PERMISSION_PROVIDED)
            },
            {
                viewModel.triggerInteractionEvent()
                viewModel.triggerPermissionEvent(
                    PermissionType.ADDRESS_BOOK,
                    CommonKind.PERMISSION_NOT_PROVIDED
                )
            }
        )
    }

    /**
     * Goes through the SDK host's navigator, passing this screen's id and CHAT as the origin; does
     * nothing when no host is found.
     */
    private fun navigateToInviteContacts() {
        findSdkHost()?.navigator?.navigate(
            MainNavGraphDirections.actionInviteContacts(
                R.id.fragmentChats,
                InviteContactsFrom.CHAT
            )
        )
    }

    private fun bind() {
        collectWhenResumed(flow = viewModel.chats) {
            showChats(it)
        }
        collectWhenStarted(flow = viewModel.isLoading) {
            showProgressCircle(it)
        }
        collectWhenResumed(
            flow = merge(
                viewModel.viewEvents,
                inviteContactsViewModel.viewEvents,
                innerOverlayHostViewModel.viewEvents
            )
        ) {
            // Events of any type not listed here are ignored.
            when (it) {
                is SLRShowError -> showError(it.message)
                is ShareInviteMessage -> shareInviteMessage(it.message)
                is NavigateToChat -> navigateToChat(it.chatId)
                is ShowSnack -> {
                    // The new snackbar is shown before the old one is dismissed, so at most one is
                    // kept in snackMute.
                    val snack = with(ChatHelper) { showMute(it, 5000) }
                    snackMute?.dismiss()
                    snackMute = snack
                }
            }
        }
    }

    /**
     * Hands the list to the adapter, allows nested scrolling only when rows exist, and shows the
     * empty state only for an empty list; an empty list therefore leaves nested scrolling off and
     * the empty view visible.
     */
    private fun showChats(topics: List<Chat>) {
        SLRLog.d("ChatsFragment", "Chats updates $topics")
        val empty = topics.isEmpty()
        val hasItems = !empty
        chatsAdapter.setItems(topics)
        binding.slChatsList.isNestedScrollingEnabled = hasItems
        binding.slEmptyViewContainer.visibleIf(empty)
    }

    private fun share() {
        // Builds the invite from the messaging template string with CHAT as the origin;
        // inviteContactsViewModel's events are among those handled in bind.
        inviteContactsViewModel.share(
            InviteTemplate(requireContext().getString(R.string.slr_invite_messaging_template)),
            null,
            InviteContactsFrom.CHAT
        )
    }

    private val chatListener = object : ChatsAdapter.OnChatListener {

        override fun onMute(chat: Chat) {
            viewModel.muteChat(chat)
        }

        override fun onDelete(chat: Chat) {
            // Both the dismiss and cancel listeners close the swiped row, so it closes whichever
            // button is chosen; only the positive button deletes.
            MaterialAlertDialogBuilder(
                ContextThemeWrapper(requireContext(), theme)
            ).setTitle(getString(R.string.slr_chat_delete_message))
                .setMessage(getString(R.string.slr_chat_delete_message_desc))
                .setNegativeButton(R.string.slr_cancel) { dialog, _ -> dialog.dismiss() }
                .setOnDismissListener {
                    swipeCallback?.clearCurrent(binding.slChatsList)
                }
                .setOnCancelListener {
                    swipeCallback?.clearCurrent(binding.slChatsList)
                }
                .setPositiveButton(R.string.slr_chat_delete_message) { _, _ ->
                    viewModel.deleteChat(chat)
                }
                .show()
        }

        override fun onClick(chat: Chat) {
            viewModel.openChat(chat)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When requireUserNames returns true, setup is skipped entirely, leaving the observer
        // unregistered and the navigator null.
        if (!requireUserNames(session)) {
            setupUI()
            bind()
            // initState runs last, after setupUI has created the navigator and bind has started
            // collecting.
            innerNavigatorImpl?.initState()
        }
    }

    override fun onDestroyView() {
        // unregisterAdapterDataObserver throws IllegalStateException for an observer that was
        // never registered, which happens when onViewCreated skipped setup.
        runCatching {
            chatsAdapter.unregisterAdapterDataObserver(adapterObserver)
        }
        // Detaching the adapter lets the list's views go, while the adapter itself lives on in
        // this fragment.
        binding.slChatsList.adapter = null
        swipeCallback = null
        // The unread count is reset when the view is destroyed as well as in onResume.
        viewModel.resetUnreadMessageCount()
        snackMute?.dismiss()
        innerNavigatorImpl?.release()
        innerNavigatorImpl = null
        super.onDestroyView()
    }

    override val innerNavigator: InnerOverlayNavigator?
        get() = innerNavigatorImpl

    /**
     * Host events go to innerOverlayHostViewModel, whose viewEvents bind merges into the same
     * handler.
     */
    override fun sendEvent(event: SLRViewEvent) = innerOverlayHostViewModel.sendEvent(event)

    override fun canHideKeyboard(): Boolean = false

    override fun onResume() {
        super.onResume()
        // Undoes the slide applied by navigateToChat when coming back to this screen.
        binding.slChatsList.translationX = 0f
        viewModel.resetUnreadMessageCount()
    }
}
