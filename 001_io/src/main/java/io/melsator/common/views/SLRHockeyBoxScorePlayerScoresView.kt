/*
 * Shows a labelled list of hockey player scores for either field players or goaltenders, as chosen
 * by the slrHockeyPlayerType attribute. The init block reads the attributes, creates the adapter
 * for that player type, fills the five column headers from getLabelIds and attaches the adapter to
 * the RecyclerView. setPlayerScores then hands rows to that adapter. For types 0 and 1, the
 * adapter mode and the headers both come from the same attribute value.
 */
package io.melsator.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import io.melsator.common.recyclerview.VerticalOffsetDecoration
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrHockeyBoxscorePlayerScoresViewBinding
import io.melsator.sdk.model.sports.hockey.HockeyPlayerScores
import io.melsator.sdk.statistics.hockey.boxscore.HockeyBoxScorePlayerScoresAdapter

/**
 * These are the values of the slrHockeyPlayerType attribute. A missing attribute reads as
 * TYPE_FIELD.
 */
private const val TYPE_FIELD = 0
private const val TYPE_GOALTENDER = 1

class SLRHockeyBoxScorePlayerScoresView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init from the player type and used by setPlayerScores.
     */
    private lateinit var adapterHockey: HockeyBoxScorePlayerScoresAdapter

    val binding = SlrHockeyBoxscorePlayerScoresViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.SLRHockeyBoxScorePlayerScoresView,
            0,
            0
        )
        // A missing label attribute gives null, which leaves the label empty.
        val label = typedArray.getString(R.styleable.SLRHockeyBoxScorePlayerScoresView_slrHockeyPlayerScoresLabel)
        binding.slHockeyBoxScorePlayerScoresLabel.setText(label)

        val playerType = typedArray.getInt(R.styleable.SLRHockeyBoxScorePlayerScoresView_slrHockeyPlayerType, 0)

        // Defaults to false when the attribute is missing, and is passed unchanged to the adapter
        // for either player type.
        val positionVisible =
            typedArray.getBoolean(
                R.styleable.SLRHockeyBoxScorePlayerScoresView_slrHockeyPlayerScoresPositionVisible,
                false
            )
        when (playerType) {
            TYPE_FIELD -> {
                adapterHockey = HockeyBoxScorePlayerScoresAdapter(
                    HockeyBoxScorePlayerScoresAdapter.PlayerType.Field,
                    positionVisible
                )
            }
            TYPE_GOALTENDER -> {
                adapterHockey = HockeyBoxScorePlayerScoresAdapter(
                    HockeyBoxScorePlayerScoresAdapter.PlayerType.Goaltender,
                    positionVisible
                )
            }
        }

        // Header views are filled by index, so the array order must match these five views. Their
        // ids name goaltender columns, but for field players they show goals, assists, shots,
        // penalty minutes and time on ice.
        val labelsIds = getLabelIds(playerType)

        binding.slHockeyBoxScorePlayerScoresLabelSavesAgainstTV.setText(labelsIds[0])
        binding.slHockeyBoxScorePlayerScoresLabelGoalsAgainstTV.setText(labelsIds[1])
        binding.slHockeyBoxScorePlayerScoresLabelSavesTV.setText(labelsIds[2])
        binding.slHockeyBoxScorePlayerScoresLabelSavesPercentageTV.setText(labelsIds[3])
        binding.slHockeyBoxScorePlayerScoresLabelTimeOnIceTV.setText(labelsIds[4])

        // Recycled only after every attribute, the player type included, has been read.
        typedArray.recycle()
        // With nested scrolling off, the list does not take part in nested scrolling with an
        // enclosing scroll container.
        binding.slHockeyBoxScorePlayerScoresRV.run {
            adapter = adapterHockey
            isNestedScrollingEnabled = false
            addItemDecoration(
                VerticalOffsetDecoration(
                    context,
                    8f,
                    1
                )
            )
        }
    }

    /**
     * Returns five string ids in header order, at indexes 0 to 4, and both player types end with
     * time on ice. For example, TYPE_GOALTENDER puts slr_saves_percentage_abr at index 3, which
     * fills the saves-percentage header.
     */
    private fun getLabelIds(playerType: Int): Array<Int> {
        return when (playerType) {
            TYPE_FIELD -> arrayOf(
                R.string.slr_goals_abr,
                R.string.slr_assists_abr,
                R.string.slr_shots_abr,
                R.string.slr_penalty_infraction_minutes_abr,
                R.string.slr_time_on_ice_abr
            )
            TYPE_GOALTENDER -> arrayOf(
                R.string.slr_saves_against_abr,
                R.string.slr_goals_against_abr,
                R.string.slr_saves_abr,
                R.string.slr_saves_percentage_abr,
                R.string.slr_time_on_ice_abr
            )
            else -> arrayOf(5)
        }
    }


    /**
     * Passes the rows to the adapter created in init. The column headers are left as they are.
     */
    fun setPlayerScores(items: List<HockeyPlayerScores>) {
        adapterHockey.setItems(items)
    }
}
