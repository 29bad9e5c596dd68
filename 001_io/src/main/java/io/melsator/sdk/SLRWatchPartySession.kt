package io.melsator.sdk

import kotlinx.coroutines.flow.Flow

/**
 * Persistent Watch Party session.
 *
 * There are two types of session:
 *
 *  - **Audio-only session** with [init] called with [isVideoEnabled] flag equal to `false`.
 *
 *  - **Video session** with [init] called with [isVideoEnabled] flag equal to `true`.
 */
interface SLRWatchPartySession: SLRWatchPartyVideoRendererFactory {

    /**
     * WatchParty session events.
     */
    val events: Flow<Event>

    /**
     * Initializes session before connection.
     *
     * @param [isVideoEnabled] video session if `true` and audio session if `false`.
     * @param [isSurfaceViewEnabled] whether video renderers use a surface view.
     */
    fun init(isVideoEnabled: Boolean, isSurfaceViewEnabled: Boolean)

    /**
     * Connects to WatchParty with provided topic ID.
     */
    suspend fun connect(topicId: String): ConnectAttempt

    /**
     * Disconnects WatchParty.
     */
    fun disconnect(isReleased: Boolean)

    /**
     * Returns the connection state.
     *
     * @return User has successfully joined the WatchParty.
     */
    fun isConnected(): Boolean

    /**
     * Toggles publisher video.
     *
     * @param [onChange] [isVideoEnabled] -> Unit event handler.
     */
    fun toggleCamera(onChange: (Boolean) -> Unit)

    /**
     * Gets the publisher video state.
     *
     * @return `true` if the publisher video is enabled.
     */
    fun isVideoEnabled(): Boolean

    /**
     * Toggles publisher audio.
     *
     * @param [onChange] [isAudioEnabled] -> Unit event handler.
     */
    fun toggleMicrophone(onChange: (Boolean) -> Unit)

    /**
     * Gets the publisher audio state.
     *
     * @return `true` if the publisher audio is enabled.
     */
    fun isAudioEnabled(): Boolean

    /**
     * Sets the desired video stream quality.
     *
     * @param quality video quality low or medium.
     */
    fun setVideoQuality(quality: VideoQuality)

    /**
     * Sets the volume of the playback of remote participants.
     *
     * @param volume the relative volume where 1.0f represents the full volume and
     *               0f silent.
     */
    fun setAudioVolume(volume: Float)

    /**
     * Sets the UI foreground state.
     *
     * @param isVisible UI is visible if `true` and hidden if `false`.
     */
    fun setForegroundChanged(isVisible: Boolean)

    /**
     * Video stream quality.
     */
    enum class VideoQuality {
        // Only two levels exist; any quality above medium cannot be requested through this enum.
        LOW, MEDIUM
    }

    /**
     * Events are delivered through the events flow. The set is sealed, so a when over it in Kotlin
     * can be exhaustive; adding a subtype breaks every exhaustive when that lacks an else branch.
     */
    sealed class Event{

        /**
         * Indicates that WatchParty session has been initialized.
         */
        data object Initialized: Event()

        /**
         * Indicates that user has successfully joined the WatchParty.
         */
        data object Connected: Event()

        /**
         * Indicates that the WatchParty session has been disconnected.
         */
        data class Disconnected(
            val isClosed: Boolean,
            val isConnectedFromAnotherDevice: Boolean,
            val error: String?
        ): Event()

        /**
         * Indicates that contact with provided user ID has
         * just joined the WatchParty.
         *
         * @property userId id of the contact.
         */
        data class ContactAdded(val userId: String): Event()

        /**
         * Indicates that contact with provided user ID has
         * just left the WatchParty.
         *
         * @property userId id of the contact.
         */
        data class ContactRemoved(val userId: String): Event()

        /**
         * Indicates that publisher or subscriber has just changed
         * its audio state.
         *
         * @property userId user ID of the contact that muted/unmuted.
         */
        data class ContactAudioMuted(val userId: String, val isMuted: Boolean): Event()

        /**
         * Indicates that current active speaker has changed.
         *
         * @property userId user ID of the new active speaker.
         */
        data class ActiveSpeakerChanged(val userId: String?): Event()

        /**
         * Indicates that contact with provided user ID sent
         * a new video stream to the WatchParty.
         *
         * @property userId id of the contact.
         */
        data class VideoAdded(val userId: String): Event()

        /**
         * Indicates that contact with provided user ID stopped
         * its video stream in the WatchParty.
         *
         * @property userId id of the contact.
         */
        data class VideoRemoved(val userId: String): Event()
    }

    /**
     * Represents the result of the connection attempt.
     */
    sealed class ConnectAttempt {
        /**
         * Returned when joining succeeds. The API key, session ID and token are the values the
         * video session needs to connect, and they arrive together in one result.
         */
        data class Success(
            val apiKey: String,
            val sessionId: String,
            val sessionToken: String
        ): ConnectAttempt()
        /**
         * Returned when joining fails. isWpFull separates a WatchParty at capacity from other
         * failures; error may be null when no message is available.
         */
        data class Failure(
            val isWpFull: Boolean,
            val error: String?
        ): ConnectAttempt()
    }
}
