/*
 * Supplies TweetUI items to a RecyclerView, each drawn by a TweetBaseView inflated from the tweet
 * item layout. Callers replace the whole list through setItems, which diffs old and new lists by
 * tweet id and content, then swaps the backing list and sends change notifications. Each holder
 * passes the shared video controller, interaction listener, player-view builder and full-screen
 * photo callback to its root view once, at creation. Binding hands the tweet and video to the view
 * along with the formatter, and sets a click handler that reports the item with its TweetLocation.
 * Recycling calls release on the view.
 */
package io.melsator.sdk.twitter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.sdk.R
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.databinding.SlrItemTweetBinding
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.twitter.view.TweetBaseView
import io.melsator.sdk.twitter.view.TweetView
import io.melsator.sdk.twitter.view.internal.format.TweetFormatter
import io.melsator.sdk.twitter.view.internal.media.TweetVideoController

internal class TweetsAdapter constructor(
    private val tweetFormatter: TweetFormatter,
    private val tweetVideoController: TweetVideoController,
    private val interactionListener: (InteractionActionType) -> Unit,
    private val videoPlayerViewBuilder: (Context) -> SLRVideoPlayerView?,
    private val showPopup: (tweet: TweetUI, tweetLocation: TweetLocation) -> Unit,
    private val showPhotoFullScreen: (TweetPhotoInput) -> Unit
) :
    RecyclerView.Adapter<TweetsAdapter.ViewHolder>() {

    /**
     * Owned by the adapter; setItems copies the caller's elements into it, so later edits to the
     * caller's list are not seen here.
     */
    private val items: java.util.ArrayList<TweetUI> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            SlrItemTweetBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // Lets the view release what it holds before the holder is reused for another item.
        holder.release()
    }

    fun setItems(items: List<TweetUI>) {

        // The diff must run while this.items still holds the old list, because TweetsDiffUtil
        // keeps a reference to that list rather than a copy; clearing first would diff against an
        // empty list.
        val result = DiffUtil.calculateDiff(
            TweetsDiffUtil(
                this.items,
                items
            )
        )
        this.items.clear()
        this.items.addAll(items)
        // Notifications go out only after the backing list holds the new items, so the rebinds
        // they trigger read new data.
        result.dispatchUpdatesTo(this)
    }

    fun getItems(startPosition: Int, endPosition: Int): List<TweetUI> {
        // Returns the range from startPosition up to but not including endPosition, and an empty
        // list otherwise; with 5 items, (2, 5) gives items 2 to 4, while (5, 5) falls to the else
        // branch because start must be below size. The result is a view over the backing list, not
        // a copy.
        return if (startPosition >= 0
            && startPosition < items.size
            && endPosition <= items.size
        ) {
            items.subList(startPosition, endPosition)
        } else {
            emptyList()
        }
    }

    internal inner class TweetsDiffUtil internal constructor(
        private val oldItems: List<TweetUI>,
        private val newItems: List<TweetUI>
    ) :
        DiffUtil.Callback() {

        /**
         * Rows are matched by tweet id alone, so a tweet whose content or video changed keeps its
         * row and is reported as changed instead of removed and inserted.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition].tweet.id ==
                    newItems[newItemPosition].tweet.id
        }

        override fun getOldListSize(): Int {
            return oldItems.size
        }

        override fun getNewListSize(): Int {
            return newItems.size
        }

        /**
         * Uses equals on both the tweet and the video: for example, the same id with a different
         * video value gives a change event and a rebind.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition].tweet == newItems[newItemPosition].tweet &&
                    oldItems[oldItemPosition].video == newItems[newItemPosition].video
        }
    }

    internal inner class ViewHolder(private val binding: SlrItemTweetBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Runs once per holder, not once per bind, so callbacks and the controller set here serve
         * every tweet the holder later shows.
         */
        init {
            (binding.root as TweetBaseView).interactionListener = interactionListener
            (binding.root as TweetBaseView).videoController = tweetVideoController
            (binding.root as TweetBaseView).videoPlayerViewBuilder = videoPlayerViewBuilder
            // Orientation is read only at holder creation: landscape gets the rounded, tinted
            // background with 8f.dp padding, and portrait keeps the layout's background with
            // 16f.dp.
            if (!binding.root.context.isScreenPortrait()) {
                binding.root.background = ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.slr_shape_rect_rounded_8
                )
                binding.root.backgroundTintList = ContextCompat.getColorStateList(
                    binding.root.context, R.color.slr_tweet_bg_landscape
                )
                val padding = 8f.dp
                binding.root.setPadding(padding, padding, padding, padding)
            } else {
                val padding = 16f.dp
                binding.root.setPadding(padding, padding, padding, padding)
            }
            (binding.root as TweetBaseView).showPhotoFullScreen = showPhotoFullScreen
        }

        fun bind(item: TweetUI) {
            binding.root.showTweet(
                item.tweet,
                item.video,
                tweetFormatter
            )
            // The listener is replaced on every bind so it captures the current item; the tweet
            // location is read when the click happens, not at bind time.
            binding.root.setOnClickListener {
                showPopup.invoke(item, binding.root.getTweetLocation())
            }
        }

        fun release() {
            (binding.root as TweetBaseView).release()
        }

    }
}
