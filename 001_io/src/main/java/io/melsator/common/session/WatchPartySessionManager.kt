/*
 * Forwards session creation, session release and starting and stopping the service to a
 * replaceable SDK manager. Until another manager is assigned, every call goes to the shared STUB
 * instance.
 */
package io.melsator.common.session

import android.content.Intent
import io.melsator.sdk.SLRWatchPartySession
import io.melsator.sdk.SLRWatchPartySessionManager

internal class WatchPartySessionManager {

    val isInit: Boolean
        get() = delegate != STUB

    var delegate: SLRWatchPartySessionManager = STUB

    fun create(): SLRWatchPartySession = delegate.create()

    fun release(session: SLRWatchPartySession) {
        delegate.release(session)
    }

    fun startService(
        deeplinkIntent: Intent,
        notificationChannel: String,
        notificationMessage: String
    ) {
        delegate.startService(deeplinkIntent, notificationChannel, notificationMessage)
    }

    fun stopService() {
        delegate.stopService()
    }

    companion object {
        val STUB = WatchPartySessionManagerStub()
    }
}
