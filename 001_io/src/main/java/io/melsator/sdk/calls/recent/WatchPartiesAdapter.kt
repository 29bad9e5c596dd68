/*
 * Shows a list of watch parties as three kinds of rows: active parties, recent parties and
 * category headers. setData diffs the new list against the current one and dispatches granular
 * updates. getItemViewType picks a row kind from the item's subtype, and onCreateViewHolder and
 * onBindViewHolder rely on that same mapping. Active rows embed a horizontal avatar strip driven
 * by WatchPartyParticipantsAdapter, and all such strips share one view pool. Row taps and join
 * taps are forwarded to the Listener with the item's chat id.
 */
package io.melsator.sdk.calls.recent

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.dp
import io.melsator.common.recyclerview.NewCategoryViewHolder
import io.melsator.common.utils.DateUtil
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemNewCategoryViewBinding
import io.melsator.sdk.databinding.SlrItemWatchPartyActiveBinding
import io.melsator.sdk.databinding.SlrItemWatchPartyRecentBinding
import io.melsator.sdk.profile.loadContactAvatarWithStatus

/**
 * View type ids are returned by getItemViewType and matched in onCreateViewHolder.
 */
private const val VIEW_TYPE_ACTIVE_WP = 1
private const val VIEW_TYPE_RECENT_WP = 2
private const val VIEW_TYPE_CATEGORY = 3
/**
 * MAX_AVATARS_COUNT caps how many participant avatars an active row shows before the rest collapse
 * into one counter.
 */
private const val MAX_AVATARS_COUNT = 6

class WatchPartiesAdapter(private val listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the current rows, which change only through setData, so the diff always compares
     * against what is displayed.
     */
    private val listItems = ArrayList<Item>()
    /**
     * Shared by every active row's avatar list, so avatar views scrapped in one row can be reused
     * in another.
     */
    private val avatarsRecyclerPool = RecyclerView.RecycledViewPool()

    interface Listener {
        fun onWatchPartyClick(chatId: String)

        fun onWatchPartyJoinClick(chatId: String)
    }

    fun setData(watchParties: List<Item>) {
        // The diff must run before clearing, because the callback's old list is this same
        // listItems object. Clearing first would make it compare the new list with itself, and no
        // updates would be dispatched.
        val result = DiffUtil.calculateDiff(AdapterDiffUtil(listItems, watchParties))
        listItems.clear()
        listItems.addAll(watchParties)
        result.dispatchUpdatesTo(this)
    }

    fun getItem(position: Int) = listItems[position]

    override fun getItemCount() = listItems.size

    override fun getItemViewType(position: Int): Int {
        return when (listItems[position]) {
            is Item.Active -> VIEW_TYPE_ACTIVE_WP
            is Item.Recent -> VIEW_TYPE_RECENT_WP
            is Item.Category -> VIEW_TYPE_CATEGORY
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_ACTIVE_WP ->
                ActiveWatchPartyViewHolder(SlrItemWatchPartyActiveBinding.inflate(inflater, parent, false))
            VIEW_TYPE_RECENT_WP ->
                RecentWatchPartyViewHolder(SlrItemWatchPartyRecentBinding.inflate(inflater, parent, false))
            VIEW_TYPE_CATEGORY ->
                NewCategoryViewHolder(
                    SlrItemNewCategoryViewBinding.inflate(inflater, parent, false).apply {
                        // Category titles are forced to all caps once, when the holder is created.
                        slTitleTV.isAllCaps = true
                    }
                )
            else -> throw Exception("Unsupported View type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast assumes getItemViewType and onCreateViewHolder keep pairing the same item
        // subtype with this holder class.
        when (holder) {
            is ActiveWatchPartyViewHolder -> holder.bind(getItem(position) as Item.Active)
            is RecentWatchPartyViewHolder -> holder.bind(getItem(position) as Item.Recent)
            is NewCategoryViewHolder -> holder.bind((getItem(position) as Item.Category).titleRes)
        }
    }

    inner class RecentWatchPartyViewHolder(
        private val binding: SlrItemWatchPartyRecentBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Item.Recent) {
            binding.root.setOnClickListener { listener.onWatchPartyClick(item.chatId) }
            binding.slWatchPartyNameTV.text = item.name
            binding.slWatchPartyDateTV.text = DateUtil.toRelativeTimeString(binding.root.context, item.date)
            binding.slWatchPartyStreamNameTV.text = item.watchPartyStreamName
        }
    }

    inner class ActiveWatchPartyViewHolder(
        private val binding: SlrItemWatchPartyActiveBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Created once per holder and reused across binds; only its contents change.
         */
        private val participantsAdapter =
            WatchPartyParticipantsAdapter(binding.root.context)

        init {
            binding.slRV.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
            binding.slRV.adapter = participantsAdapter
            binding.slRV.isLocked = true
            binding.slRV.setRecycledViewPool(avatarsRecyclerPool)
            // Shifts each avatar after the first to the left so the avatars overlap.
            binding.slRV.addItemDecoration(OverlapItemDecoration())
        }

        fun bind(item: Item.Active) {
            binding.root.setOnClickListener {
                listener.onWatchPartyClick(item.chatId)
            }
            val participants = item.participants
            val avatars = ArrayList<AvatarItem>()

            // Example: 8 participants give hiddenCount 2, so the row shows 6 avatars plus a "+2"
            // counter. With 6 or fewer participants, hiddenCount is zero or less, so all of them
            // are shown with no counter.
            val hiddenCount = participants.size - MAX_AVATARS_COUNT
            if (hiddenCount > 0) {
                avatars.addAll(participants.take(MAX_AVATARS_COUNT).map { AvatarItem.Participant(it) })
                avatars.add(AvatarItem.Collapsed(hiddenCount))
            } else {
                avatars.addAll(participants.map { AvatarItem.Participant(it) })
            }
            participantsAdapter.setItems(avatars)
            // A full party shows the full label, is dimmed to half opacity and is disabled. The
            // click listener is still attached, but a disabled button does not deliver taps.
            binding.slWatchPartyJoinBtn.apply {
                setText(if (item.isFull) R.string.slr_full else R.string.slr_join)
                alpha = if (item.isFull) 0.5f else 1f
                isEnabled = !item.isFull
                setOnClickListener { listener.onWatchPartyJoinClick(item.chatId) }
            }
            // With no owner, the image view is not reloaded and keeps whatever it last showed.
            item.owner?.let {
                binding.slWatchPartyIV.loadContactAvatarWithStatus(
                    it.name,
                    it.photo,
                    it.online,
                    indicatorStrokeColor = R.color.slr_white
                )
            }
            binding.slWatchPartyNameTV.text = item.name
            binding.slWatchPartyGameTV.text = item.streamTitle
        }
    }

    inner class OverlapItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * The value is negative, so the left offset pulls each item over the one before it.
         */
        private val overlapPx = 10f.dp * -1

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // The first item gets no offset so the strip starts flush; every later item is shifted
            // left by the overlap.
            val position = parent.getChildAdapterPosition(view)
            if (position == 0) {
                return
            }
            outRect.set(overlapPx, 0, 0, 0)
        }
    }

    inner class AdapterDiffUtil(
        private val oldItems: List<Item>,
        private val newItems: List<Item>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldItems.size

        override fun getNewListSize() = newItems.size

        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            // Rows match only when both have the same subtype and the same key: chatId for
            // parties, titleRes for categories.
            return (oldItem is Item.Active && newItem is Item.Active && oldItem.chatId == newItem.chatId) ||
                    (oldItem is Item.Recent && newItem is Item.Recent && oldItem.chatId == newItem.chatId) ||
                    (oldItem is Item.Category && newItem is Item.Category && oldItem.titleRes == newItem.titleRes)
        }

        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            // Contents match when both have the same subtype and are equal by ==. Any difference
            // under the item's equals causes that row to be rebound.
            return (oldItem is Item.Active && newItem is Item.Active && oldItem == newItem) ||
                    (oldItem is Item.Recent && newItem is Item.Recent && oldItem == newItem) ||
                    (oldItem is Item.Category && newItem is Item.Category && oldItem == newItem)
        }
    }
}
