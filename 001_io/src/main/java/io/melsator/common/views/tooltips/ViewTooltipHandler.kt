/*
 * Contract for a typed tooltip that is shown in a ConstraintLayout, hidden with an optional end
 * callback, and reports when it is completed.
 */
package io.melsator.common.views.tooltips

import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.session.PromoTooltipType

internal interface ViewTooltipHandler {

    val type : PromoTooltipType

    var onTooltipCompleted : (() -> Unit)?

    fun isTooltipVisible(): Boolean

    fun showTooltip(parentView: ConstraintLayout)

    fun hideTooltip(onAnimationEnd: (() -> Unit)? = null)
}
