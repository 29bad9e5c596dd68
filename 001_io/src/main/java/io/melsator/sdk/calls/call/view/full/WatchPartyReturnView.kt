/*
 * Builds a card whose content comes from the SlrWatchPartyReturnViewBinding layout and whose look
 * is set once, at construction. The background color comes from a theme attribute, and the
 * elevation and a bottom-rounded shape come from dimension resources. Nothing is reconfigured
 * after init, so changing the look means editing these resource lookups.
 */
package io.melsator.sdk.calls.call.view.full

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrWatchPartyReturnViewBinding

class WatchPartyReturnView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate adds the layout's views into this card as their parent; the binding
     * is not read again after construction.
     */
    private val binding: SlrWatchPartyReturnViewBinding =
        SlrWatchPartyReturnViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Must stay declared above init, since initializers run in declaration order; moved below, the
     * shape would be built with a radius of 0f.
     */
    private val cornerRadius = context.resources
        .getDimensionPixelSize(R.dimen.slr_watch_party_return_view_corner_radius)
        .toFloat()

    init {
        // The color resource comes from resoleAttributeResId with the theme attribute and
        // R.color.slr_red as its arguments.
        setCardBackgroundColor(
            ContextCompat.getColor(
                context,
                context.resoleAttributeResId(
                    R.attr.slrWatchPartyReturnButtonBackgroundColor,
                    R.color.slr_red
                )
            )
        )
        cardElevation = context.resources
            .getDimensionPixelSize(R.dimen.slr_watch_party_return_view_elevation)
            .toFloat()
        // Only the bottom corners are rounded
        shapeAppearanceModel = ShapeAppearanceModel().toBuilder()
            .setBottomRightCorner(
                CornerFamily.ROUNDED,
                cornerRadius
            ).setBottomLeftCorner(
                CornerFamily.ROUNDED,
                cornerRadius
            )
            .build()
    }
}
