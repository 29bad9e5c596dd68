package io.melsator.sdk

import android.view.View

/**
 * Represents the video renderer that is used to safely display user video
 * in the WatchParty.
 */
interface SLRWatchPartyVideoRenderer {

    /**
     * The view that displays the video, or null.
     */
    val view: View?

    /**
     * Mounts the user video stream to the video renderer.
     *
     * @param [userId] user that sent video stream.
     */
    fun show(userId: String)

    /**
     * Unmounts the user video stream from the video renderer.
     */
    fun hide()

    /**
     * Indicates whether video renderer has a surface view.
     */
    fun isSurfaceViewEnabled(): Boolean
}
