package io.melsator.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Hooks that the host supplies to the WatchParty library: coroutine scopes, logging, login state,
 * user IDs and topic connection. The session uses them instead of reaching the host directly, so
 * each method must work before any session connects.
 */
interface SLRWatchPartySessionPlugin {

    /**
     * Provides a coroutine scope for the library.
     *
     * @param [tag] the provider tag to assign the coroutine exception handler.
     * @return Coroutine scope for the provided tag.
     */
    fun provideCoroutineScope(tag: String): CoroutineScope

    /**
     * Sends a log message.
     *
     * @param [level] log level.
     * @param [tag] log tag.
     * @param [message] log message.
     */
    fun log(level: SLRLogListener.Level, tag: String, message: String)

    /**
     * Flow of the user boolean state that is `true` if the user is logged in and
     * `false` if the user log out.
     */
    fun isUserLoggedIn(): Flow<Boolean>

    /**
     * Returns external user ID of currently logged in user.
     *
     * @return userId The user ID or `null`.
     */
    fun getUserId(): String?

    /**
     * @return Tinode user ID.
     */
    fun getUserTinodeId(): String?

    /**
     * Connects the user to topic by request.
     *
     * @return Connect attempt result that indicates if the user has successfully
     * connected the topic and, if it is WatchParty topic, WatchParty capacity.
     */
    suspend fun connect(topicId: String): SLRWatchPartySession.ConnectAttempt

    /**
     * Tests if the user is logged in the topic connected
     * from another device.
     */
    fun isUserConnectedFromAnotherDevice(
        type: String?,
        json: String?
    ): Boolean

    /**
     * Returns the connected user ID from the provided json.
     */
    fun getConnectedUserId(json: String?): String?
}
