/*
 * Binds a paged list of chat messages to three kinds of row: messages from the local user,
 * messages from others, and join, invite and leave status lines. Each holder reads its neighbours
 * through getPreviousMessage (position + 1) and getNextMessage (position − 1) to group runs by
 * sender, pick bubble backgrounds, space rows and place day timestamps. Binding happens in layers:
 * ViewHolder sets landscape alpha, MessageViewHolder sets timestamp, text size, padding and
 * margins, and the sender or receiver subclass then overrides the background and its own views.
 * Receiver rows also handle touch: holding a bubble asks for a reaction pop-up, and a horizontal
 * drag slides the bubble until a reply fires. Events leave the adapter through
 * ChatMessageActionListener.
 */
package io.melsator.sdk.messaging.chat

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.showAnimate
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.extensions.visibleIfElse
import io.melsator.common.recyclerview.GenericPagedListAdapter
import io.melsator.common.utils.DateUtil
import io.melsator.common.utils.SLRLog
import io.melsator.common.views.keyboard.emoji.EmojiData
import io.melsator.common.views.tools.setAnimationTransition
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemChatParticipantStatusBinding
import io.melsator.sdk.databinding.SlrItemChatReceiverBinding
import io.melsator.sdk.databinding.SlrItemChatSenderBinding
import io.melsator.sdk.messaging.ChatHelper
import io.melsator.sdk.messaging.Mode
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.ChatMessageStatus
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.profile.loadContactAvatar
import java.util.Date
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * View type codes; their values equal the literals 0, 1 and 3 that getItemViewType returns and
 * that getLayoutId and getViewHolder map.
 */
private const val VIEW_TYPE_SENDER = 0
private const val VIEW_TYPE_RECEIVER = 1
private const val VIEW_TYPE_PARTICIPANT_STATUS = 3
/**
 * Emoji text sizes; they equal the 60f and 30f literals in MessageViewHolder.bind, where they are
 * applied as raw pixels through COMPLEX_UNIT_PX.
 */
private const val TEXT_SIZE_EMOJI_SINGLE = 60f
private const val TEXT_SIZE_EMOJI_MULTIPLE = 30f
/**
 * Log tag for the SLRLog.d calls in the holders.
 */
private const val TAG = "ChatMessagesAdapter"
// Matches the 150 ms used by animateHideReplyAfterDelay.
private const val DELAY_HIDE_REPLY_VIEW = 150L

/**
 * Diff rules for the paged list: rows match by id, and a matched row is rebound only when text,
 * seqId, status or replyEmoji differ, so a change to other fields alone, such as date, sender or
 * anyData, does not refresh a visible row.
 */
internal val diffItemCallback = object : DiffUtil.ItemCallback<ChatMessage>() {
    override fun areItemsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean {
        return oldItem.text == newItem.text && oldItem.seqId == newItem.seqId
                && oldItem.status == newItem.status && oldItem.replyEmoji == newItem.replyEmoji
    }
}

/**
 * userId decides which messages count as the local user's; listener receives every row event.
 */
internal class ChatMessagesAdapter(
    private val userId: String,
    private val isStartSide: Boolean,
    internal val listener: ChatMessageActionListener
) : GenericPagedListAdapter<ChatMessage>(diffItemCallback) {
    /**
     * Receiver rows show the author name only in Mode.Group, so a real change rebinds every row,
     * while assigning the current value does nothing.
     */
    var mode: Mode = Mode.P2P
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }
    /**
     * While true, rows bound in landscape get alpha 0 instead of 1 (see ViewHolder.bind).
     */
    var isHideAnimationStarted = false

    /**
     * Layout for each view type code: 0 sender, 1 receiver, 3 participant status.
     */
    override fun getLayoutId(viewType: Int): Int = when (viewType) {
        0 -> R.layout.slr_item_chat_sender
        1 -> R.layout.slr_item_chat_receiver
        3 -> R.layout.slr_item_chat_participant_status
        else -> 0
    }

    /**
     * An unknown code throws here, so getItemViewType has to return only 0, 1 or 3 for loaded
     * items.
     */
    override fun getViewHolder(view: View, viewType: Int): GenericPagedListAdapter.GenericViewHolder<ChatMessage> = when (viewType) {
        0 -> MessageSenderViewHolder(view)
        1 -> MessageReceiverViewHolder(view)
        3 -> MessageParticipantStatusViewHolder(view)
        else -> throw RuntimeException("Unsupported item view type: $viewType")
    }

    /**
     * A status-subtype message gets type 3 even when the local user sent it; otherwise comparing
     * senderUserId with userId picks sender (0) or receiver (1). A null item falls back to
     * super.getItemViewType.
     */
    override fun getItemViewType(position: Int): Int {
        val message = getItem(position) ?: return super.getItemViewType(position)
        val isCurrentUser = message.senderUserId == userId
        return when {
            message.isStatusSubType() -> 3
            isCurrentUser -> 0
            !isCurrentUser -> 1
            else -> throw RuntimeException("Unsupported state. isCurrentUser: $isCurrentUser; mode: $mode")
        }
    }

    /**
     * Row for messages sent by the local user, with a delivery-status icon, sending and failed
     * states and an optional quoted reply.
     */
    inner class MessageSenderViewHolder(itemView: View) : MessageViewHolder(itemView) {

        internal val binding = SlrItemChatSenderBinding.bind(itemView)
        private val chatAlertImage = binding.slAlertIV
        private val sendingFailedText = binding.sendingFailedMessage
        /**
         * Shows the icon only on a row with no next message; otherwise it leaves the icon as bind
         * set it, which is gone whenever a next message exists.
         */
        private fun setMessageStatusIcon(
            binding: SlrItemChatSenderBinding,
            hasNextMessage: Boolean,
            @DrawableRes iconResId: Int
        ) {
            with(binding.slChatMessageStatusIV) {
                if (!hasNextMessage) {
                    visible()
                    setBackgroundResource(iconResId)
                }
            }
        }

        /**
         * Bubble drawable for a row whose next item is missing or from another sender; rows inside
         * a run use defaultBackground.
         */
        override val lastBackground: Drawable? = ContextCompat.getDrawable(
            itemView.context,
            R.drawable.slr_shape_chat_bubble_user_last
        )

        /**
         * Orientation is read once, at construction: in portrait the bubble pins to the parent end
         * with a 20 dp margin, and in landscape to the start of the status/alert container with a
         * 5 dp margin.
         */
        init {
            if (isPortrait()) {
                with(binding) {
                    chatMessageContainer.layoutParams =
                        (chatMessageContainer.layoutParams as ConstraintLayout.LayoutParams)
                            .apply {
                                endToEnd = ConstraintSet.PARENT_ID
                                endToStart = ConstraintSet.UNSET
                                marginEnd = 20f.dp
                            }
                }
            } else {
                with(binding) {
                    chatMessageContainer.layoutParams =
                        (chatMessageContainer.layoutParams as ConstraintLayout.LayoutParams)
                            .apply {
                                endToStart = binding.slChatStatusAlertContainer.id
                                marginEnd = 5f.dp
                            }
                }
            }
            with(binding) {
                // Tapping the bubble shows the time label and posts a hide 1000 ms later.
                chatMessageContainer.setOnClickListener {
                    with(slChatMessageTimeTV) {
                        showAnimate(true)
                        postDelayed({
                            with(slChatMessageTimeTV) {
                                showAnimate(false)
                            }
                        }, 1000)
                    }
                }
            }
        }

        /**
         * Resets the in-run background and hides the status icon when the next message is Read or
         * Delivered.
         */
        override fun setPreviousMessageSameSender() {
            with(binding) {
                chatMessageContainer.background = defaultBackground
                getNextMessage()?.let { message ->
                    if (arrayOf(
                            ChatMessageStatus.Read,
                            ChatMessageStatus.Delivered
                        ).contains(message.status)
                    ) {
                        slChatMessageStatusIV.gone()
                    }
                }
            }
        }

        /**
         * Runs after MessageViewHolder.bind, so the background chosen here replaces the one set
         * there.
         */
        override fun bind(message: ChatMessage) {
            super.bind(message)
            with(binding) {
                // Holders are recycled, so the reply views and the reply top margin are cleared
                // first; the anyData block below restores them only for a reply.
                slChatMessageReplyToTv.gone()
                slChatMessageReplyContainer.gone()
                (chatMessageContainer.layoutParams as ConstraintLayout.LayoutParams)
                    .apply {
                        topMargin = 0
                        chatMessageContainer.layoutParams = this
                    }
                with(message) {
                    // Short time for the tap-to-reveal label, set only when the message has a
                    // date.
                    date?.let {
                        slChatMessageTimeTV.text = DateUtil.toShort(it)
                    }
                }
                with(message) {
                    val isPreviousMessageSameUser = isPreviousMessageSameSender(this)
                    val isNextMessageSameUser = isNextMessageSameSender(this)
                    // Reports the previous item's position (layoutPosition + 1) when that item has
                    // the same sender.
                    if (isPreviousMessageSameUser) {
                        listener.onPreviousMessage(layoutPosition + 1)
                    }
                    // Example: a next item from the same sender gives the in-run background; no
                    // next item, or another sender, gives lastBackground. Any next item hides the
                    // status icon, so only the row with no next message can show it.
                    val isNextMessageExists = getNextMessage() != null
                    chatMessageContainer.background =
                        if (isNextMessageExists && isNextMessageSameUser) {
                            defaultBackground
                        } else {
                            lastBackground
                        }
                    if (isNextMessageExists) {
                        slChatMessageStatusIV.gone()
                    }
                    // Undoes the 0.7 alpha that a recycled Sending row may carry; in landscape
                    // ViewHolder.bind has already set alpha from isHideAnimationStarted.
                    if (isPortrait()) itemView.alpha = 1f
                    when (status) {
                        ChatMessageStatus.Sending -> {
                            slChatMessageStatusIV.gone()
                            // Sending rows are dimmed.
                            itemView.alpha = 0.7f
                            chatAlertImage.gone()
                            sendingFailedText.gone()
                        }
                        // A tap on the alert icon hands this message to listener.onAlert.
                        ChatMessageStatus.Failed -> {
                            slChatMessageStatusIV.gone()
                            chatAlertImage.visible()
                            sendingFailedText.visible()
                            chatAlertImage.setOnClickListener {
                                listener.onAlert(this)
                            }
                        }
                        // Read and Delivered show the checked or unchecked circle, only in
                        // portrait and only on the row with no next message.
                        ChatMessageStatus.Read -> {
                            if (isPortrait()) {
                                setMessageStatusIcon(
                                    binding,
                                    isNextMessageExists,
                                    R.drawable.slr_ic_checked_circle
                                )
                            }
                        }
                        ChatMessageStatus.Delivered -> {
                            if (isPortrait()) {
                                setMessageStatusIcon(
                                    binding,
                                    isNextMessageExists,
                                    R.drawable.slr_ic_unchecked_circle
                                )
                            }
                        }
                        ChatMessageStatus.Success -> {
                            slChatMessageStatusIV.gone()
                            chatAlertImage.gone()
                            sendingFailedText.gone()
                        }
                        else -> {
                            slChatMessageStatusIV.gone()
                            itemView.alpha = 1f
                            chatAlertImage.gone()
                            sendingFailedText.gone()
                        }
                    }
                    // The reply payload is cast to a Pair of quoted author and quoted message; a
                    // value that is not a Pair fails the cast, runCatching swallows the error, and
                    // the reply views stay hidden.
                    anyData?.runCatching {
                        @Suppress("UNCHECKED_CAST")
                        this as Pair<TinodeContact, ChatMessage>
                        slChatMessageReplyToTv.text = root.resources
                            .getString(R.string.slr_chat_message_you_reply_to, first.chatName)
                        slChatMessageContentReply.text = second.text
                        slChatMessageReplyToTv.visible()
                        slChatMessageReplyContainer.visible()
                        // A reply row gets an extra top margin from
                        // slr_chat_reply_message_top_margin to make room for the reply views.
                        chatMessageContainer.layoutParams =
                            (chatMessageContainer.layoutParams as ConstraintLayout.LayoutParams)
                                .apply {
                                    topMargin = root.resources
                                        .getDimension(R.dimen.slr_chat_reply_message_top_margin)
                                        .toInt()
                                }
                    }
                }
            }
        }
    }

    /**
     * Row for messages from others: avatar and author name for sender runs, an emoji reaction
     * badge, a quoted reply, and touch gestures for reactions and swipe-to-reply.
     */
    @SuppressLint("ClickableViewAccessibility")
    inner class MessageReceiverViewHolder(itemView: View) : MessageViewHolder(itemView) {

        internal val binding = SlrItemChatReceiverBinding.bind(itemView)

        override val lastBackground: Drawable? = ContextCompat.getDrawable(
            itemView.context,
            R.drawable.slr_shape_chat_bubble_contact_last
        )
        /**
         * The message bound last; the touch listener and OnTouchTransitionLambda read it to know
         * which message to react or reply to.
         */
        internal var currentMessage: ChatMessage? = null

        /**
         * A single listener instance serves both the bubble and its text, so the gesture state
         * (prevX, margin step, jobs) is shared between them.
         */
        init {
            val touchListener = ReceiveMessageTouchListener()
            binding.chatMessageContainer.setOnTouchListener(touchListener)
            binding.chatMessageContent.setOnTouchListener(touchListener)
        }

        /**
         * Hides the avatar and resets the in-run bubble background.
         */
        override fun setPreviousMessageSameSender() {
            with(binding) {
                chatMessageAuthorAvatar.invisible()
                chatMessageContainer.background = defaultBackground
            }
        }

        /**
         * Gesture handler: a stationary hold asks for the reaction pop-up; a horizontal drag grows
         * chatMessageLayout's start margin step by step until it passes maxMargin and then calls
         * onReply; pausing or lifting the finger slides the row back.
         */
        inner class ReceiveMessageTouchListener : View.OnTouchListener {
            /**
             * Start margin in pixels beyond which a counted move reports a reply: the reply margin
             * plus the reply button size.
             */
            var maxMargin: Float

            init {
                with(binding) {
                    maxMargin = root.resources.getDimension(R.dimen.slr_chat_message_reply_margin) +
                            root.resources.getDimension(R.dimen.slr_chat_reply_button)
                }
            }

            /**
             * rawX of the last move that counted; small moves add up until together they pass
             * swipeThreshold.
             */
            private var prevX = 0f
            /**
             * Minimum horizontal change, in raw pixels, for a move to count.
             */
            private val swipeThreshold = 15
            /**
             * Margin added on the next counted move; it grows by 5 each time and resets to 30.
             * Example: steps of 30, 35 and 40 take marginStart from 0 to 30, 65 and then 105.
             */
            private var baseReplyMargin = 30
            /**
             * Pending pop-up job; a counted move or lifting the finger cancels it.
             */
            private var startShowPopUp: Job? = null
            /**
             * Pending slide-back; every move replaces it, so it runs only after moves stop for
             * DELAY_HIDE_REPLY_VIEW ms.
             */
            private var hideReplyJob: Job? = null
            /**
             * Scope of the item's context when that context is a LifecycleOwner; when it is null,
             * neither the pop-up nor the delayed slide-back is launched.
             */
            internal val lifecycleScope: LifecycleCoroutineScope? by lazy {
                (itemView.context as? LifecycleOwner)?.lifecycleScope
            }

            /**
             * Restarts the hold timer: after the system long-press timeout the listener gets a
             * reaction request anchored on the bubble container.
             */
            private fun startShowPopUp(currentMessage: ChatMessage?) {
                startShowPopUp?.cancel()
                startShowPopUp = lifecycleScope?.launch {
                    // Holding the bubble long enough opens the reaction pop-up
                    delay(ViewConfiguration.getLongPressTimeout().toLong())
                    currentMessage?.let { listener.onMessageReaction(binding.chatMessageContainer, it) }
                }
            }

            /**
             * Slides the row back by passing setAnimationTransition an AnimationHideReplyLambda,
             * which sets the start margin to 0 with a 100 ms ChangeBounds.
             */
            fun animationHideReply() {
                binding.root.setAnimationTransition(AnimationHideReplyLambda(this@MessageReceiverViewHolder))
            }

            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                event?.let {
                    when (it.action) {
                        // Records where the touch began and, when reactions are enabled, starts
                        // the hold timer.
                        MotionEvent.ACTION_DOWN -> {
                            prevX = it.rawX
                            if (ChatHelper.isReactionToMessageEnable) startShowPopUp(currentMessage)
                        }
                        MotionEvent.ACTION_MOVE -> {
                            hideReplyJob?.cancel()
                            hideReplyJob = null
                            // Compares the magnitudes of raw X, so a drag in either direction
                            // counts and always grows the start margin.
                            if (abs(abs(it.rawX) - abs(prevX)) > swipeThreshold) {
                                startShowPopUp?.cancel()
                                startShowPopUp = null
                                val currentMargin =
                                    (binding.chatMessageLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart
                                        ?: 0
                                // Below the limit the offset grows. Example with a hypothetical
                                // maxMargin of 120 px: counted moves give 30, 65, 105 and 150, and
                                // the fifth counted move finds 150 > 120 and calls onReply.
                                if (currentMargin <= maxMargin) {
                                    with(binding) {
                                        chatMessageLayout.layoutParams =
                                            (chatMessageLayout.layoutParams as ConstraintLayout.LayoutParams)
                                                .apply {
                                                    marginStart += baseReplyMargin
                                                    baseReplyMargin += 5
                                                }
                                    }
                                } else {
                                    val currentMessageMargin =
                                        (binding.chatMessageLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
                                    if (currentMessageMargin >= maxMargin) currentMessage?.let { m ->
                                        listener.onReply(m)
                                    }
                                }
                                // Only a counted move shifts the reference point.
                                prevX = it.rawX
                            }
                            // Every move, counted or not, reschedules the slide-back, which resets
                            // prevX and the step and animates the margin to 0.
                            hideReplyJob = lifecycleScope?.launch {
                                delay(DELAY_HIDE_REPLY_VIEW)
                                prevX = 0f
                                baseReplyMargin = 30
                                animationHideReply()
                            }
                        }
                        // Lifting ends the hold timer and the step sequence. Beyond a quarter of
                        // maxMargin the row slides back at once; closer in, the slide-back that
                        // the last move scheduled, if any, still runs.
                        MotionEvent.ACTION_UP -> {
                            startShowPopUp?.cancel()
                            startShowPopUp = null
                            baseReplyMargin = 30
                            val currentMargin =
                                (binding.chatMessageLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
                            if (currentMargin > (maxMargin / 4)) {
                                hideReplyJob?.cancel()
                                hideReplyJob = null
                                animationHideReply()
                            }
                        }
                    }
                }
                // Always consumes the event, so these views get no normal click or long-click
                // handling.
                return true
            }
        }

        /**
         * Runs after MessageViewHolder.bind and stores the message for the touch listener before
         * it changes any views.
         */
        override fun bind(message: ChatMessage) {
            super.bind(message)
            this.currentMessage = message
            val sender = message.sender
            with(binding) {
                val nextMessage = getNextMessage()
                val isNextMessageExists = nextMessage != null
                slChatMessageReplyContainer.gone()
                // Clears the reply icon that a recycled reply row may have left on the author
                // name.
                chatMessageAuthorName.apply {
                    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                }
                // The badge shows only the first emoji's text, and only when the message has
                // reactions and ChatHelper.isReplyEmojiEnable is on.
                if (!message.replyEmoji.isNullOrEmpty() && ChatHelper.isReplyEmojiEnable) {
                    slChatMessageEmojiReaction.text = message.replyEmoji?.first()?.text
                    slChatMessageEmojiContainer.visibleIf(!message.replyEmoji.isNullOrEmpty())
                } else {
                    slChatMessageEmojiContainer.gone()
                }
                val isPreviousMessageSameUser = isPreviousMessageSameSender(message)
                val isNextMessageSameUser = isNextMessageSameSender(message)
                // The avatar, its image and lastBackground go only to a row whose next item is
                // missing, from another sender, or a status line.
                val isCurrentMessageSameSenderIsLast = isNextMessageExists && isNextMessageSameUser
                chatMessageAuthorAvatar.visibleIfElse(!isNextMessageSameUser)
                chatMessageContainer.background =
                    if (isCurrentMessageSameSenderIsLast) {
                        defaultBackground
                    } else {
                        lastBackground
                    }

                // The name text is set only when the previous item is from someone else, and the
                // name is shown only in Group mode.
                sender?.let {
                    if (!isNextMessageSameUser)
                        chatMessageAuthorAvatar.loadContactAvatar(sender)
                    if (!isPreviousMessageSameUser)
                        chatMessageAuthorName.text = sender.chatName

                    chatMessageAuthorName.visibleIf(mode == Mode.Group && !isPreviousMessageSameUser)
                }

                SLRLog.d(TAG, "CHAT message isPreviousMessageSame $isPreviousMessageSameUser")
                SLRLog.d(TAG, "CHAT message status != Previous ${message.status != getPreviousMessage()?.status}")

                // Same callback as in sender rows: the previous item's position when it shares the
                // sender.
                if (isPreviousMessageSameUser) {
                    listener.onPreviousMessage(layoutPosition + 1)
                }
                // In landscape, the row with no next message is shown through showAnimate(true).
                if (!isNextMessageExists && !isPortrait()) {
                    itemView.showAnimate(true)
                }

                // Reply payload as in sender rows: the author name gets a reply icon, and the
                // quote block shows the quoted text, avatar and name. A value that is not a Pair
                // is swallowed by runCatching.
                message.anyData?.runCatching {
                    @Suppress("UNCHECKED_CAST")
                    this as Pair<TinodeContact, ChatMessage>
                    chatMessageAuthorName.apply {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.slr_ic_chat_you_reply,
                            0,
                            0,
                            0
                        )
                    }
                    slChatMessageContentReply.text = second.text
                    slChatMessageReplyAvatar.loadContactAvatar(first)
                    slChatMessageReplyName.text = first.chatName
                    slChatMessageReplyContainer.visible()
                }
            }
        }
    }

    /**
     * Base holder: caches orientation at construction and, in landscape only, sets alpha from
     * isHideAnimationStarted on every bind.
     */
    abstract inner class ViewHolder(itemView: View) :
        GenericPagedListAdapter.GenericViewHolder<ChatMessage>(itemView) {
        private val isPortrait = itemView.context.isScreenPortrait()
        protected fun isPortrait(): Boolean = isPortrait
        override fun bind(data: ChatMessage) {
            SLRLog.d(TAG, "bind $data")
            if (!isPortrait)
                itemView.alpha = if (isHideAnimationStarted) 0f else 1f
        }
    }

    /**
     * Shared message-row logic: neighbour lookup, day timestamps, emoji sizing, padding and
     * vertical spacing. Subclasses call super.bind first and then adjust the background and their
     * own views.
     */
    abstract inner class MessageViewHolder(itemView: View) : ViewHolder(itemView) {
        /**
         * Views looked up lazily by id; chatMessageLayout is nullable, and bind falls back to
         * chatMessageContainer when a layout lacks it.
         */
        private val chatTimestamp by lazy { itemView.findViewById<TextView>(R.id.chatTimestamp) }
        private val chatMessageContent by lazy { itemView.findViewById<TextView>(R.id.chatMessageContent) }
        private val chatMessageContainer by lazy { itemView.findViewById<View>(R.id.chatMessageContainer) }
        private val chatMessageLayout by lazy { itemView.findViewById<View?>(R.id.chatMessageLayout) }

        /**
         * Each subclass supplies the run-ending bubble here; defaultBackground is read from the
         * container at construction, before any bind, so it is the layout's own drawable and is
         * used for in-run rows and for resets.
         */
        abstract val lastBackground: Drawable?
        protected val defaultBackground: Drawable = chatMessageContainer.background

        /**
         * Spacing in pixels, truncated by toInt: the large margin goes above a row whose previous
         * item has another sender, the small one above and below rows inside a run.
         */
        protected val largeVerticalMargin: Int =
            itemView.context.resources.getDimension(R.dimen.slr_chat_message_margin).toInt()
        protected val smallVerticalMargin: Int =
            itemView.context.resources.getDimension(R.dimen.slr_chat_message_margin_small).toInt()

        /**
         * Horizontal bubble padding, applied again on each bind.
         */
        protected val defaultMessagePadding: Int =
            itemView.context.resources
                .getDimensionPixelSize(R.dimen.slr_activity_horizontal_margin)

        /**
         * The previous item sits at position + 1; a lookup that throws or finds no item yields
         * null.
         */
        protected fun getPreviousMessage(): ChatMessage? =
            runCatching { getItem(bindingAdapterPosition + 1) }
                .getOrNull()

        /**
         * The next item sits at position − 1, so at position 0 the lookup asks for index -1 and
         * yields null through the same runCatching.
         */
        protected fun getNextMessage(): ChatMessage? =
            runCatching { getItem(bindingAdapterPosition - 1) }
                .getOrNull()

        /**
         * Hook for subclasses to restyle a row as part of a same-sender run.
         */
        abstract fun setPreviousMessageSameSender()

        @SuppressLint("ResourceType")
        override fun bind(message: ChatMessage) {
            super.bind(message)
            // Relative date-time text at day resolution for the day header.
            message.date?.also {
                chatTimestamp.text = DateUtils.getRelativeDateTimeString(
                    itemView.context,
                    it.time,
                    DateUtils.DAY_IN_MILLIS,
                    DateUtils.DAY_IN_MILLIS,
                    0
                )
            }
            // isSameDay is true when a header is needed: the message has a date, and the previous
            // item has none or falls on another day. Example: of three messages on one day, only
            // the one whose previous item is from an earlier day shows the header.
            val isSameDay = with(DateUtil) {
                message.date != null &&
                        getPreviousMessage()?.date.run {
                            this == null || !isSameDay(
                                this,
                                message.date
                            )
                        }
            }
            chatTimestamp.visibleIf(isSameDay)
            when {
                // Emoji-only text: one emoji is drawn at 60 px, two or three at 30 px, and more at
                // the normal size.
                EmojiData.isEmojiOnly(message.text) -> {
                    val emojiNumber = EmojiData.getEmojiCount(message.text)
                    chatMessageContent.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX, when {
                            emojiNumber == 1 -> 60f
                            emojiNumber <= 3 -> 30f
                            else -> itemView.resources.getDimension(R.dimen.slr_ts_normal)
                        }
                    )
                    chatMessageContainer.background = defaultBackground
                    chatMessageContainer.setPadding(
                        defaultMessagePadding,
                        chatMessageContainer.paddingTop,
                        defaultMessagePadding,
                        chatMessageContainer.paddingBottom
                    )
                }
                else -> {
                    chatMessageContainer.apply {
                        background = defaultBackground
                        setPadding(
                            defaultMessagePadding,
                            paddingTop,
                            defaultMessagePadding,
                            paddingBottom
                        )
                        // Vertical spacing comes from the previous item, held in nextMessage:
                        // another sender or no item gets the large top margin and no bottom
                        // margin, while the same sender gets small margins on both sides.
                        // setMargins also sets the start margin to 0, which clears a leftover
                        // swipe offset on a recycled receiver row.
                        val nextMessage = getPreviousMessage()
                        if (nextMessage?.senderUserId != message.senderUserId) {
                            with(chatMessageLayout ?: chatMessageContainer) {
                                layoutParams = (
                                        layoutParams as ConstraintLayout.LayoutParams
                                        ).apply {
                                    setMargins(0, largeVerticalMargin, 0, 0)
                                }
                            }
                        } else {
                            with(chatMessageLayout ?: chatMessageContainer) {
                                layoutParams = (
                                        layoutParams as ConstraintLayout.LayoutParams
                                        ).apply {
                                    setMargins(0, smallVerticalMargin, 0, smallVerticalMargin)
                                }
                            }
                        }
                    }
                    // Restores the normal size, because a recycled holder may still carry an emoji
                    // size.
                    chatMessageContent.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        itemView.resources.getDimension(R.dimen.slr_ts_normal)
                    )
                }
            }
            chatMessageContent.text = message.text
        }

        /**
         * True only when the next item exists, has the same senderUserId and is not a status line.
         */
        protected fun isNextMessageSameSender(message: ChatMessage) =
            getNextMessage()?.senderUserId == message.senderUserId &&
                    getNextMessage()?.isStatusSubType() == false

        /**
         * The same test, made against the previous item.
         */
        protected fun isPreviousMessageSameSender(message: ChatMessage) =
            getPreviousMessage()?.senderUserId == message.senderUserId &&
                    getPreviousMessage()?.isStatusSubType() == false

    }

    /**
     * Status line for join, invite-accepted and leave events.
     */
    inner class MessageParticipantStatusViewHolder(itemView: View) :
        ViewHolder(itemView) {
        internal val binding = SlrItemChatParticipantStatusBinding.bind(itemView)
        override fun bind(data: ChatMessage) {
            with(binding) {
                // Shows only the time for today and a relative date-time at day resolution
                // otherwise; with no date the text is null.
                slChatMessageParticipantStatusTimeTV.text = data.date?.let {
                    if (DateUtil.isSameDay(it, Date()))
                        DateUtil.toShort(it)
                    else
                        DateUtils.getRelativeDateTimeString(
                            itemView.context,
                            data.date!!.time,
                            DateUtils.DAY_IN_MILLIS,
                            DateUtils.DAY_IN_MILLIS,
                            0
                        )
                }
                val resources = itemView.resources
                val isCurrentUser = data.senderUserId == userId
                // The subtype string picks the text: the local user gets the "you" wording, and
                // others get theirs with the sender's chat name. An unknown subtype clears the
                // text.
                slChatMessageParticipantStatusTV.text = when (data.subtype) {
                    "join_chat" -> if (isCurrentUser) resources.getString(R.string.slr_chat_user_you_joined)
                    else resources.getString(R.string.slr_chat_user_joined, data.sender?.chatName)

                    "invite_accepted_chat" -> if (isCurrentUser) resources.getString(R.string.slr_chat_user_you_accept_invitation)
                    else resources.getString(
                        R.string.slr_chat_user_accept_invitation,
                        data.sender?.chatName
                    )
                    "left_chat" -> if (isCurrentUser) resources.getString(R.string.slr_chat_user_you_left)
                    else resources.getString(R.string.slr_chat_user_left, data.sender?.chatName)
                    else -> null
                }
            }
        }
    }

    /**
     * Callbacks out of the adapter: onPreviousMessage receives layoutPosition + 1 when the
     * previous item shares the sender, onAlert comes from a failed row's alert icon, onReply from
     * a swipe past maxMargin, and onMessageReaction from a held bubble together with the view to
     * anchor the pop-up.
     */
    interface ChatMessageActionListener {
        fun onPreviousMessage(position: Int)
        fun onAlert(message: ChatMessage)
        fun onReply(message: ChatMessage)
        fun onMessageReaction(anchorView: View, message: ChatMessage)
    }
}
