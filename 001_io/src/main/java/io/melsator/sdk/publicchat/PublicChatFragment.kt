/*
 * Shows one public chat channel inside an overlay by binding the Stream chat header, message list
 * and composer views to Stream view models that share a single factory keyed on the channel's cid,
 * while PublicChatViewModel handles muting and emits view events. All setup happens in
 * onViewCreated in a fixed order: the local view model is initialised, the views are bound,
 * handlers are installed, and keyboard and event listeners are registered. Keyboard visibility
 * drives animateInputView, which re-constrains the composer with an animated ConstraintSet. The
 * onBack lambda and the composer's ignore-view registration on the portrait sheet behavior are set
 * up in onViewCreated and undone in onDestroyView, and keyboard visibility is carried across
 * recreation through the saved state.
 */
package io.melsator.sdk.publicchat

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.google.android.material.bottomsheet.PortraitOverlayBehavior
import com.google.android.material.bottomsheet.SLRBottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.getstream.chat.android.ui.common.state.messages.MessageMode
import io.getstream.chat.android.ui.viewmodel.messages.MessageComposerViewModel
import io.getstream.chat.android.ui.viewmodel.messages.MessageListHeaderViewModel
import io.getstream.chat.android.ui.viewmodel.messages.MessageListViewModel
import io.getstream.chat.android.ui.viewmodel.messages.MessageListViewModelFactory
import io.getstream.chat.android.ui.viewmodel.messages.bindView
import io.getstream.chat.android.ui.widgets.avatar.ChannelAvatarView
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.getKeyboardHeight
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.keyboardIsVisible
import io.melsator.common.extensions.setBottomSide
import io.melsator.common.extensions.setInputKeyboardEventListener
import io.melsator.common.extensions.showKeyboard
import io.melsator.common.extensions.toast
import io.melsator.sdk.R
import io.melsator.sdk.base.SdkHostOptionsChangeListener
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentPublicChatBinding
import io.melsator.sdk.main.getCustomLayoutTransition
import io.melsator.sdk.overlay.OverlayFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import io.getstream.chat.android.ui.R as StreamUiR

internal class PublicChatFragment :
    OverlayFragment(
        R.layout.slr_fragment_public_chat,
        SlrFragmentPublicChatBinding::bind
    ),
    SdkHostOptionsChangeListener {

    /**
     * The binding is read through a cast of the base class's viewBinding, so it is usable only
     * while the view exists; lifecycle callbacks that can run outside that window check
     * canUseBinding first.
     */
    private val binding: SlrFragmentPublicChatBinding
        get() = viewBinding as SlrFragmentPublicChatBinding

    internal val viewModel: PublicChatViewModel by viewModel()

    /**
     * Null until onViewCreated assigns it and reset in onDestroyView, so a back press outside that
     * window does nothing.
     */
    private var onBack: (() -> Unit)? = null

    /**
     * Uses INVISIBLE rather than GONE, so the button keeps its space in the header layout.
     */
    internal fun View.hideBackButton(invisible: Boolean) {
        visibility = if (invisible) View.INVISIBLE else View.VISIBLE
    }

    private fun setupMessageListView(binding: SlrFragmentPublicChatBinding) {
        binding.slMessageListView.run {
            setMessageOptionItemsFactory(PublicChatMessageOptionItemFactory(requireContext()))
            setMessageViewHolderFactory(PublicChatMessageListItemViewHolderFactory())
            // Strips the scroll-to-bottom FAB of elevation, ripple and background tint, leaving
            // only the custom arrow drawable at 38dp.
            findViewById<FloatingActionButton>(StreamUiR.id.scrollActionButton).run {
                elevation = 0F
                compatElevation = 0F
                translationZ = 0F
                compatPressedTranslationZ = 0F
                setImageResource(R.drawable.slr_ic_arrow_down_bg)
                setMaxImageSize(38f.dp)
                setRippleColor(
                    ContextCompat.getColorStateList(context, android.R.color.transparent))
                backgroundTintList =
                    ContextCompat.getColorStateList(context, android.R.color.transparent)
                supportBackgroundTintList =
                    ContextCompat.getColorStateList(context, android.R.color.transparent)
            }
            findViewById<View>(StreamUiR.id.scrollToBottomButton).apply {
                (layoutParams as ConstraintLayout.LayoutParams).run {
                    horizontalBias = 0.5f
                    // Reassigning the same params object makes the view request a new layout, so
                    // the 0.5 bias centres the button horizontally.
                    layoutParams = this
                }
            }
            setConfirmFlagMessageHandler { message, callback ->
                MaterialAlertDialogBuilder(
                    context
                ).setTitle(StreamUiR.string.stream_ui_message_list_flag_confirmation_title)
                    .setMessage(StreamUiR.string.stream_ui_message_list_flag_confirmation_message)
                    .setPositiveButton(StreamUiR.string.stream_ui_message_list_flag_confirmation_positive_button) { dialog, _ ->
                        dialog.dismiss()
                        callback.invoke()
                        // After the flag callback runs, the author of the flagged message is also
                        // passed to muteToggle with false.
                        viewModel.muteToggle(false, message.user)
                    }
                    .setNegativeButton(StreamUiR.string.stream_ui_message_list_flag_confirmation_negative_button) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            }
        }
    }

    private fun handleMessageAction(
        binding: SlrFragmentPublicChatBinding,
        model: MessageComposerViewModel,
    ) {
        binding.slMessageListView.run {
            setCustomActionHandler { message, map ->
                if (map.keys.contains("mute_toggle")) {
                    viewModel.muteToggle(
                        map["mute_toggle"] as Boolean, message.user
                    )
                }
            }
            setMessageEditHandler { message ->
                model.performMessageAction(
                    io.getstream.chat.android.ui.common.state.messages.Edit(
                        message
                    )
                )
            }
            setMessageReplyHandler { _, message ->
                model.performMessageAction(
                    io.getstream.chat.android.ui.common.state.messages.Reply(
                        message
                    )
                )
            }
            // Returns false so the touch still reaches the RecyclerView for scrolling; the
            // keyboard is hidden only when the finger lifts.
            recyclerView.setOnTouchListener { view, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    view.hideKeyboard()
                }
                false
            }
        }
    }

    internal fun onHideKeyboard() {
        animateInputView(0)
    }

    internal fun onShowKeyboard() {
        // In portrait nothing is moved; the composer follows the keyboard only in landscape.
        if (!requireContext().isScreenPortrait()) {
            animateInputView(requireActivity().getKeyboardHeight())
        }
    }

    /**
     * A height of 0 means the keyboard is hidden. The composer then gets the host's overlay width
     * (or MATCH_PARENT without a host) and a bottom value of the small margin. Otherwise it spans
     * the full width with a bottom value of height minus margin, e.g. an 800 px keyboard and a 16
     * px margin give 784.
     */
    private fun animateInputView(height: Int) {
        binding.run {
            val root = root
            val set = ConstraintSet()
            set.clone(root)
            set.constrainWidth(
                slMessageComposerView.id, if (height == 0) {
                    findSdkHost()?.overlayWidth ?: ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    ViewGroup.LayoutParams.MATCH_PARENT
                }
            )
            val margin = resources.getDimensionPixelSize(R.dimen.slr_activity_vertical_margin_small)
            set.setBottomSide(
                slMessageComposerView.id, if (height == 0) {
                    margin
                } else {
                    height - margin
                }
            )

            val transition: Transition = ChangeBounds()
            transition.duration = 200
            // beginDelayedTransition has to come before applyTo so the constraint change animates
            // over 200 ms instead of jumping.
            TransitionManager.beginDelayedTransition(root, transition)
            set.applyTo(root)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Kept for the keyboard restore further down.
        val state = getSavedInstanceState(savedInstanceState)
        val binding = binding
        val args: PublicChatFragmentArgs by navArgs()
        val channel = args.channel
        binding
            .slMessageListHeaderView
            .findViewById<View>(R.id.backButton)
            .hideBackButton(!args.showBackButton)
        viewModel.init(channel.id)
        // On failure the overlay is hidden, but the rest of the setup still runs.
        if (!viewModel.isInitialized()) {
            toast(getString(R.string.slr_public_chat_not_initialized_error))
            findSdkHost()?.hideOverlay()
        }

        // Applies the host's current expandable setting once at creation; later changes arrive
        // through setOverlayExpandable.
        findSdkHost()?.let {
            setOverlayExpandable(it.isOverlayExpandable)
        }

        // All three Stream view models are built from this one factory, so they all refer to the
        // same channel cid.
        val factory = MessageListViewModelFactory(
            requireContext(),
            getChannelCid(channel.id, channel.type)
        )

        val headerViewModel by viewModels<MessageListHeaderViewModel> { factory }
        val messageListViewModel by viewModels<MessageListViewModel> { factory }
        val model by viewModels<MessageComposerViewModel> { factory }

            headerViewModel.bind(
                binding.slMessageListHeaderView.findViewById<ChannelAvatarView>(R.id.channelAvatarView),
                binding.slMessageListHeaderView,
                viewLifecycleOwner
            )
            messageListViewModel.bindView(binding.slMessageListView, viewLifecycleOwner)
            model.bindView(binding.slMessageComposerView, viewLifecycleOwner)

            // Entering a thread always shows the back button and puts the composer in thread mode
            // for the parent message. Leaving it restores the navigation argument's visibility and
            // takes the composer out of the thread.
            messageListViewModel.mode.observe(viewLifecycleOwner) {
                // Inside a thread the back button leads back to the channel
                if (it is MessageMode.MessageThread) {
                    binding.slMessageListHeaderView
                        .findViewById<View>(R.id.backButton)
                        .hideBackButton(false)
                    model.setMessageMode(MessageMode.MessageThread(it.parentMessage))
                } else {
                    binding.slMessageListHeaderView
                        .findViewById<View>(R.id.backButton)
                        .hideBackButton(!args.showBackButton)
                    model.leaveThread()
                }
            }


        setupMessageListView(binding)

        handleMessageAction(binding, model)

        // NavigateUp is emitted when back is pressed at the channel level rather than inside a
        // thread, and it closes the whole overlay.
        messageListViewModel.state.observe(viewLifecycleOwner) {
            if (it is MessageListViewModel.State.NavigateUp) {
                findSdkHost()?.hideOverlay()
            }
        }
        // Header back clicks and system back presses both go through this lambda, so they behave
        // the same way.
        onBack = { messageListViewModel.onEvent(MessageListViewModel.Event.BackButtonPressed) }
        binding.slMessageListHeaderView
            .setBackButtonClickListener {
                // Clicks act only while the back button is visible, which keeps a hidden button
                // inert.
                if (binding.slMessageListHeaderView
                        .findViewById<View>(R.id.backButton).visibility == View.VISIBLE
                ) {
                    onBack?.invoke()
                }
            }
        binding.slMessageComposerView.findViewById<EditText>(StreamUiR.id.messageEditText)?.apply {
            // These flags stop the keyboard from switching to a fullscreen extract editor in
            // landscape, so the composer view stays on screen.
            imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_FLAG_NO_FULLSCREEN
            // If the keyboard was open when state was saved, focus and the keyboard come back
            // after a 500 ms delay.
            if (state != null && state.getBoolean("isKeyboardVisible")) {
                postDelayed({
                    requestFocus()
                    showKeyboard()
                }, 500)
            }
        }
        binding.slMessageComposerView.setSendMessageButtonClickListener {
            // Each send click builds a new SendMessageHandler around the already-created composer
            // view model and runs it.
            SendMessageHandler(this@PublicChatFragment, lazyOf(model))()
        }

        // A sheet behavior is looked up only in portrait; in landscape this stays null and no
        // ignore view is registered.
        val sheetBehaviorOrNull: SLRBottomSheetBehavior<*>? =
            if (requireContext().isScreenPortrait()) findSdkHost()?.navigator?.sheetBehavior else null

        if (sheetBehaviorOrNull is PortraitOverlayBehavior<*>) {
            sheetBehaviorOrNull.addIgnoreView(binding.slMessageComposerView)
        }

        setInputKeyboardEventListener { isVisible ->
            if (isVisible) onShowKeyboard() else onHideKeyboard()
        }

        // Every emitted view event gets a fresh PublicChatEventHandler bound to the current
        // binding and this fragment.
        viewModel.viewEvents.collectLatestWhenStarted {
            PublicChatEventHandler(binding, this@PublicChatFragment)(it)
        }
    }

    override fun onBackPressed(view: View?) {
        onBack?.invoke()
    }

    override fun onDestroyView() {
        // Undoes the addIgnoreView call from onViewCreated, using the same portrait check, before
        // the view and binding go away.
        if (canUseBinding) {
            val sheetBehaviorOrNull: SLRBottomSheetBehavior<*>? =
                if (requireContext().isScreenPortrait()) findSdkHost()?.navigator?.sheetBehavior else null
            if (sheetBehaviorOrNull is PortraitOverlayBehavior<*>) {
                sheetBehaviorOrNull.removeIgnoreView(binding.slMessageComposerView)
            }
        }
        onBack = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves false whenever the binding is unavailable, so no keyboard restore happens on
        // recreation.
        outState.putBoolean("isKeyboardVisible", canUseBinding && binding.root.keyboardIsVisible())
    }

    override fun setOverlayExpandable(isExpandable: Boolean) {
        // Swaps the message list's layout transition for one matching the overlay's new expandable
        // state, but only while the view exists.
        if (canUseBinding) {
            binding.slMessageListView.layoutTransition = getCustomLayoutTransition(isExpandable)
        }
    }
}
