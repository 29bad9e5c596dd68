// Stand-in for Stream chat UI's MessageListView (6.x, not served): a list of the channel's (or one thread's)
// messages with a scroll-to-bottom button. A long press opens the message's options; each chosen option goes to
// the handler set for it.
package io.getstream.chat.android.ui.feature.messages.list

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.R
import io.getstream.chat.android.ui.common.state.messages.CustomAction
import io.getstream.chat.android.ui.common.state.messages.Delete
import io.getstream.chat.android.ui.common.state.messages.Edit
import io.getstream.chat.android.ui.common.state.messages.Flag
import io.getstream.chat.android.ui.common.state.messages.MessageAction
import io.getstream.chat.android.ui.common.state.messages.Reply
import io.getstream.chat.android.ui.common.state.messages.ThreadReply
import io.getstream.chat.android.ui.feature.messages.list.adapter.BaseMessageItemViewHolder
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItemViewHolderFactory
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListListenerContainer
import io.getstream.chat.android.ui.feature.messages.list.options.message.DefaultMessageOptionItemsFactory
import io.getstream.chat.android.ui.feature.messages.list.options.message.MessageOptionItemsFactory

class MessageListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    fun interface ConfirmFlagMessageHandler {
        fun onConfirmFlagMessage(message: Message, confirmCallback: () -> Unit)
    }

    fun interface CustomActionHandler {
        fun onCustomAction(message: Message, extraProperties: Map<String, Any>)
    }

    fun interface MessageEditHandler {
        fun onMessageEdit(message: Message)
    }

    fun interface MessageReplyHandler {
        fun onMessageReply(cid: String, message: Message)
    }

    val recyclerView: RecyclerView = RecyclerView(context)
    private val scrollToBottomButton = FrameLayout(context)
    private val adapter = Adapter()
    private var items: List<MessageListItem> = emptyList()
    private var viewHolderFactory = MessageListItemViewHolderFactory()
    private var optionItemsFactory: MessageOptionItemsFactory = DefaultMessageOptionItemsFactory(context)
    private val style = MessageListViewStyle.default(context)

    /**
     * This default confirms a flag at once; the library's default asks the user in a confirmation
     * dialog first.
     */
    private var confirmFlagMessageHandler = ConfirmFlagMessageHandler { _, confirm -> confirm() }
    private var customActionHandler = CustomActionHandler { _, _ -> }
    private var messageEditHandler = MessageEditHandler { }
    private var messageReplyHandler = MessageReplyHandler { _, _ -> }

    // Set by the view model's bindView.
    internal var currentUser: () -> User? = { null }
    internal var isInThread: () -> Boolean = { false }
    internal var ownCapabilities: Set<String> = emptySet()
    internal var threadStartHandler: (Message) -> Unit = { }
    internal var deleteHandler: (Message) -> Unit = { }
    internal var flagHandler: (Message) -> Unit = { }

    init {
        recyclerView.layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
        recyclerView.adapter = adapter
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        scrollToBottomButton.id = R.id.scrollToBottomButton
        scrollToBottomButton.addView(
            FloatingActionButton(context).apply {
                id = R.id.scrollActionButton
                setImageResource(android.R.drawable.arrow_down_float)
                setOnClickListener { scrollToBottom() }
            },
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER),
        )
        val margin = (16 * resources.displayMetrics.density).toInt()
        addView(scrollToBottomButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            bottomToBottom = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            setMargins(margin, margin, margin, margin)
        })
        scrollToBottomButton.visibility = GONE
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollToBottomButton.visibility = if (recyclerView.canScrollVertically(1)) VISIBLE else GONE
            }
        })
        viewHolderFactory.listenerContainer = listeners()
    }

    fun setMessageViewHolderFactory(factory: MessageListItemViewHolderFactory) {
        factory.listenerContainer = listeners()
        viewHolderFactory = factory
        recyclerView.recycledViewPool.clear()
        adapter.notifyDataSetChanged()
    }

    fun setMessageOptionItemsFactory(factory: MessageOptionItemsFactory) {
        optionItemsFactory = factory
    }

    fun setConfirmFlagMessageHandler(handler: ConfirmFlagMessageHandler) {
        confirmFlagMessageHandler = handler
    }

    fun setCustomActionHandler(handler: CustomActionHandler) {
        customActionHandler = handler
    }

    fun setMessageEditHandler(handler: MessageEditHandler) {
        messageEditHandler = handler
    }

    fun setMessageReplyHandler(handler: MessageReplyHandler) {
        messageReplyHandler = handler
    }

    /** Shows [newItems]; a list that grew at the end scrolls to its new last row. */
    internal fun displayItems(newItems: List<MessageListItem>) {
        val grew = newItems.size > items.size
        items = newItems
        adapter.notifyDataSetChanged()
        if (grew) scrollToBottom()
    }

    private fun scrollToBottom() {
        if (items.isNotEmpty()) recyclerView.scrollToPosition(items.size - 1)
    }

    private fun listeners() = MessageListListenerContainer { message -> showOptions(message) }

    private fun showOptions(message: Message) {
        val options = optionItemsFactory.createMessageOptionItems(
            message, currentUser(), isInThread(), ownCapabilities, style
        )
        if (options.isEmpty()) return
        // A plain list dialog of titles, which ignores each option's drawable; the library shows
        // its own options overlay with icons and reactions.
        AlertDialog.Builder(context)
            .setItems(options.map { it.title }.toTypedArray()) { dialog, which ->
                dialog.dismiss()
                onAction(options[which].action)
            }
            .show()
    }

    private fun onAction(action: MessageAction) {
        val message = action.message
        // Delete goes straight to deleteHandler with no confirmation; the library's view asks the
        // user to confirm a delete by default.
        when (action) {
            is Reply -> messageReplyHandler.onMessageReply(message.cid, message)
            is ThreadReply -> threadStartHandler(message)
            is Edit -> messageEditHandler.onMessageEdit(message)
            is Delete -> deleteHandler(message)
            is Flag -> confirmFlagMessageHandler.onConfirmFlagMessage(message) { flagHandler(message) }
            is CustomAction -> customActionHandler.onCustomAction(message, action.data)
        }
    }

    private inner class Adapter : RecyclerView.Adapter<BaseMessageItemViewHolder<out MessageListItem>>() {
        override fun getItemCount(): Int = items.size

        override fun getItemViewType(position: Int): Int = viewHolderFactory.getItemViewType(items[position])

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            viewHolderFactory.createViewHolder(parent, viewType)

        @Suppress("UNCHECKED_CAST")
        override fun onBindViewHolder(holder: BaseMessageItemViewHolder<out MessageListItem>, position: Int) {
            (holder as BaseMessageItemViewHolder<MessageListItem>).bindData(items[position], null)
        }
    }
}
