/*
 * Provides a session manager whose sessions do nothing: the manager hands out fresh inert
 * sessions, and every session reports no connection, no audio or video, an empty event stream and
 * renderers without a view. Service start and stop, release and all media controls are no-ops, so
 * callers can run the whole watch-party flow without any network or media backend.
 */
package io.melsator.common.session

import android.content.Context
import android.content.Intent
import android.view.View

import io.melsator.sdk.SLRWatchPartySession
import io.melsator.sdk.SLRWatchPartySessionManager
import io.melsator.sdk.SLRWatchPartyVideoRenderer

import kotlinx.coroutines.flow.emptyFlow

/**
 * Skeleton version without Vonage integration.
 */
internal class WatchPartySessionManagerStub : SLRWatchPartySessionManager {
    /**
     * Holds no state; each query returns false and each command ignores its arguments, including
     * the onChange callbacks, which are never invoked.
     */
    private class WatchPartySessionStub : SLRWatchPartySession {
        override val events = emptyFlow<SLRWatchPartySession.Event>()

        override fun init(isVideoEnabled: Boolean, isSurfaceViewEnabled: Boolean) {}
        override suspend fun connect(topicId: String): SLRWatchPartySession.ConnectAttempt {
            // Always fails without marking the party full and with no message, so connecting
            // through this stub can never succeed.
            return SLRWatchPartySession.ConnectAttempt.Failure(isWpFull = false, error = null)
        }
        override fun disconnect(isReleased: Boolean) {}
        override fun isConnected(): Boolean = false

        override fun toggleCamera(onChange: (isOn: Boolean) -> Unit) {}
        override fun isVideoEnabled(): Boolean = false
        override fun toggleMicrophone(onChange: (isOn: Boolean) -> Unit) {}
        override fun isAudioEnabled(): Boolean = false
        override fun setVideoQuality(quality: SLRWatchPartySession.VideoQuality) {}
        override fun setAudioVolume(volume: Float) {}
        override fun setForegroundChanged(isVisible: Boolean) {}
        /**
         * The renderer has no view, so show and hide have nothing to display.
         */
        override fun create(context: Context) = object : SLRWatchPartyVideoRenderer {
            override val view: View? = null
            override fun isSurfaceViewEnabled(): Boolean = false
            override fun show(userId: String) {}
            override fun hide() {}
        }
    }

    /**
     * Each call returns a new, independent stub rather than a shared instance.
     */
    override fun create(): SLRWatchPartySession {
        return WatchPartySessionStub()
    }
    override fun release(session: SLRWatchPartySession) {}

    override fun startService(deeplinkIntent: Intent, notificationChannel: String, notificationMessage: String) {}
    override fun stopService() {}
}
