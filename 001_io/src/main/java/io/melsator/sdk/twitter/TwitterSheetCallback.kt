/*
 * Bottom-sheet listener for the twitter screen: reaching STATE_HIDDEN or STATE_COLLAPSED hides the
 * overlay through the SDK host's navigator, and slide offsets are ignored.
 */
package io.melsator.sdk.twitter

import android.view.View
import com.google.android.material.bottomsheet.SLRBottomSheetBehavior
import io.melsator.sdk.base.findSdkHost

/**
 * A drag down to collapsed or hidden closes the overlay; other states are ignored.
 */
internal class TwitterSheetCallback(
    private val fragment: TwitterFragment
) : SLRBottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            SLRBottomSheetBehavior.STATE_HIDDEN, SLRBottomSheetBehavior.STATE_COLLAPSED -> {
                // The safe calls make this do nothing when no SDK host or navigator is found.
                fragment.findSdkHost()?.navigator?.showOverlay(false)
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
