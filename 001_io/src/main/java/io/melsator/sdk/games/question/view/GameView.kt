/*
 * Renders one question game (trivia, poll, prediction or prediction result) as a constraint
 * layout, inflating its binding once and wiring the answers list, toolbar and close button in
 * init. Callers set the callbacks, then push each new State through applyState. applyState picks
 * the toolbar icon and title, works out the result and expired texts for the game type, toggles
 * the result blocks, and hands the variants to the adapter. The answers list gets its layout
 * manager and spacing only on the first posted pass, and the view is revealed 300 ms after each
 * state. successAnimationStarted persists across calls, so the trivia confetti starts at most once
 * per view.
 */
package io.melsator.sdk.games.question.view

import android.annotation.SuppressLint
import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrGameViewBinding
import io.melsator.sdk.games.question.AnswerIconSize
import io.melsator.sdk.games.question.PredictionVariant
import io.melsator.sdk.games.question.State
import io.melsator.sdk.games.question.view.adapters.AnswersAdapter
import io.melsator.sdk.model.analytics.InteractionActionType

@Suppress("CanBeParameter")
internal class GameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as the parent, so the layout's views belong to this ConstraintLayout
     * and need no separate addView.
     */
    val binding: SlrGameViewBinding = SlrGameViewBinding.inflate(LayoutInflater.from(context), this)
    private val adapter by lazy { AnswersAdapter(VariantSelectionHandler(this)) }
    /**
     * Set to true when the confetti starts, and nothing shown here sets it back, so later states
     * never replay it.
     */
    private var successAnimationStarted = false

    var submit: ((PredictionVariant) -> Unit)? = null
    /**
     * Invoked when the toolbar close image is tapped; while null, the tap does nothing.
     */
    var close: (() -> Unit)? = null
    var interactionListener: ((InteractionActionType) -> Unit)? = null

    init {
        // With no item animator, rows changed by setItems or notifyDataSetChanged redraw in place
        // without change animations.
        binding.slrAnswersRV.itemAnimator = null
        binding.slrAnswersRV.adapter = adapter
        // The nav button only shows the game-type icon, so it takes no clicks, focus or enabled
        // state.
        binding.toolbar.toolbarNavButton.isClickable = false
        binding.toolbar.toolbarNavButton.isFocusable = false
        binding.toolbar.toolbarNavButton.isEnabled = false
        val constraintPositionId = R.attr.slrToolbarTitlePosition
        // Resolves the theme attribute to a resource id, falling back to -1 when the theme does
        // not set it.
        val constraintPosition = context.resoleAttributeResId(
            constraintPositionId, -1
        )

        binding.toolbar.toolbarTitle.apply {
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                // The bias is read as a float resource from that id; for example, 0.5 centres the
                // title between its constraints and 0 pins it to the start.
                horizontalBias = ResourcesCompat.getFloat(context.resources, constraintPosition)
            }
        }
        binding.toolbar.toolbarCloseImage.setOnClickListener { close?.invoke() }
        // Runs on every layout pass of the scroll view, but only in landscape, where the outer
        // scroll view takes over scrolling from the list.
        binding.slrScrollView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (context.isScreenPortrait().not()) {
                binding.slrAnswersRV.isNestedScrollingEnabled = false
                // Space left below the toolbar; for example, a 400 px parent with a 56 px toolbar
                // leaves 344 px, and a taller scroll view counts as scrollable.
                val height =
                    (binding.slrScrollView.parent as ViewGroup).height - binding.toolbar.root.height
                val canScroll =
                    binding.slrScrollView.canScrollVertically(1) || binding.slrScrollView.canScrollVertically(
                        -1
                    ) || binding.slrScrollView.height > height
                // Bottom padding equals the height of the last attached row, or 0 with no rows, so
                // the last answer can scroll clear of the edge; it is never cleared here.
                if (canScroll)
                    binding.slrAnswersRV.apply {
                        setPadding(
                            0,
                            0,
                            0,
                            children.lastOrNull()?.height ?: 0
                        )
                    }
            }
        }
    }

    /**
     * Runs only while the list has no decorations, so repeated calls never stack spacing; first()
     * throws when there are no variants.
     */
    private fun setRecyclerViewItemSpaces(state: State) {
        binding.slrAnswersRV.apply {
            if (itemDecorationCount == 0) {
                val iconSize = state.variants.first().iconSize
                clearItemDecorations()
                if (context.isScreenPortrait()) {
                    if (itemDecorationCount == 0) {
                        when (state.answerViewType) {
                            State.AnswerViewType.ROW -> {
                                // In portrait, rows with big icons get no decoration at all, while
                                // other rows get 8 dp.
                                if (iconSize != AnswerIconSize.BIG_ICON) {
                                    setSpaceRow(this, 8F.dp)
                                }
                            }

                            State.AnswerViewType.BOX -> {
                                setSpaceBox(this, 8F.dp)
                            }
                        }
                    }

                } else {
                    when (state.answerViewType) {
                        State.AnswerViewType.ROW -> {
                            // In landscape, rows always get a decoration, with 0 dp spacing for
                            // big icons and 8 dp otherwise.
                            val space = if (iconSize == AnswerIconSize.BIG_ICON) 0F.dp
                            else 8F.dp
                            setSpaceRow(this, space)
                        }

                        State.AnswerViewType.BOX -> {
                            setSpaceBox(this, 8F.dp)
                        }
                    }
                }
            }
        }
    }

    private fun setSpaceBox(rv: RecyclerView, horizontalSpace: Int) {
        rv.addItemDecoration(BoxSpaceDecoration(horizontalSpace))
    }

    private fun setSpaceRow(rv: RecyclerView, verticalSpace: Int) {
        rv.addItemDecoration(RowSpaceDecoration(verticalSpace))
    }

    /**
     * The when is exhaustive over AnswerViewType: ROW gives a vertical linear list and BOX gives
     * the grid manager.
     */
    private fun createLayoutManager(type: State.AnswerViewType): RecyclerView.LayoutManager {
        return when (type) {
            State.AnswerViewType.ROW -> LinearLayoutManager(context)
            State.AnswerViewType.BOX -> GameViewGridLayoutManager(context)
        }
    }

    /**
     * One transition instance serves both containers, so the visibility toggles in applyState
     * animate in both.
     */
    fun setCustomLayoutTransition(layoutTransition: LayoutTransition) {
        binding.apply {
            slResultInfoLL.layoutTransition = layoutTransition
            slrContainer.layoutTransition = layoutTransition
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun applyState(state: State) {

        with(binding) {
            with(toolbar) {

                // Only TRIVIA and POLLS have their own icon and title; every other type falls back
                // to the prediction ones.
                toolbarNavButton.setImageResource(
                    when (state.type) {
                        State.Type.TRIVIA -> R.drawable.slr_ic_trivia_24dp
                        State.Type.POLLS -> R.drawable.slr_ic_poll_24dp
                        else -> R.drawable.slr_ic_prediction_24dp
                    }
                )

                toolbarTitle.setText(
                    when (state.type) {
                        State.Type.TRIVIA -> R.string.slr_predictions_question_trivia
                        State.Type.POLLS -> R.string.slr_predictions_question_poll
                        else -> R.string.slr_predictions_question_prediction
                    }
                )
            }

            slrQuestionTitleTV.text = state.subject

            // All five start as null on each call and each branch fills only some; any left null
            // hides its view below, which clears text from the previous state.
            var resultIconRd: Int? = null
            var resultTitle: CharSequence? = null
            var resultDescription: CharSequence? = null
            var expiredTitle: CharSequence? = null
            var expiredDescription: CharSequence? = null

            // Writes the captured expiredTitle, so the branches can share the generic closed
            // message.
            val setClosedState = {
                expiredTitle = context.getString(
                    R.string.slr_predictions_market_closed
                )
            }

            when (state.type) {
                State.Type.TRIVIA -> {
                    if (state.result != null && state.submitted) {
                        // true only when result equals true, so any other non-null result counts
                        // as wrong.
                        val isRightAnswer = state.result == true
                        resultTitle =
                            if (isRightAnswer) state.answerCorrect else state.answerIncorrect
                        resultDescription = if (isRightAnswer) state.answerCorrectDescription
                        else state.answerIncorrectDescription
                        resultIconRd = if (isRightAnswer) R.drawable.slr_ic_game_right_answer
                        else R.drawable.slr_ic_game_wrong_answer

                        // Confetti needs a correct answer, a finished filling animation, a
                        // non-expired trivia, and no earlier start; it plays only the 0.2 to 0.9
                        // slice of the Lottie file.
                        if (isRightAnswer && state.fillingAnimationFinished && !state.expiredTrivia && !successAnimationStarted) {
                            successAnimationStarted = true
                            slrToWinPointsView.animateResult(state.result, state.toWin)
                            slConfettiLottieView.apply {
                                setAnimation("lottie/predictions_result_confetti.json")
                                progress = 0F
                                setMinProgress(0.2F)
                                setMaxProgress(0.9F)
                                visible()
                                playAnimation()
                            }
                        }
                    }

                    // An unanswered expired trivia shows both the expired title and description.
                    // An answered one shows only the after-expiry description, and only when
                    // showVoteAfterExpired is set.
                    if (state.expiredTrivia) {
                        expiredTitle = if (state.result == null) {
                            context.getString(R.string.slr_trivia_expired_title)
                        } else null

                        expiredDescription = if (state.result == null)
                            context.getString(R.string.slr_trivia_expired_description)
                        else if (state.showVoteAfterExpired)
                            context.getString(R.string.slr_trivia_answered_after_expired_description)
                        else null
                    }
                }

                State.Type.POLLS -> {
                    // A poll result appears only after the filling animation finishes, and its
                    // title is the fixed polls-result string.
                    if (state.result != null && state.showAnswer && state.fillingAnimationFinished) {
                        resultIconRd = R.drawable.slr_ic_game_right_answer
                        resultTitle = context.getString(R.string.slr_predictions_polls_result)
                        slrExpiredLL.gone()
                    }
                }

                State.Type.PREDICTIONS -> {
                    // Submitted predictions get the submitted-closed title whether or not the
                    // question is closed; unsubmitted ones get the generic one only once closed.
                    if (state.submitted) {
                        expiredTitle =
                            context.getString(R.string.slr_predictions_market_closed_submitted)
                    } else if (state.isQuestionClosed) {
                        setClosedState()
                    }
                }

                State.Type.PREDICTIONS_RESULT -> {
                    // notifyDataSetChanged redraws every row before setItems runs below.
                    if (state.result != null && state.submitted) {
                        adapter.notifyDataSetChanged()
                        val isRightAnswer = state.result == true
                        // Title and description are joined into one title line. For example,
                        // "Correct!" and "+10 points" give "Correct! +10 points".
                        // resultDescription stays null, so the description view is hidden.
                        resultTitle = if (isRightAnswer) {
                            "${state.answerCorrect} ${state.answerCorrectDescription}"
                        } else {
                            "${state.answerIncorrect} ${state.answerIncorrectDescription}"
                        }

                        resultIconRd = if (isRightAnswer) R.drawable.slr_ic_game_right_answer
                        else R.drawable.slr_ic_game_wrong_answer
                    } else {
                        setClosedState()
                    }
                }
            }

            // A result description alone does not reveal this container; it needs a result title,
            // an expired title or an expired description.
            slResultInfoLL.visibility = if (resultTitle.isNullOrEmpty().not()
                || expiredTitle.isNullOrEmpty().not()
                || expiredDescription.isNullOrEmpty().not()
            ) View.VISIBLE
            else View.GONE

            slrResultDescriptionTV.text = resultDescription
            slrResultDescriptionTV.visibility =
                if (resultDescription.isNullOrEmpty()) View.GONE else View.VISIBLE

            slrExpiredTitleTV.text = expiredTitle
            slrExpiredTitleTV.visibility =
                if (expiredTitle.isNullOrEmpty()) View.GONE else View.VISIBLE

            slrExpiredDescriptionTV.text = expiredDescription
            slrExpiredDescriptionTV.visibility =
                if (expiredDescription.isNullOrEmpty()) View.GONE else View.VISIBLE

            slrExpiredLL.visibility =
                if (expiredDescription.isNullOrEmpty().not() || expiredTitle.isNullOrEmpty().not())
                    View.VISIBLE else View.GONE

            // A null icon leaves the previous image in place; the block is hidden anyway whenever
            // the title is empty.
            resultIconRd?.let { slrResultIV.setImageResource(it) }
            slrResultTitleTV.text = resultTitle
            // Setting null text leaves the TextView with empty text, so this checks the value just
            // assigned.
            slrResultCL.visibility =
                if (slrResultTitleTV.text.isNotEmpty()) View.VISIBLE else View.GONE

            adapter.run {
                // showingResult is false only while the question is still answerable: no result,
                // not submitted and not closed.
                showingResult = !(state.result == null && !state.submitted && !state.isQuestionClosed)
                answerViewType = state.answerViewType
                this.state = state
                setItems(state.variants)
            }

            slrToWinPointsView.update(state)

            // post waits until the list is attached and laid out. The layout manager is created
            // only once, so a later change of answerViewType keeps the first manager and spacing.
            slrAnswersRV.post {
                if (slrAnswersRV.layoutManager == null) {
                    slrAnswersRV.layoutManager = createLayoutManager(state.answerViewType)
                    setRecyclerViewItemSpaces(state)
                }
                // Runs on GameView itself; each applyState schedules its own reveal 300 ms later,
                // and repeated visible calls change nothing.
                postDelayed({
                    this@GameView.visible()
                    slrScrollView.visible()
                }, 300)
            }
        }
    }
}
