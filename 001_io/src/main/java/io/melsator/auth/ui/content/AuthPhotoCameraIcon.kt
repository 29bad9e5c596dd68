/*
 * Configures an ImageView to show the auth photo camera drawable, scaled down to fit with
 * CENTER_INSIDE.
 */
package io.melsator.auth.ui.content

import android.widget.ImageView
import io.melsator.sdk.R

internal object AuthPhotoCameraIcon : (ImageView) -> Unit {
    override fun invoke(view: ImageView) = with(view) {
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        setImageResource(R.drawable.slr_ic_auth_photo_camera)
    }
}
