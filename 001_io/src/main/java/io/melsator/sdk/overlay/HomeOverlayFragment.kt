/*
 * Home overlay screen that never hides the keyboard and ignores every back press.
 */
package io.melsator.sdk.overlay

import android.view.View
import io.melsator.sdk.R

internal class HomeOverlayFragment : OverlayFragment(R.layout.slr_fragment_home_overlay) {

    override fun canHideKeyboard() = false

    override fun interceptBackPress(view: View?) {
        // No-op
    }

}
