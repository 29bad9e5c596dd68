/*
 * A compound view that shows an event's two sides with names, logos and scores, plus a centre
 * label. setInfo reads the sides and scores from an EventSummary and fills the inflated layout in
 * one pass. It can be called again to refresh every field.
 */
package io.melsator.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.toOrdinalString
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrViewEventInfoBinding
import io.melsator.sdk.model.sports.EventStatus
import io.melsator.sdk.model.sports.EventSummary

class EventTeamsInfoView @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: SlrViewEventInfoBinding

    init {
        // Inflating with this as the parent attaches the layout's views directly to this
        // ConstraintLayout.
        binding = SlrViewEventInfoBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setInfo(eventSummary: EventSummary) {
        val leftTeam = eventSummary.getLeftSide
        val rightTeam = eventSummary.getRightSide

        val leftScore = eventSummary.getLeftSideHomeScore
        val rightScore = eventSummary.getRightSideHomeScore

        with(binding) {
            slEventInfoLeftTeamNameTV.text = leftTeam.alias
            slEventInfoLeftTeamLogoIV.loadUrl(leftTeam.logo)

            slEventInfoRightTeamNameTV.text = rightTeam.alias
            slEventInfoRightTeamLogoIV.loadUrl(rightTeam.logo)

            // Only an active event shows the period label built from periodsCount. Every other
            // status shows "VS" on a badge background.
            if (eventSummary.status ==
                EventStatus.Active) {
                binding.slEventInfoCurrentPhaseTV.text =
                    context.getString(R.string.slr_s_qtr, eventSummary.periodsCount.toOrdinalString())
                // Clearing the background removes a VS badge left by an earlier call for a
                // non-active event.
                binding.slEventInfoCurrentPhaseTV.background = null
            } else {
                binding.slEventInfoCurrentPhaseTV.text = "VS"
                binding.slEventInfoCurrentPhaseTV.setBackgroundResource(R.drawable.slr_bg_versus_text)
            }

            // Scores are filled for every status, including when the label shows "VS".
            slEventInfoLeftScoreTV.text = leftScore.toString()
            slEventInfoRightScoreTV.text = rightScore.toString()
        }
    }

}
