/*
 * Shows the details screen of one chat, with its name, participants, online status and actions for
 * mute, invite, watch party, members, block and leave or join. onCreate hands the chat id from the
 * navigation arguments to the view model once. onViewCreated then runs setupUI to attach the click
 * handlers, bind to subscribe to the view model's flows, and finally the scroll view's enter
 * animation. Each flow collector rewrites its own views, while one-shot view events drive errors,
 * snackbars and navigation. Both the toolbar's back action and the system back press go through
 * goBack.
 */
package io.melsator.sdk.messaging.chat.details

import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.navigation.NavOptions
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.showAnimate
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.ShowSnack
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.base.uiScope
import io.melsator.sdk.calls.call.openWatchParty
import io.melsator.sdk.databinding.SlrFragmentChatDetailsBinding
import io.melsator.sdk.main.NavigateTo
import io.melsator.sdk.messaging.ChatHelper
import io.melsator.sdk.messaging.chat.NavigateToMessagingInvite
import io.melsator.sdk.messaging.chat.OpenWatchPartyEvent
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setToolbarTitlePosition
import io.melsator.sdk.overlay.setupToolbarWithNavController
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ChatDetailsFragment :
        OverlayFragment(R.layout.slr_fragment_chat_details, SlrFragmentChatDetailsBinding::bind) {

    /**
     * Cast of the binding that OverlayFragment creates from the layout. It is only usable while
     * the fragment's view exists, which is why every caller runs from view callbacks.
     */
    private val binding: SlrFragmentChatDetailsBinding
        get() = viewBinding as SlrFragmentChatDetailsBinding

    private val viewModel: ChatDetailsViewModel by viewModel()
    /**
     * Holds the snackbar returned by the most recent ShowSnack event; each new event replaces it.
     */
    private var snackbar: Snackbar? = null

    /**
     * Attaches listeners and static labels once per view, before bind starts delivering data.
     */
    private fun setupUI() {
        binding.toolbar.apply {
            toolbarTitleContainer.gone()
            toolbarSubTitle.gone()
            toolbarChatAvatarGroup.gone()
            toolbarChatAvatar.gone()
        }
        setupToolbarWithNavController { _, _ ->
            goBack()
        }
        this.setToolbarTitlePosition(0.1f)
        binding.slInviteView.iconView.setOnClickListener {
            viewModel.openMessagingInvite()
        }

        binding.slWpView.apply {
            labelView.setText(R.string.slr_chat_watch_party)
            iconView.setImageResource(R.drawable.slr_ic_watch_party)
            iconView.setPadding(3f.dp, 0, 0, 3f.dp)
            iconView.setOnClickListener {
                viewModel.createWp()
            }
        }
        binding.slMuteActionView.setOnClickListener {
            viewModel.toggleMute()
        }
        binding.slMembersView.apply {
            setIconResource(R.drawable.slr_ic_chat_members)
            setText(R.string.slr_chat_members)
            setOnClickListener {
                // The chat id is read from the navigation arguments at click time, so the
                // participants screen gets the same id that the view model was initialised with.
                val chatId = navArgs<ChatDetailsFragmentArgs>().value.chatId
                findSdkHost()?.navigator?.navigate(
                        ChatDetailsFragmentDirections
                                .actionFragmentChatDetailsToFragmentChatParticipants(chatId = chatId)
                )
            }
        }
        // The block row is hidden entirely when ChatHelper.isBlockUserEnable is false, but its
        // click handler is still attached.
        binding.slBlockActionView.visibleIf(ChatHelper.isBlockUserEnable)
        binding.slBlockActionView.setOnClickListener {
            viewModel.blockUser()
        }

        // The title parts hidden above do not include toolbarTitle itself. This call therefore
        // only does work, animating the title out, when toolbarTitle is still visible.
        showToolbar(false)

        // In landscape the toolbar title follows the scroll position
        if (!requireContext().isScreenPortrait()) {
            // Reused for every scroll callback so that getGlobalVisibleRect does not allocate a
            // new Rect each time.
            val rect = Rect()
            var jobShow: Job? = null
            binding.slNSV.setOnScrollChangeListener(
                    NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                        jobShow?.cancel()
                        // Each scroll event cancels the previous pending job, so only the latest
                        // visibility check runs. The title appears once slNameView has fully left
                        // the visible area, when getGlobalVisibleRect returns false.
                        jobShow = uiScope.launch {
                            showToolbar(!binding.slNameView.getGlobalVisibleRect(rect))
                        }
                    }
            )
        }
    }

    /**
     * Subscribes the views to the view model's flows. Collectors other than viewEvents run while
     * the view is started.
     */
    private fun bind() {
        val toolbar = binding.toolbar
        viewModel.chatHeader.collectWhenStarted { header ->
            bindChatHeader(toolbar, header)
        }

        viewModel.participants.collectWhenStarted { participants ->
            val isGroup = participants.size > 1
            binding.slInviteView.visible()
            binding.slInviteView.apply {
                iconView.setImageResource(if (isGroup) R.drawable.slr_ic_add_contact else R.drawable.slr_ic_chat_members_40dp)
                labelView.setText(if (isGroup) R.string.slr_chat_add_person else R.string.slr_chat_create_group)
            }

            binding.apply {
                slGroupView.visibleIf(isGroup)
                slMembersView.visibleIf(isGroup)
                slPrivacyView.visible()
                val layoutParams =
                        slPrivacyView.layoutParams as ConstraintLayout.LayoutParams
                // Privacy hangs below the members row for groups and below the invite row
                // otherwise, because the members row is gone in a one-to-one chat and cannot
                // anchor it.
                layoutParams.topToBottom = if (isGroup) slMembersView.id else slInviteView.id
                slPrivacyView.layoutParams = layoutParams

                slContactStatus.visibleIf(!isGroup)

                // Only the first participant's online flag is checked. An empty list, or an
                // offline first participant, falls through to ChatHelper's last-seen text, which
                // may be null.
                val lastSeen: String? =
                        if (participants.isNotEmpty() && participants.first().online)
                            getString(R.string.slr_status_online)
                        else
                            ChatHelper.checkLastSeenParticipants(requireContext(), participants)
                slContactStatus.setText(lastSeen)

                slParticipantsView.apply {
                    // Groups use the smaller participants avatar dimension and one-to-one chats
                    // use the detail avatar dimension. The size is set before setParticipants, so
                    // the new avatars are built at that size.
                    avatarSize = (
                            resources.getDimensionPixelSize(
                                    if (isGroup) R.dimen.slr_chat_participants_avatar
                                    else R.dimen.slr_chat_detail_participants_avatar
                            )
                    )
                    setParticipants(participants)
                }
            }
        }

        viewModel.name.collectWhenStarted { name ->
            binding.slNameView.apply {
                (this as TextView).text = name
            }
        }

        viewModel.isLoading.collectWhenStarted { isLoading ->
            showLoader(isLoading)
        }

        viewModel.isMuted.collectWhenStarted { isMuted ->
            binding.slMuteActionView.apply {
                // Shown only after the first mute value arrives, so the row never appears with a
                // stale icon.
                visible()
                setIconResource(if (isMuted) R.drawable.slr_ic_chat_unmute else R.drawable.slr_ic_chat_mute)
                setText(if (isMuted) R.string.slr_chat_unmute else R.string.slr_chat_mute)
            }
        }

        viewModel.showWpButton.collectWhenStarted { showWpButton ->
            binding.slWpView.visibleIf(showWpButton)
        }

        // A null value means the state is not yet known, and the leave row stays untouched and
        // unshown. True shows a blue Join that calls join directly. False shows a red Leave that
        // first asks for confirmation in a dialog.
        viewModel.leftChat.collectWhenStarted { isLeft ->
            isLeft?.let { left ->
                binding.slLeaveActionView.apply {
                    setText(if (left) R.string.slr_chat_join else R.string.slr_chat_leave)
                    setTextColor(
                            ContextCompat.getColor(requireContext(), if (left) R.color.slr_blue else R.color.slr_red)
                    )
                    setIconTint(
                            ColorStateList.valueOf(
                                    ContextCompat.getColor(requireContext(), if (left) R.color.slr_blue else R.color.slr_red)
                            )
                    )
                    setOnClickListener {
                        if (left)
                            viewModel.join()
                        else
                            MaterialAlertDialogBuilder(
                                    ContextThemeWrapper(requireContext(), theme)
                            ).apply {
                                setTitle(getString(R.string.slr_chat_leave))
                                setMessage(getString(R.string.slr_chat_leave_this_group))
                                setNegativeButton(R.string.slr_cancel) { dialog, _ ->
                                    dialog.dismiss()
                                }
                                setPositiveButton(R.string.slr_chat_leave) { _, _ ->
                                    viewModel.leave()
                                }
                                show()
                            }
                    }
                }
                binding.slLeaveActionView.visible()
            }
        }

        // One-shot events are collected only while resumed, so navigation and dialogs are not
        // triggered while the screen is in the background.
        viewModel.viewEvents.collectWhenResumed { event ->
            when (event) {
                is SLRShowError ->
                    showError(event.message)
                is OpenWatchPartyEvent -> {
                    // The keyboard is hidden before leaving for the watch party, so it does not
                    // stay open over the next screen.
                    hideKeyboard(view)
                    openWatchParty(event.chatId, true)
                }
                is NavigateToMessagingInvite ->
                    findSdkHost()?.navigator?.navigate(
                            ChatDetailsFragmentDirections.actionFragmentChatDetailsToFragmentChatInviteGroup(
                                    event.chatId,
                                    event.participants,
                                    R.id.fragmentChatDetails
                            )
                    )
                is NavigateTo ->
                    findSdkHost()?.navigator?.navigate(R.id.fragmentChats, navOptions = NavOptions.Builder().setPopUpTo(R.id.fragmentChats, true).build())
                is ShowSnack ->
                    snackbar = with(ChatHelper) { showMute(event, 5000) }
            }
        }
    }

    /**
     * Uses toolbarTitle's visibility as the current state and returns early when it already
     * matches. For example, repeated scroll callbacks asking for true while the title is visible
     * do nothing instead of restarting the animations.
     */
    fun showToolbar(value: Boolean) {
        val toolbar = binding.toolbar
        if (value && toolbar.toolbarTitle.visibility == View.VISIBLE)
            return
        if (!value && toolbar.toolbarTitle.visibility != View.VISIBLE)
            return
        toolbar.toolbarTitleContainer.visibility = if (value) View.VISIBLE else View.GONE
        toolbar.toolbarTitle.showAnimate(value)
        toolbar.toolbarChatAvatar.showAnimate(value)
        toolbar.toolbarChatAvatarGroup.showAnimate(value)
    }

    /**
     * In portrait the back stack is popped only after the scroll view's exit animation finishes.
     * In landscape it pops at once.
     */
    private fun goBack() {
        if (requireContext().isScreenPortrait())
            with(ChatHelper) { binding.slNSV.exitAnimation {
                findSdkHost()?.navigator?.popBackStack()
            } }
        else findSdkHost()?.navigator?.popBackStack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate instead of onViewCreated, so recreating the view, for example when
        // returning from the back stack, does not initialise the view model again.
        viewModel.init(navArgs<ChatDetailsFragmentArgs>().value.chatId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        bind()

        // Plays after setupUI and bind, so the animated content already has its listeners and flow
        // collectors attached.
        with(ChatHelper) { binding.slNSV.enterAnimation() }
    }

    /**
     * The system back press takes the same path as the toolbar's back action, including the
     * portrait exit animation.
     */
    override fun onBackPressed(view: View?) {
        goBack()
    }
}
