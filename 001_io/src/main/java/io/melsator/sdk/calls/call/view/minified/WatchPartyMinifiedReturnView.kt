/*
 * A rounded, elevated card that slides in from, or out toward, one edge picked by Side, by
 * shifting its own translation by the height dimension. applySide shapes the corners for that
 * edge. The two animator methods return ValueAnimators that the caller must start, and each makes
 * the view visible as soon as it is built. getShowAnimator delays its start by the given duration,
 * so a hide and a show built with the same duration and started together play one after the other.
 * hide() removes the view without animation and zeroes both translations, so later animators start
 * from a fresh origin.
 */
package io.melsator.sdk.calls.call.view.minified

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrWatchPartyMinifiedReturnViewBinding

internal class WatchPartyMinifiedReturnView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MaterialCardView(context, attrs, defStyleAttr) {

    // The two-argument binding inflate attaches the layout directly to this card as its parent.
    private val binding = SlrWatchPartyMinifiedReturnViewBinding.inflate(LayoutInflater.from(context), this)

    // Kept in pixels as a float, because applySide passes it straight to the shape builder.
    private val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.slr_watch_party_return_view_corner_radius).toFloat()

    init {
        // The colour resource id comes from resoleAttributeResId, given the theme attribute and
        // R.color.slr_red.
        val backgroundColor = context.resoleAttributeResId(R.attr.slrWatchPartyReturnButtonBackgroundColor, R.color.slr_red)
        setCardBackgroundColor(ContextCompat.getColor(context, backgroundColor))
        val elevation = context.resources.getDimensionPixelSize(R.dimen.slr_watch_party_return_view_elevation).toFloat()
        cardElevation = elevation
    }

    // Only the two corners on the edge opposite side get cornerRadius, and the other two stay
    // square. Left and right are fixed, not mirrored for right-to-left layouts: START rounds the
    // right corners and END the left ones.
    fun applySide(side: Side) {
        val shapeAppearanceModel = ShapeAppearanceModel().toBuilder()
            .setTopLeftCorner(CornerFamily.ROUNDED, if (side == Side.END || side == Side.BOTTOM) cornerRadius else 0f)
            .setTopRightCorner(CornerFamily.ROUNDED, if (side == Side.START || side == Side.BOTTOM) cornerRadius else 0f)
            .setBottomRightCorner(CornerFamily.ROUNDED, if (side == Side.START || side == Side.TOP) cornerRadius else 0f)
            .setBottomLeftCorner(CornerFamily.ROUNDED, if (side == Side.END || side == Side.TOP) cornerRadius else 0f)
            .build()
        this.shapeAppearanceModel = shapeAppearanceModel
    }

    // The animators never reset translation themselves, so it is zeroed here before the view is
    // hidden.
    fun hide() {
        this.translationY = 0f
        this.translationX = 0f
        gone()
    }

    // Builds, without starting, a slide of one view height from the current translation toward
    // side. When side.isVertical() it drives translationX, and when side.isHorizontal() it drives
    // translationY. Example: BOTTOM with translationY 10 and a 48 px height ends at 58.
    fun getHideAnimator(side: Side, animDuration: Long): Animator {
        val returnButtonOffset = context.resources.getDimensionPixelSize(R.dimen.slr_watch_party_return_view_height)
        val currentTranslation = if (side.isVertical()) this.translationX else this.translationY
        val targetTranslation = when (side) {
            Side.START -> this.translationX - returnButtonOffset
            Side.END -> this.translationX + returnButtonOffset
            Side.TOP -> this.translationY - returnButtonOffset
            Side.BOTTOM -> this.translationY + returnButtonOffset
        }
        if (side.isVertical()) this.translationX = currentTranslation
        if (side.isHorizontal()) this.translationY = currentTranslation
        visible()
        return ValueAnimator.ofFloat(currentTranslation, targetTranslation).apply {
            addUpdateListener {
                val value = (it.animatedValue as Float)
                if (side.isVertical()) this@WatchPartyMinifiedReturnView.translationX = value
                if (side.isHorizontal()) this@WatchPartyMinifiedReturnView.translationY = value
            }
            duration = animDuration
        }
    }

    // Mirrors getHideAnimator: it starts one view height beyond side and returns to the
    // translation held on entry. Example: TOP with translationY 0 and a 48 px height runs from -48
    // to 0.
    fun getShowAnimator(side: Side, animDuration: Long): Animator {
        val returnButtonOffset = context.resources.getDimensionPixelSize(R.dimen.slr_watch_party_return_view_height)
        val currentTranslation = when (side) {
            Side.START -> this.translationX - returnButtonOffset
            Side.END -> this.translationX + returnButtonOffset
            Side.TOP -> this.translationY - returnButtonOffset
            Side.BOTTOM -> this.translationY + returnButtonOffset
        }
        val targetTranslation = if (side.isVertical()) this.translationX else this.translationY
        // Moves the view to its off-edge start now, so it does not show at its resting spot during
        // the start delay.
        if (side.isVertical()) this.translationX = currentTranslation
        if (side.isHorizontal()) this.translationY = currentTranslation
        visible()
        return ValueAnimator.ofFloat(currentTranslation, targetTranslation).apply {
            addUpdateListener {
                val value = (it.animatedValue as Float)
                if (side.isVertical()) this@WatchPartyMinifiedReturnView.translationX = value
                if (side.isHorizontal()) this@WatchPartyMinifiedReturnView.translationY = value
            }
            duration = animDuration
            // Waits one full duration, so a hide animator of the same length finishes first when
            // both are started together.
            startDelay = animDuration
        }
    }
}
