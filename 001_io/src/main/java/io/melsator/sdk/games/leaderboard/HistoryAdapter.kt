/*
 * Feeds a paged RecyclerView with a mixed history list of questions, insights and tweets, each
 * drawn with its own inflated row layout. getItemViewType turns each HistoryItem subtype into an
 * int. onCreateViewHolder inflates the matching binding for that int, and onBindViewHolder casts
 * the item back to the subtype its holder expects. Rows never act on taps themselves; they pass
 * ids and data to the constructor callbacks. Each bind resets every view it toggles because
 * holders are recycled between rows.
 */
package io.melsator.sdk.games.leaderboard

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.request.ImageRequest
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemGamesInsightBinding
import io.melsator.sdk.databinding.SlrItemGamesQuestionBinding
import io.melsator.sdk.databinding.SlrItemGamesTweetBinding
import io.melsator.sdk.model.games.Factoid
import io.melsator.sdk.model.games.FactoidTweet
import io.melsator.sdk.model.games.HistoryItem
import io.melsator.sdk.model.games.HistoryStatus
import io.melsator.sdk.model.games.QuestionType

/**
 * Items are diffed by HistoryComparator. primaryColor is called on every question bind, so a
 * changed value reaches rows as they rebind, and a null return leaves the answer button's tint as
 * it was.
 */
internal class HistoryAdapter(
    private val primaryColor: () -> Int?,
    private val openQuestion: (id: String, ended: Boolean) -> Unit,
    private val openInsight: (id: String, insight: Factoid) -> Unit,
    private val openTweet: (id: String, title: String?, tweet: FactoidTweet) -> Unit,
) :
    PagingDataAdapter<HistoryItem, RecyclerView.ViewHolder>(HistoryComparator) {

    /**
     * getItem from PagingDataAdapter may return null, and null or any other subtype maps to -1.
     * The literals 1 to 3 here must stay in step with the branches of onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is HistoryItem.Question -> 1
            is HistoryItem.Insight -> 2
            is HistoryItem.Tweet -> 3
            else -> -1
        }
    }

    /**
     * Only 1, 2 and 3 are accepted; the -1 given to null or unknown items reaches the else branch
     * and throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // attachToParent is false because RecyclerView attaches the row view itself once the
            // holder is returned.
            1 -> HistoryItemViewHolder(
                SlrItemGamesQuestionBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            2 -> InsightViewHolder(
                SlrItemGamesInsightBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            3 -> TweetViewHolder(
                SlrItemGamesTweetBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            else -> throw Exception("Unsupported View type")
        }
    }

    /**
     * Each cast holds because the holder was created for the view type taken from an item of the
     * same subtype. A holder of any other class falls through every branch and is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is HistoryItemViewHolder -> {
                holder.bind((item as HistoryItem.Question))
            }
            is InsightViewHolder -> {
                holder.bind(item as HistoryItem.Insight)
            }
            is TweetViewHolder -> {
                holder.bind(item as HistoryItem.Tweet)
            }
        }
    }

    inner class TweetViewHolder(private val binding: SlrItemGamesTweetBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HistoryItem.Tweet) {
            binding.slTweetView.setTweet(
                item.tweet,
                item.title,
                item.isNew
            )

            // When present, the pair's first value is handed to the image loader as its data and
            // its second decides whether the play icon shows; null means the row shows the check
            // mark instead.
            val previewInfo = item.tweet.getPreviewInfo()
            // Both branches set the check mark, preview and play views, so a recycled row that
            // last showed a preview cannot keep it.
            if (previewInfo != null) {
                binding.slCheckMark.gone()
                binding.slPreviewIV.visible()
                binding.slPreviewIV.run {
                    // The request is only enqueued, so the image arrives asynchronously into
                    // slPreviewIV, which is passed as the target.
                    binding.slPreviewIV.context.imageLoader()
                        .enqueue(
                            ImageRequest.Builder(context)
                                .data(previewInfo.first)
                                .target(this)
                                .build()
                        )
                }
                binding.slPlayIV.visibleIf(previewInfo.second)
                // The tweet view's end is anchored to whichever view is visible in the trailing
                // slot, so its text stops before the preview or the check mark.
                binding.slTweetView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    endToStart = binding.slPreviewIV.id
                }
            } else {
                binding.slCheckMark.visible()
                binding.slPreviewIV.gone()
                binding.slPlayIV.gone()

                binding.slTweetView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    endToStart = binding.slCheckMark.id
                }
            }

            // The listener is replaced on every bind so it captures the item now shown, not one
            // from a previous use of this holder.
            binding.root.setOnClickListener {
                openTweet(item.id, item.title, item.tweet)
            }
        }
    }

    inner class InsightViewHolder(private val binding: SlrItemGamesInsightBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HistoryItem.Insight) {


            // Both show and hide are called explicitly, so a reused row drops a badge left from an
            // earlier new item.
            binding.slMenuSubitemIconBadge.run {
                if (item.isNew) this.show() else this.hide()
            }

            binding.slTitleText.text = item.factoid.notificationTitle
            binding.slBodyText.text = item.factoid.notificationDescription
            // The body line is hidden when the description is null or empty, so no blank gap is
            // left under the title.
            binding.slBodyText.visibleIf(item.factoid.notificationDescription.isNullOrEmpty().not() )

            val previewInfo = item.factoid.getPreviewInfo()
            if (previewInfo != null) {
                binding.slCheckMark.gone()
                binding.slPreviewIV.visible()
                binding.slPreviewIV.run {
                    binding.slPreviewIV.context.imageLoader()
                        .enqueue(
                            ImageRequest.Builder(context)
                                .data(previewInfo.first)
                                .target(this)
                                .build()
                        )
                }
                binding.slPlayIV.visibleIf(previewInfo.second)
                // In this layout slQuestionTypeText is the view whose end follows the visible
                // trailing view, just as slTweetView does in the tweet row.
                binding.slQuestionTypeText.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    endToStart = binding.slPreviewIV.id
                }
            } else {
                binding.slCheckMark.visible()
                binding.slPreviewIV.gone()
                binding.slPlayIV.gone()

                binding.slQuestionTypeText.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    endToStart = binding.slCheckMark.id
                }
            }

            binding.root.setOnClickListener {
                openInsight(item.id, item.factoid)
            }
        }
    }

    inner class HistoryItemViewHolder(private val binding: SlrItemGamesQuestionBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(history: HistoryItem.Question) {
            val context = binding.root.context

            binding.slMenuSubitemIconBadge.run {
                if (history.isNew) show() else hide()
            }

            // Types other than these three leave the icon as it was last set.
            when (history.type) {
                QuestionType.POLL -> binding.slQuestionTypeIcon.setImageResource(R.drawable.slr_ic_poll_16dp)
                QuestionType.TRIVIA -> binding.slQuestionTypeIcon.setImageResource(R.drawable.slr_ic_trivia_16dp)
                QuestionType.PREDICTIONS -> binding.slQuestionTypeIcon.setImageResource(R.drawable.slr_ic_prediction_16dp)
                else -> {}
            }

            // For example, a resolved TRIVIA question gets the expired-trivia string and an
            // unresolved one the plain trivia string, while an unmatched type yields null and so
            // an empty label.
            binding.slQuestionTypeText.text = when (history.type) {
                QuestionType.POLL -> R.string.slr_predictions_question_poll
                QuestionType.TRIVIA -> if(history.isResolved) R.string.slr_predictions_question_expired_trivia else R.string.slr_predictions_question_trivia
                QuestionType.PREDICTIONS -> R.string.slr_predictions_question_prediction
                else -> null
            }?.let { context.getString(it) } ?: ""

            binding.slQuestionText.text = history.text
            val openForVoting = history.openForVoting

            // Exactly one of the answer button and the check mark is visible, and the label's end
            // constraint below follows that same choice.
            binding.slAnswer.visibleIf(openForVoting)
            binding.slCheckMark.visibleIf(!openForVoting)

            binding.slQuestionTypeText.updateLayoutParams<ConstraintLayout.LayoutParams> {
                endToStart = if(openForVoting) binding.slAnswer.id else binding.slCheckMark.id
            }

            // The background is cast to GradientDrawable, so slAnswer's layout background must be
            // one or this throws.
            primaryColor()?.let {
                (binding.slAnswer.background as GradientDrawable).setTint(it)
            }

            // The status icon is set only for closed questions, since the check mark is hidden
            // while voting is open.
            if(openForVoting.not()) {
                with (binding.slCheckMark) {
                    setImageResource(when(history.status) {
                        HistoryStatus.WON -> {
                            imageTintList = ContextCompat.getColor(context, context.resoleAttributeResId(R.attr.slrPickHistoryWonColor,R.color.slr_green)).let {
                                ColorStateList.valueOf(it)
                            }
                            R.drawable.slr_ic_pick_history_right
                        }
                        HistoryStatus.LOST -> {
                            imageTintList = ContextCompat.getColor(context, context.resoleAttributeResId(R.attr.slrPickHistoryLostColor,R.color.slr_red)).let {
                                ColorStateList.valueOf(it)
                            }
                            R.drawable.slr_ic_pick_history_wrong
                        }
                        // This when has no else branch, so as an expression it must cover every
                        // HistoryStatus value, and a new value will not compile until it is
                        // handled here. Clearing the tint lets the chevron keep its own colors on
                        // a row that was last tinted green or red.
                        HistoryStatus.UNSET, HistoryStatus.DNP -> {
                            imageTintList = null
                            R.drawable.slr_ic_pick_history_chevron
                        }
                    })
                }
            }

            // ended is the inverse of openForVoting, and both the answer button and the whole row
            // share this listener.
            val listener = View.OnClickListener { v -> openQuestion(history.id, openForVoting.not()) }
            binding.slAnswer.setOnClickListener(listener)
            binding.root.setOnClickListener(listener)

            //prediction that wasn't played
            val alpha = if(openForVoting.not() && history.type == QuestionType.PREDICTIONS && history.status == HistoryStatus.DNP && history.isResolved) 0.5f else 1f

            // Alpha is 0.5 only for a closed, resolved prediction with status DNP, and 1
            // otherwise, so a recycled row is always set back to full opacity.
            listOf(binding.slQuestionTypeIcon, binding.slQuestionTypeText, binding.slQuestionText)
                .forEach {
                    it.alpha = alpha
                }
        }
    }

}

/**
 * These hold the same numbers as the literals used in getItemViewType and onCreateViewHolder.
 */
private const val VIEW_TYPE_QUESTION = 1
private const val VIEW_TYPE_INSIGHT = 2
private const val VIEW_TYPE_TWEET = 3
