/*
 * Supplies default steps for closing a media popup and for opening the factoid dialog. Both steps
 * remove the lifecycle observer from the provider's lifecycle.
 */
package io.melsator.common.views.video

import androidx.lifecycle.DefaultLifecycleObserver

internal interface SLRMediaControlDelegate {
    var videoController: SLRVideoController?
    var mediaProvider: MediaProvider?
    var lifecycleObserver: DefaultLifecycleObserver?

    fun closePopup() {
        // Each call is null-safe, so a missing provider or controller just skips its step.
        mediaProvider?.onClose()
        videoController?.pause()
        removeObserver()
    }

    fun removeObserver() {
        lifecycleObserver?.apply {
            mediaProvider?.lifecycleOwner?.lifecycle?.removeObserver(this)
        }
    }

    fun showFullScreenVideo() {
        removeObserver()
        mediaProvider?.showFactoidDialog()
    }
}
