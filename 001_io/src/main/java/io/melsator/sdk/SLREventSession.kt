package io.melsator.sdk

/**
 * Represents a temporary session for an event.
 */
interface SLREventSession {

    /**
     * The external event id
     */
    val externalEventId: String

    /**
     * Indicates if the session has been released.
     */
    val isReleased: Boolean

    /**
     * Ends the session.
     */
    fun release()

}
