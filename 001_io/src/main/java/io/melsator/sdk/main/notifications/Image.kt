package io.melsator.sdk.main.notifications

import android.widget.ImageView

/**
 * How a promotion notification shows its image: the image's size in dp and how it is scaled into
 * it. SOLID fills the card's height; MIDDLE keeps 2:1.
 */
enum class Image(val width: Int, val height: Int, val scale: ImageView.ScaleType) {
    BOTTOM(64, 64, ImageView.ScaleType.FIT_END),
    SOLID(80, 80, ImageView.ScaleType.CENTER_CROP),
    FIT(64, 64, ImageView.ScaleType.FIT_CENTER),
    MIDDLE(96, 48, ImageView.ScaleType.CENTER_CROP),
    CENTERED(64, 64, ImageView.ScaleType.CENTER_INSIDE),
}
