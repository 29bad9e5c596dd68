package io.melsator.sdk.invite

import android.widget.ImageView

/**
 * Sets the given drawable on an [ImageView].
 * Same behaviour as [ImageIconSetter], parameterized by icon drawable.
 *
 * @param iconResId Resource ID of the drawable to use as icon
 */
internal class ImageIconSetterSecond(private val iconResId: Int) : (ImageView) -> Unit {
    /**
     * Holds the drawable id fixed at construction, so every ImageView it is applied to shows the
     * same icon.
     */
    override fun invoke(icon: ImageView) {
        icon.setImageResource(iconResId)
    }
}
