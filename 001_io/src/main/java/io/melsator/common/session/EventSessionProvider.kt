/*
 * Creates and tracks one event session at a time: createEventSession releases any current session,
 * resolves stream data for the external id, and wraps it in a StreamEventSession. Each session
 * fetches its summary in its own coroutine scope, and its release cancels that scope and calls
 * back here. The provider then clears the sport events repository and publishes the new stream
 * data, or null on release.
 */
package io.melsator.common.session

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.SLREventSession
import io.melsator.sdk.SLRException
import io.melsator.sdk.SLRTimeCodeProvider
import io.melsator.sdk.model.sdksettings.StreamData
import io.melsator.sdk.model.sports.EventSummary
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo
import io.melsator.sdk.repository.sports.events.SportEventsRepo
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

private const val TAG = "EventSessionProvider"

internal class EventSessionProvider(
  private val sportEventsRepo: SportEventsRepo,
  private val sdkSettingsRepo: SdkSettingsRepo,
  private val dispatcherProvider: SLRCoroutineDispatcherProvider,
) {

  /**
   * The current session, replaced by createEventSession and set to null by the session's own
   * release callback.
   */
  var session: StreamEventSession? = null

  private val _streamDataUpdates = MutableStateFlow<StreamData?>(null)
  val streamDataUpdates: StateFlow<StreamData?> = _streamDataUpdates.asStateFlow()

  private fun releaseEventSession() {
    session = null
    notifyEventIdUpdates(null)
  }

  /**
   * Clears the sport events repository before publishing, so collectors of streamDataUpdates are
   * notified only after that repository is cleared.
   */
  private fun notifyEventIdUpdates(streamData: StreamData?) {
    sportEventsRepo.clear()
    _streamDataUpdates.tryEmit(streamData)
  }

  @Throws(SLRException::class)
  suspend fun createEventSession(
    bypassEventId: String,
    timeCodeProvider: SLRTimeCodeProvider?
  ): SLREventSession = withContext(dispatcherProvider.io) {
    SLRLog.i(TAG, "createEventSession for bypassEventId=$bypassEventId started")
    // Releasing the previous session runs its onRelease callback, which nulls session and
    // publishes null before the new stream info is looked up.
    session?.release()
    val streamInfo = sdkSettingsRepo.getStreamInfo(bypassEventId)
    // A failed lookup yields null here and falls through to the throw below, which carries the
    // lookup's exception as its cause.
    streamInfo
      .getOrNull()
      ?.run {
        if (!this@withContext.isActive) {
          throw SLRException(SLRException.Code.UNKNOWN, "Operation was cancelled.")
        }
        if (this.id == 0L) {
          throw SLRException(SLRException.Code.ARGUMENT_IS_NOT_VALID, "Unknown eventId=$bypassEventId.")
        }
        session = StreamEventSession(
          bypassEventId = bypassEventId,
          streamData = this,
          timeCodeProvider = timeCodeProvider,
          dispatcherProvider = dispatcherProvider,
          onFetchSummary = { eventId ->
            sportEventsRepo.getEventSummary(eventId).getOrNull()
          },
          onRelease = {
            SLRLog.i(TAG, "releaseEventSession bypassEventId=$bypassEventId")
            releaseEventSession()
          }
        )
        // Published only after session is assigned, so collectors reacting to the new stream data
        // can read the new session.
        notifyEventIdUpdates(this)
        SLRLog.i(TAG, "createEventSession for bypassEventId=$bypassEventId eventId=${this.id}")
        session!!
      } ?: throw SLRException(
      SLRException.Code.UNKNOWN,
      "Can not create session by eventId=$bypassEventId.",
      streamInfo.exceptionOrNull()
    )
  }

  class StreamEventSession(

    val bypassEventId: String,

    private val streamData: StreamData,

    private val timeCodeProvider: SLRTimeCodeProvider?,

    private val dispatcherProvider: SLRCoroutineDispatcherProvider,

    onFetchSummary: suspend (Long) -> EventSummary?,

    private val onRelease: () -> Unit
  ) : SLREventSession {

    internal val sessionScope: CoroutineScope =
      provideCoroutineScope(dispatcherProvider.default, TAG)

    private val wasReleased: AtomicBoolean = AtomicBoolean(false)

    internal var eventSummary: EventSummary? = null

    val eventId: Long
      get() = streamData.id

    init {
      // Runs on the io dispatcher; eventSummary stays null until the fetch returns, or for good if
      // the session is released first.
      sessionScope.launch(dispatcherProvider.io) {
        eventSummary = onFetchSummary(eventId)
      }
    }

    fun getSessionScope(): CoroutineScope = sessionScope

    fun getEventSummary(): EventSummary? = eventSummary

    /**
     * Reads the time code on the ui dispatcher and returns 0 when no time code provider was given.
     */
    suspend fun getEpochTimeCodeInMillis(): Long = withContext(dispatcherProvider.ui) {
      timeCodeProvider?.getEpochTimeCodeInMillis() ?: 0L
    }

    override val externalEventId: String
      get() = bypassEventId

    override val isReleased: Boolean
      get() = wasReleased.get()

    /**
     * Later calls return early once wasReleased is set, which happens only after the scope is
     * cancelled and the provider callback has run.
     */
    override fun release() {
      if (wasReleased.get()) {
        return
      }
      sessionScope.cancel()
      onRelease.invoke()
      wasReleased.set(true)
    }
  }
}
