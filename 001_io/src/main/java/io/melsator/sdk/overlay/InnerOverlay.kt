/*
 * Extensions on SLRBaseFragment that reach the SDK host found by findSdkHost to control its
 * navigator's sheet dragging and to work on the host's view tree. The touch listener and
 * updateMainOverlayInnerLock both set isDraggable on the same sheetBehavior. The view helpers rely
 * on getSdkHostFragmentView, which yields null instead of throwing.
 */
package io.melsator.sdk.overlay

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.PortraitOverlayBehavior
import io.melsator.common.extensions.isKeyboardVisible
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.sdk.R
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.base.findSdkHost

private const val TAG = "InnerOverlayNavigatorImpl"

@SuppressLint("ClickableViewAccessibility")
internal fun SLRBaseFragment.createBottomSheetOnTouchListener(consume: Boolean = true) = View.OnTouchListener { _, event ->
    val sheetBehavior = findSdkHost()?.navigator?.sheetBehavior
    // Dragging is turned off while a finger is down and left as it is during moves; on up, cancel
    // or any other action it comes back only if the keyboard is hidden.
    when (event?.actionMasked) {
        MotionEvent.ACTION_DOWN -> sheetBehavior?.isDraggable = false
        MotionEvent.ACTION_MOVE  -> Unit
        else -> sheetBehavior?.isDraggable = !isKeyboardVisible(requireActivity())
    }
    // Returning true consumes the event, so the touched view does not handle it itself.
    consume
}


internal fun SLRBaseFragment.updateMainOverlayInnerLock(isSwipeEnabled: Boolean) {
    (findSdkHost()?.navigator?.sheetBehavior ?: return).apply {
        // Only a PortraitOverlayBehavior takes the inner lock; other behaviors just follow
        // isSwipeEnabled.
        if (this is PortraitOverlayBehavior) {
            isInnerLocked = !isSwipeEnabled
        }
        isDraggable = isSwipeEnabled
    }
}

internal fun SLRBaseFragment.clipToPaddingParents(clip: Boolean) {
    val rootSdkHostLayout = getSdkHostFragmentView() ?: return
    // walk up from the fragment view's parent up to and including the sdk host view
    var parent = (requireView() as ViewGroup).parent as? ViewGroup
    while (parent != null) {
        if (parent.id != R.id.slHomeRootView) {
            parent.clipChildren = clip
            parent.clipToPadding = clip
        }
        // The walk stops at the host's root view, so views above it keep their clipping.
        if (parent == rootSdkHostLayout) return
        parent = parent.parent as? ViewGroup
    }
}

/**
 * Yields null in landscape, or if any lookup throws.
 */
internal fun SLRBaseFragment.getSwipeView(): View? = runCatching {
    if(requireContext().isScreenPortrait()) {
        getSdkHostFragmentView()?.findViewById<View>(R.id.slSwipeView)
    }
    else null
}.getOrNull()

/**
 * Yields null if there is no host, it is not a Fragment, or it has no view yet.
 */
internal fun SLRBaseFragment.getSdkHostFragmentView(): View? = runCatching {
    (findSdkHost() as Fragment).requireView()
}.getOrNull()
