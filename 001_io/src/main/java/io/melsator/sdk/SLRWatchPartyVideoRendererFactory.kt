package io.melsator.sdk

import android.content.Context

/**
 * The session interface extends this factory, so each session can create renderers for its own
 * video streams.
 */
interface SLRWatchPartyVideoRendererFactory {

    /**
     * Creates the video renderer that is used to safely display user video
     * in the WatchParty.
     *
     * @param [context] the context to display the video renderer.
     */
    fun create(context: Context): SLRWatchPartyVideoRenderer
}
