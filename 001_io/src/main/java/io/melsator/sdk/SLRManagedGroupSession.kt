package io.melsator.sdk

import androidx.fragment.app.FragmentActivity
import java.util.Date
import kotlinx.coroutines.flow.Flow

/**
 * Represents a session of Managed Group.
 * This object can be obtained using [SLRManager.getManagedGroupSession].
 */
interface SLRManagedGroupSession {

    /**
     * State of Managed Group session.
     */
    enum class State {
        /**
         * Managed Group session is started.
         */
        INITIALIZED,

        /**
         * Managed Group session is suspended due to a loss of internet connectivity.
         * Session will be connected again once the connectivity is returned.
         */
        SUSPENDED,

        /**
         * Managed Group session was finished.
         */
        RELEASED,
    }

    /**
     * Information message about something happened in the group, e.g. new user joined the group.
     * This message should be displayed in the chat.
     */
    data class InfoMessage(

        /**
         * ID of the user responsible for the message (whose action caused this message )
         */
        val userId: String,

        /**
         * Text content of the message.
         */
        val content: String,

        /**
         * Date the message was received from the server.
         */
        val date: Date

    )

    /**
     * The object about participant of the Call to Action with Time Overlay (Media Group).
     */
    data class Participant(

        /**
         * User Id in current Managed Group session.
         */
        val userId: String,

        /**
         * ID of the user defined by the provider through bypass link.
         * This ID is only set if this user was authorized into Call to Action with Time Overlay (Media Group)
         * by accessing the corresponding bypass link.
         */
        val bypassId: String,

        /**
         * Participant status.
         * It's changed during joining the call.
         */
        val status: Status,

    ) {

        /**
         * The status of participant.
         */
        enum class Status {

            /**
             * In this state there are records in the database, but there is still no websocket connection
             */
            PENDING,

            /**
             * In this state it is possible to display that the user is online, although he is not yet in the call or streaming.
             */
            SUBSCRIBED,

            /**
             * In this state the user is in the call.
             * If the dialog has already ended (Hangup), it's considered that the user is out of the call.
             * If the user is not in the call, but in watch-stream state, the user status is still "SUBSCRIBED."
             */
            ON_CALL

        }

    }

    /**
     * Events that could arise while working with [SLRManagedGroupSession]
     */
    sealed class Event {

        /**
         * Event indicates the the [Participant] list was loaded from server.
         */
        data class ParticipantsLoaded(val participants: List<Participant>) : Event()

        /**
         * Event indicates that status of [Participant] was changed or new participant was added to the list.
         */
        data class ParticipantUpdated(val participant: Participant, val isRemoved: Boolean = false) : Event()

        /**
         * Event indicates that state of the session was changed to [SLRManagedGroupSession.State].
         */
        data class SessionStateUpdated(val state: State) : Event()

    }

    /**
     * Watch party title obtained from server.
     */
    val title: String?

    /**
     * ID of the watch party. This ID is passed in SDK's url.
     */
    val groupId: String

    /**
     * User ID that corresponding to current SDK session.
     * It is assigned to user during joining the Watch Party.
     */
    @get:Throws(SLRException::class)
    val currentUserId: String

    /**
     * The list of participants.
     */
    @get:Throws(SLRException::class)
    val participants: List<Participant>

    /**
     * Current session state.
     * If session is started now, this value is [SLRManagedGroupSession.State.INITIALIZED].
     * If network connection was temporary lost, this value will indicate [SLRManagedGroupSession.State.SUSPENDED].
     * Client should never hold references to released [SLRManagedGroupSession].
     */
    val state: State

    /**
     * Observable that emits session events.
     */
    @get:Throws(SLRException::class)
    val events: Flow<Event>

    /**
     * Observable that emits information messages.
     */
    @get:Throws(SLRException::class)
    val infoMessages: Flow<InfoMessage>

    /**
     * The method for configuring the listener of events that occur during the call.
     */
    fun setOnCallEndedListener(listener: (() -> Unit)?)

    /**
     * Show call (WebView-based UI) for audio/video communication.
     *
     * @param activity Android Activity that will be used as parent for fullscreen activity.
     * @param resetHistory if true history will be reset after successfully adding new page.
     */
    @Throws(SLRException::class)
    fun showWatchParty(activity: FragmentActivity, resetHistory: Boolean = true)

    /**
     * Show watchstream chat view as fragment.
     *
     * @param activity Android Activity that will be used as parent for fullscreen activity.
     * @param resetHistory if true history will be reset after successfully adding new page.
     */
    @Throws(SLRException::class)
    fun showChat(activity: FragmentActivity, resetHistory: Boolean = true)

    /**
     * Send message to group chat.
     *
     * @param content string content for message to group.
     *
     * @return true if the message was sent.
     *
     * @throws SLRException if session was released.
     */
    @Throws(SLRException::class)
    suspend fun sendInfoMessage(content: String): Boolean

    /**
     * Release previously obtained Managed Group session.
     */
    fun release()

}
