/*
 * Declares suspending calls that return a nullable nonce for an event ID and a nullable response
 * body for a URL, plus playback start and end signals.
 */
package io.melsator.sdk

import okhttp3.ResponseBody

interface SLRGooglePalInterface {

    suspend fun getNonce(eventId: Long): String?
    suspend fun trackEvent(url: String): ResponseBody?
    fun sendPlaybackStart()
    fun sendPlaybackEnd()
}
