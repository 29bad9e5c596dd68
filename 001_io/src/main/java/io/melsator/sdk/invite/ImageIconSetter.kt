package io.melsator.sdk.invite

import android.widget.ImageView

/**
 * Sets the given drawable on an [ImageView].
 *
 * @param iconResId Resource ID of the drawable to use as icon
 */
internal class ImageIconSetter(private val iconResId: Int) : (ImageView) -> Unit {
    /**
     * Each call sets the drawable again, so the same setter can be reused across several icons or
     * rebinds.
     */
    override fun invoke(icon: ImageView) {
        icon.setImageResource(iconResId)
    }
}
