/*
 * Sets the SDK's left-chevron drawable on whichever ImageView it is called with.
 */
package io.melsator.sdk.games.onboarding

import android.widget.ImageView

import androidx.core.content.ContextCompat

import io.melsator.sdk.R

internal object ChevronLeftIconSetter : (ImageView) -> Unit {

    override fun invoke(view: ImageView) = view.setImageDrawable(
        ContextCompat.getDrawable(view.context, R.drawable.slr_ic_chevron_left)
    )

}
