package io.melsator.sdk

import android.content.Intent

/**
 * Manages the lifecycle of [SLRWatchPartySession]
 * It creates a session, starts a foreground service and provides APIs
 * to stop the services and release the session created.
 *
 */
interface SLRWatchPartySessionManager {

    /**
     * Creates the Watch Party session.
     *
     * @return the Watch Party session created.
     */
    fun create(): SLRWatchPartySession

    /**
     * Starts the WatchParty foreground service.
     *
     * @param [deeplinkIntent] the deep link intent to open the WatchParty session.
     * @param [notificationChannel] the WatchParty foreground service notification channel.
     * @param [notificationMessage] the WatchParty foreground service notification message.
     */
    fun startService(deeplinkIntent: Intent, notificationChannel: String, notificationMessage: String)

    /**
     * Stops the WatchParty foreground service.
     */
    fun stopService()

    /**
     * Removes the WatchParty session created.
     */
    fun release(session: SLRWatchPartySession)
}
