/*
 * Fills a two-sided top-performer row, with the home performer on the left and the away performer
 * on the right. For each side, a performer sets the name, the score and a photo loaded from its
 * URL, with a person placeholder image. A null performer blanks the texts and clears the image, so
 * a reused view shows nothing from an earlier call. Only the right image gets a white circle
 * background, and it is removed again when the away performer is null.
 */
package io.melsator.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.extensions.dispose
import io.melsator.common.extensions.loadUrl
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrViewTopPerfomersBinding
import io.melsator.sdk.model.sports.TopPerformer

class SLTopPerformerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SlrViewTopPerfomersBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    fun setPerformers(homePerformer: TopPerformer?, awayPerformer: TopPerformer?) {
        with(binding){
            homePerformer?.let {
                slTopPerfomerLeftNameTV.text = it.name
                slTopPerfomerLeftScoreTV.text = it.score
                slTopPerformerLeftIV.loadUrl(it.photo, false, R.drawable.slr_ic_person_placeholder)
            } ?: run {
                slTopPerfomerLeftNameTV.text = ""
                slTopPerfomerLeftScoreTV.text = ""
                // The clearing lambda runs on the image view, so setImageDrawable(null) removes
                // whatever image was shown before.
                slTopPerformerLeftIV.dispose { setImageDrawable(null) }
            }
            awayPerformer?.let {
                slTopPerfomerRightNameTV.text = it.name
                slTopPerfomerRightScoreTV.text = it.score
                // Set before loading each time because the null branch below removes this
                // background.
                slTopPerformerRightIV.setBackgroundResource(R.drawable.slr_shape_circle_white)
                slTopPerformerRightIV.loadUrl(it.photo, false, R.drawable.slr_ic_person_placeholder)
            } ?: run {
                slTopPerfomerRightNameTV.text = ""
                slTopPerfomerRightScoreTV.text = ""
                slTopPerformerRightIV.background = null
                slTopPerformerRightIV.dispose { setImageDrawable(null) }
            }
        }
    }
}
