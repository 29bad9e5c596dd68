/*
 * Stores analytics events in a local database or sends them straight to an analytics service, and
 * drains the stored events in the background. start launches two jobs in the repository scope. One
 * job reads up to ten saved events every 20 seconds, turns each stored JSON string back into its
 * payload class, uploads it and deletes the row on success. The other re-sends the current token
 * whenever the session's token state changes. processEvent either saves a serialized event or
 * uploads it at once, and reset empties the table.
 */
package io.melsator.sdk.repository.analytics

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.analytics.AnalyticsEvent
import io.melsator.sdk.model.analytics.AnalyticsEventPayload
import io.melsator.sdk.model.analytics.AnalyticsEventType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.isActive
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * Largest number of stored events read and uploaded in one round of the drain loop.
 */
private const val DB_UPDATE_LIMIT = 10
/**
 * Pause in milliseconds (20 s) before the first drain round and between later rounds.
 */
private const val DB_UPDATE_INTERVAL = 20_000L

private const val TAG = "AnalyticsRepoImpl"

class AnalyticsRepoImpl(private val component: Component) : Repository.Analytics {

    /**
     * These getters look up the component on every access, so a scope, service or session replaced
     * on the component is used from the next access on. analyticsService may be null, and then
     * uploads are skipped.
     */
    private val repositoryScope get() = component.initSession.repositoryScope
    private val analyticsService get() = component.sdkSession.analyticsService
    private val session get() = component.initSession.sdkTokenRepo.getSession()

    private val database
        get() = component.sdkSession.databaseComponent.database

    private fun <T : AnalyticsEventPayload> payloadToJson(payload: T) =
        component.sdkSession.gson.toJson(payload)

    /**
     * Picks the Gson target class from the stored event type, so a row written by payloadToJson is
     * read back as the same payload class. For example, a PLAYER_LATENCY_CHANGE row decodes into
     * AnalyticsEventPayload.Latency. An UNSET or null type throws IllegalArgumentException, and a
     * null payload throws from the !! before decoding. Inside uploadDbUpdates both failures are
     * caught per event and the row stays in the table.
     */
    private fun AnalyticsEvent.jsonToPayload() = component.sdkSession.gson.fromJson(payload!!, when(type) {
        AnalyticsEventType.PANEL_START_VISIBLE, AnalyticsEventType.PANEL_STOP_VISIBLE -> AnalyticsEventPayload.Panel::class.java
        AnalyticsEventType.WIDGET_PINNED_HIDE, AnalyticsEventType.WIDGET_PINNED_JOIN, AnalyticsEventType.WIDGET_PINNED_OPEN_GOTO -> AnalyticsEventPayload.WidgetPinnedItem::class.java
        AnalyticsEventType.WIDGET_POLL_ANSWER_ERROR,
        AnalyticsEventType.WIDGET_POLL_ANSWER_VIEW,
        AnalyticsEventType.WIDGET_POLL_FINISH,
        AnalyticsEventType.WIDGET_POLL_START -> AnalyticsEventPayload.PollView::class.java
        AnalyticsEventType.WIDGET_PULSE_END_COUNTDOWN,
        AnalyticsEventType.WIDGET_PULSE_END_TIMEOUT,
        AnalyticsEventType.WIDGET_PULSE_START,
        AnalyticsEventType.WIDGET_PULSE_VOTE_DOWN,
        AnalyticsEventType.WIDGET_PULSE_VOTE_UP -> AnalyticsEventPayload.PulseView::class.java
        AnalyticsEventType.PLAYER_BUFFERING_START -> AnalyticsEventPayload.DurationItem::class.java
        AnalyticsEventType.PLAYER_LATENCY_CHANGE -> AnalyticsEventPayload.Latency::class.java
        AnalyticsEventType.PLAYER_START, AnalyticsEventType.PLAYER_LATENCY_USER_CHANGE_START -> AnalyticsEventPayload.Empty::class.java
        AnalyticsEventType.SESSION_CHANGE_TAB -> AnalyticsEventPayload.ChangeTab::class.java
        AnalyticsEventType.SESSION_HEARTBEAT -> AnalyticsEventPayload.Session::class.java
        AnalyticsEventType.SESSION_CHANGE_STATE -> AnalyticsEventPayload.ChangeState::class.java
        AnalyticsEventType.TOKEN_INIT -> AnalyticsEventPayload.Token::class.java
        AnalyticsEventType.STRP_INIT -> AnalyticsEventPayload.STRP::class.java
        AnalyticsEventType.WIDGET_CHANGE_STATE -> AnalyticsEventPayload.WidgetChangeState::class.java
        AnalyticsEventType.UNSET, null -> throw IllegalArgumentException()
    })

    /**
     * Starts the database drain loop and the token watcher. Failures raised while looking up the
     * scope or launching either job are logged, not thrown to the caller.
     */
    override fun start() {
        try {
            uploadDbUpdates()
            uploadAuthUpdates()
        } catch (t: Throwable) {
            SLRLog.e("AnalyticsRepoImpl", "can't start uploader", t)
        }
    }

    /**
     * We use uploader service to send saved analytic events, uploaded events are removed from db
     */
    private fun uploadDbUpdates() {
        // Each round waits, loads up to DB_UPDATE_LIMIT rows and uploads them in parallel child
        // coroutines. It joins all of them before the next wait, so at most ten uploads are in
        // flight and a slow upload delays the next round.
        repositoryScope.launch(Dispatchers.IO) {
            delay(DB_UPDATE_INTERVAL)
            while (isActive) {
                val jobs = database.analyticsDao().getAnalyticsEvents(DB_UPDATE_LIMIT).map {
                    launch {
                        // The try sits inside each child, so one failing event is logged without
                        // cancelling its siblings. A row is deleted only when upload returns true,
                        // and with no service the row is kept for a later round.
                        try {
                            analyticsService?.let { service ->
                                if (service.upload(it.type, it.jsonToPayload())) {
                                    database.analyticsDao().deleteAnalyticsEvent(it)
                                }
                            }
                        } catch (t: Throwable) {
                            SLRLog.e(TAG, "upload db analytics events error", t)
                        }
                    }
                }
                jobs.joinAll()
                delay(DB_UPDATE_INTERVAL)
            }
        }
    }

    /**
     * We use this job to pass the current token to uploader service each time the token state changes
     */
    private fun uploadAuthUpdates() {
        repositoryScope.launch(Dispatchers.IO) {
            // distinctUntilChanged drops a token state equal to the one before it. Every other
            // state, including the first one collected, uploads a TOKEN_INIT event carrying
            // whatever token the session holds at that moment.
            session.tokenStateFlow
                .distinctUntilChanged()
                .collect {
                    analyticsService?.upload(AnalyticsEventType.TOKEN_INIT, AnalyticsEventPayload.Token(session.getToken()))
                }
        }
    }

    /**
     * With forceSave the event is serialized and stored for the drain loop instead of sent, though
     * UNSET and heartbeat events are not stored. Otherwise it is uploaded once, and a failure is
     * only logged and not retried. The work runs on Dispatchers.IO, and the launched Job is
     * returned so callers can wait for it or cancel it.
     */
    override fun <T : AnalyticsEventPayload> processEvent(forceSave: Boolean, type: AnalyticsEventType, payload: T): Job? {
        return repositoryScope.launch(Dispatchers.IO) {
            if (forceSave) {
                if (type != AnalyticsEventType.UNSET && type != AnalyticsEventType.SESSION_HEARTBEAT) {//unset and heartbeat events are not saved
                    database.analyticsDao().saveAnalyticsEvent(AnalyticsEvent(type = type, payload = payloadToJson(payload)))
                }
            } else {
                try {
                    analyticsService?.upload(type, payload)
                } catch (t: Throwable) {
                    SLRLog.e(TAG, "can not send event", t)
                }
            }
        }
    }

    /**
     * Deletes every stored event on the calling thread, including rows the drain loop has not sent
     * yet.
     */
    override fun reset() {
        database.analyticsDao().deleteAll()
    }

}
