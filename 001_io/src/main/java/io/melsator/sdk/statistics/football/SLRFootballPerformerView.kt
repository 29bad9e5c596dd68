/*
 * Compound view that compares one titled statistic between a home and an away player, each shown
 * with an icon, a name and a value. All content comes from XML attributes read once at
 * construction, and the class offers no setters.
 */
package io.melsator.sdk.statistics.football

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrViewFootballPerformerBinding

class SLRFootballPerformerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * With attachToRoot set to true, the inflated views become children of this layout.
     */
    private val binding = SlrViewFootballPerformerBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        context.obtainStyledAttributes(attrs, R.styleable.SLRFootballPerformerView, 0, 0).apply {
            binding.slTitle.text = getString(R.styleable.SLRFootballPerformerView_slrFootballPerformerTitle)

            // A missing icon attribute gives resource id 0, which leaves the image empty instead
            // of failing.
            binding.slPlayerHomeIcon.setImageResource(getResourceId(R.styleable.SLRFootballPerformerView_slrFootballPerformerHomeIcon, 0))
            binding.slPlayerHomeName.text = getString(R.styleable.SLRFootballPerformerView_slrFootballPerformerHomeName)
            binding.slPlayerHomeValue.text = getString(R.styleable.SLRFootballPerformerView_slrFootballPerformerHomeValue)

            binding.slPlayerAwayIcon.setImageResource(getResourceId(R.styleable.SLRFootballPerformerView_slrFootballPerformerAwayIcon, 0))
            binding.slPlayerAwayName.text = getString(R.styleable.SLRFootballPerformerView_slrFootballPerformerAwayName)
            binding.slPlayerAwayValue.text = getString(R.styleable.SLRFootballPerformerView_slrFootballPerformerAwayValue)

            // Recycle only after the last read, because the TypedArray must not be used
            // afterwards.
            recycle()
        }
    }
}
