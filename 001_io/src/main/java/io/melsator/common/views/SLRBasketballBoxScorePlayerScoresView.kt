/*
 * A vertical LinearLayout that inflates its binding into itself, takes its header text from the
 * slrBasketballPlayerScoresLabel attribute and lists player scores in a RecyclerView. One adapter
 * is created with the view and kept for its lifetime. setPlayerScores is the only way data gets
 * in: it passes the list straight to that adapter.
 */
package io.melsator.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import io.melsator.common.recyclerview.VerticalOffsetDecoration
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrBasketballBoxscorePlayerScoresViewBinding
import io.melsator.sdk.model.sports.basketball.PlayerScores
import io.melsator.sdk.statistics.basketball.boxscore.BoxScorePlayerScoresAdapter

class SLRBasketballBoxScorePlayerScoresView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = SlrBasketballBoxscorePlayerScoresViewBinding.inflate(LayoutInflater.from(context), this)
    private val adapter = BoxScorePlayerScoresAdapter()

    init {
        orientation = VERTICAL
        context.obtainStyledAttributes(attrs, R.styleable.SLRBasketballBoxScorePlayerScoresView, 0, 0).apply {
            // getString returns null when the attribute is not set, which leaves the label empty.
            binding.slBasketballBoxScorePlayerScoresLabel.text = getString(
                R.styleable.SLRBasketballBoxScorePlayerScoresView_slrBasketballPlayerScoresLabel
            )
            recycle()
        }

        binding.slBasketballBoxScorePlayerScoresRV.adapter = adapter
        // With nested scrolling off, the list moves with an enclosing scrolling parent rather than
        // handling scroll gestures on its own.
        binding.slBasketballBoxScorePlayerScoresRV.isNestedScrollingEnabled = false
        binding.slBasketballBoxScorePlayerScoresRV.addItemDecoration(VerticalOffsetDecoration(context, 8f, 1))
    }

    fun setPlayerScores(items: List<PlayerScores>) = adapter.setItems(items)
}
