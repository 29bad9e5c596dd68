/*
 * Shows a question's answer variants in a RecyclerView and binds each one to a row or box view,
 * chosen by answerViewType. The caller must set state and answerViewType before any item is laid
 * out. The caller also sets showingResult, which switches binding from selection display to
 * results. setItems diffs the new list against the current one through DiffPredictionVariant, then
 * swaps the contents in place and sends minimal updates. Each bound view calls submit on click,
 * but only while results are hidden.
 */
package io.melsator.sdk.games.question.view.adapters

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.sdk.games.question.AnswerIconSize
import io.melsator.sdk.games.question.PredictionVariant
import io.melsator.sdk.games.question.State
import io.melsator.sdk.games.question.State.AnswerViewType
import io.melsator.sdk.games.question.State.Type.POLLS
import io.melsator.sdk.games.question.State.Type.PREDICTIONS
import io.melsator.sdk.games.question.State.Type.PREDICTIONS_RESULT
import io.melsator.sdk.games.question.State.Type.TRIVIA
import io.melsator.sdk.games.question.view.variants.PredictionsAnswerVariantView
import io.melsator.sdk.games.question.view.variants.PredictionsVariantBoxView
import io.melsator.sdk.games.question.view.variants.PredictionsVariantRowView
import io.melsator.sdk.games.question.view.variants.TriviaResultView

internal class AnswersAdapter(private val submit: (PredictionVariant) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * lateinit, so reading it in bind before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var state: State
    /**
     * Read by getItemViewType and bind, so it must be set before items are added.
     */
    lateinit var answerViewType: AnswerViewType
    /**
     * Read at click time as well as at bind time, so clicks are ignored as soon as it turns true,
     * even before a rebind.
     */
    var showingResult: Boolean = false

    private val answers = ArrayList<PredictionVariant>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The Int is the ordinal returned by getItemViewType, so it maps back to the same enum
        // constant.
        val viewType = AnswerViewType.values()[viewType]
        val view: ConstraintLayout = when (viewType) {
            AnswerViewType.ROW -> PredictionsVariantRowView(parent.context)
            AnswerViewType.BOX -> PredictionsVariantBoxView(parent.context)
        }
        val params = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        view.layoutParams = params

        return AnswerViewHolder(view as PredictionsAnswerVariantView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AnswerViewHolder -> {
                val answer = answers[position]
                holder.bind(answer)
            }
        }
    }

    /**
     * Every position reports the same type, so all items share one layout; holders made after
     * answerViewType changes use the new layout.
     */
    override fun getItemViewType(position: Int): Int {
        return answerViewType.ordinal
    }

    override fun getItemCount(): Int = answers.size

    fun setItems(variants: List<PredictionVariant>) {
        // The callback keeps a reference to this same ArrayList as its old list, so the diff must
        // be computed before clear(); otherwise the old list would look empty and every item would
        // be treated as an insert.
        val diff = DiffPredictionVariant(variants, answers)
        val result = DiffUtil.calculateDiff(diff)
        this.answers.clear()
        this.answers.addAll(variants)
        result.dispatchUpdatesTo(this)
    }

    internal inner class AnswerViewHolder(private val variantView: PredictionsAnswerVariantView)
        : RecyclerView.ViewHolder(variantView.view) {

        fun bind(variant: PredictionVariant) {
            with(variantView.view.context) {
                // Box views are stretched to the parent's height only in portrait; rows and
                // landscape boxes keep wrap_content.
                if (isScreenPortrait() && answerViewType == AnswerViewType.BOX) {
                    (variantView as PredictionsVariantBoxView).setHeightMatchParent()
                }
            }
            val primaryColor = state.getPrimaryColor(itemView.context)
            // Trivia selection is applied further down, and only while results are hidden.
            if (state.type != TRIVIA) {
                variantView.select(variant.selected == true, primaryColor)
            }
            variantView.text = variant.text
            when (variant.iconSize) {
                AnswerIconSize.BIG_ICON -> variantView.icon = variant.iconId
                AnswerIconSize.SMALL_ICON -> variantView.roundedIcon = variant.iconId
                AnswerIconSize.CENTERED_ICON -> variantView.centeredIcon = variant.iconId
                else -> {}
            }
            variantView.view.setOnClickListener {
                if (!showingResult) {
                    submit(variant)
                }
            }
            if (showingResult) {
                // Trivia-style results need the view to also implement TriviaResultView; other
                // views show no result for these types.
                if ((state.type == TRIVIA || state.type == PREDICTIONS_RESULT) && variantView is TriviaResultView) {
                    variantView.showResult(variant, primaryColor)
                }
                // Polls and predictions show the variant's percent, with the selected answer
                // highlighted.
                if (state.type == POLLS || state.type == PREDICTIONS) {
                    variantView.showResult(
                        variant.percent,
                        variant.selected == true,
                        primaryColor
                    )
                }
            } else {
                if (state.type == TRIVIA) {
                    variantView.select(variant.selected == true, primaryColor)
                }
                variantView.hideResult()
                if (state.type == PREDICTIONS) {
                    // For example, a value of 10 shows as "10 pts".
                    variantView.result = "${variant.value} pts"
                }
            }
        }
    }
}
