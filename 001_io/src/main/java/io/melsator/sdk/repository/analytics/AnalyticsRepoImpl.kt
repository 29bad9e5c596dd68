/*
 * Builds analytics payloads from the session, the event session, the overlay state and the screen,
 * and hands them to a versioned analytics service while connected. connect stores the requested
 * version and, only when the network is up, creates a V1 or V2 service plus a fresh coroutine
 * scope. That scope runs three loops: a heartbeat every 30 seconds, a token upload on each login
 * change after the first, and a drain of up to ten stored events every 20 seconds. disconnect or
 * network loss cancels the scope and drops the service. A V2 stream close calls reconnect, which
 * waits 3 seconds and connects again with the stored version.
 */
package io.melsator.sdk.repository.analytics

import android.content.Context
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.extensions.toSaveLong
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import io.melsator.sdk.model.analytics.AnalyticNotificationType
import io.melsator.sdk.model.analytics.AnalyticsEventPayload
import io.melsator.sdk.model.analytics.AnalyticsEventType
import io.melsator.sdk.model.analytics.CommonCategory
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.analytics.InvitationCategory
import io.melsator.sdk.model.analytics.InvitationFrom
import io.melsator.sdk.model.analytics.NotificationKind
import io.melsator.sdk.model.analytics.PermissionType
import io.melsator.sdk.model.analytics.PollSource
import io.melsator.sdk.model.analytics.ScreenOrientation
import io.melsator.sdk.model.analytics.TopicSubType
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.analytics.WaveCategory
import io.melsator.sdk.model.auth.User
import io.melsator.sdk.model.sdksettings.AnalyticsVersion
import io.melsator.sdk.overlay.OverlayStateProvider
import io.melsator.sdk.repository.analytics.service.AnalyticsService
import io.melsator.sdk.repository.analytics.service.AnalyticsServiceV1
import io.melsator.sdk.repository.analytics.service.AnalyticsServiceV2
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.drop

private const val LOG_TAG = "AnalyticsRepoImpl"

internal class AnalyticsRepoImpl(
    internal val session: Session,
    private val eventSessionProvider: EventSessionProvider,
    internal val database: AppDatabase,
    private val overlayStateProvider: OverlayStateProvider,
    private val context: Context,
    private val grpcService: GrpcService,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
) : AnalyticsRepo {

    /**
     * Generated once per repository instance and passed to every service created, so reconnects
     * keep reporting the same analytics session id.
     */
    private val analyticsSessionId: String = UUID.randomUUID().toString()

    /**
     * Last version passed to connect. It is kept while disconnected so network recovery or
     * reconnect can reuse it, and only disconnect clears it.
     */
    private var analyticsVersion: AnalyticsVersion? = null
    internal var analyticsService: AnalyticsService? = null

    /**
     * isServiceConnected guards connecting and disconnecting through compareAndSet, so only one
     * caller wins each transition. hasNetworkConnection holds the last state reported to
     * onNetworkConnectionChanged.
     */
    private val isServiceConnected = AtomicBoolean(false)
    private var hasNetworkConnection = AtomicBoolean(false)

    /**
     * Owns the heartbeat, token and database loops and every processEvent job of the current
     * connection. It is replaced on each connect and cancelled on disconnect.
     */
    private var analyticsServiceScope: CoroutineScope? = null
    /**
     * Pending delayed reconnect; it is cancelled when a new reconnect starts or on disconnect.
     */
    private var reconnectJob: Job? = null

    private fun connectAnalyticsService(
        version: AnalyticsVersion
    ): Boolean {
        SLRLog.i(
            LOG_TAG,
            "connectAnalyticsService version=$version isServiceConnected=${isServiceConnected.get()}" +
                    " hasNetworkConnection=${hasNetworkConnection.get()}"
        )
        // Returns false without changes when the network is down or another call already
        // connected. The compareAndSet flips the flag before any work, so two racing calls cannot
        // both build a service.
        if (!hasNetworkConnection.get() || !isServiceConnected.compareAndSet(false, true))
            return false

        // Cancels any scope left from an earlier connection before creating a new one, so loops
        // tied to the old service stop.
        analyticsServiceScope?.cancel()
        analyticsServiceScope = provideCoroutineScope(dispatcherProvider.io, LOG_TAG)

        // V1 is used only for that exact version; every other value gets V2, which receives
        // reconnect as its callback for a closed stream.
        analyticsService = if (version == AnalyticsVersion.V1)
            AnalyticsServiceV1(analyticsSessionId, grpcService)
        else
            AnalyticsServiceV2(analyticsSessionId, grpcService) { reconnect() }

        // The three loops launch into the new scope only after analyticsService is set, so their
        // first uploads find the service.
        uploadServiceHeartbeat()
        uploadAuthUpdates()
        uploadDbUpdates()

        return true
    }

    private fun disconnectAnalyticsService(): Boolean {
        SLRLog.i(LOG_TAG, "disconnectAnalyticsService isServiceConnected=${isServiceConnected.get()}")

        // Returns false when nothing was connected, which also tells reconnect there is nothing to
        // restart.
        if (!isServiceConnected.compareAndSet(true, false))
            return false

        isServiceConnected.set(false)
        // Cancelling the scope stops the three loops and any in-flight processEvent jobs. With the
        // scope null, later trigger calls launch nothing.
        analyticsServiceScope?.cancel()
        analyticsServiceScope = null
        analyticsService = null

        return true
    }

    private fun reconnect() {
        // Called from the V2 service when its stream ends. A second call before the first finishes
        // replaces the first, so only one delayed reconnect is pending.
        reconnectJob?.cancel()
        // Runs in its own scope rather than analyticsServiceScope, because the disconnect below
        // cancels that scope.
        reconnectJob = CoroutineScope(dispatcherProvider.io).launch {
            if (!disconnectAnalyticsService())
                return@launch

            // Waits 3000 ms (3 s) before connecting. connect still needs the network flag to be
            // true, so a reconnect while offline only records the version again.
            delay(3000)

            // A disconnect during the wait cancels this job and clears the version, so no
            // connection is made.
            analyticsVersion?.let { connect(it) }
        }
    }

    private fun uploadServiceHeartbeat() {
        // The first heartbeat is sent as soon as the service connects, then one every 30000 ms
        // until the scope is cancelled.
        analyticsServiceScope?.launch {
            while (isActive) {
                // Called without arguments, so topic, category, overlay session and participant
                // count take their declared defaults, and category and overlay session are then
                // resolved by getCategoryParams.
                triggerSessionHeartbeat()
                delay(30000)
            }
        }
    }

    private fun uploadAuthUpdates() {
        analyticsServiceScope?.launch {
            // Skip the first emitted login state
            val authUpdateCollector = AuthUpdateCollector(this@AnalyticsRepoImpl)
            // Each later value, true or false, triggers one TOKEN_INIT upload through
            // AuthUpdateCollector with the session's current token.
            session.userLoggedInListener
                .drop(1)
                .collect(authUpdateCollector)
        }
    }

    private fun uploadDbUpdates() {
        // Each round loads up to 10 stored rows and, when any exist, uploads them concurrently and
        // waits for all of them before sleeping 20000 ms. The first round runs right after
        // connecting.
        analyticsServiceScope?.launch {
            while (isActive) {
                val events = database.analyticsDao().getAnalyticsEvents(10)
                if (events.isNotEmpty()) {
                    try {
                        // coroutineScope makes the batch fail as a whole: the first exception
                        // cancels the other uploads in the batch and is logged below. Rows that
                        // were not deleted are read again in the next round.
                        coroutineScope {
                            events.map { async { uploadEventJob(this@AnalyticsRepoImpl, it) } }.awaitAll()
                        }
                    } catch (t: Throwable) {
                        SLRLog.e(LOG_TAG, "upload batch analytics events error", t)
                    }
                }
                delay(20000)
            }
        }
    }

    /**
     * Launches into the current connection's scope. While disconnected the scope is null, so the
     * event is neither sent nor saved, even with forceSave.
     */
    private fun <T> processEvent(
        type: AnalyticsEventType,
        payload: T,
        forceSave: Boolean = false
    ) where T : AnalyticsEventPayload {
        analyticsServiceScope?.launch {
            processEventJob(forceSave, type, this@AnalyticsRepoImpl, payload)
        }
    }

    /**
     * Both use the shared json instance with the AnalyticsEventPayload serializer, so
     * jsonToPayload reverses payloadToJson for rows read back by uploadEventJob.
     */
    fun payloadToJson(payload: AnalyticsEventPayload) =
        json.encodeToString(AnalyticsEventPayload.serializer(), payload)

    fun jsonToPayload(json: String) =
        io.melsator.common.utils.json.decodeFromString(AnalyticsEventPayload.serializer(), json)

    /** Private helpers */

    private fun getScreenOrientation(): ScreenOrientation {
        // Reads the current configuration on each call; any value other than portrait or
        // landscape, such as an undefined orientation, maps to UNSET.
        return when (context.resources.configuration.orientation) {
            ORIENTATION_PORTRAIT -> ScreenOrientation.PORTRAIT
            ORIENTATION_LANDSCAPE -> ScreenOrientation.LANDSCAPE
            else -> ScreenOrientation.UNSET
        }
    }

    /**
     * Picks the category in order: the explicit argument, the overlay's main category, then its
     * top category, with UNSET counting as missing. For example, a null argument with a main
     * category of UNSET and a top category of X gives X. An explicit UNSET skips the main category
     * and goes straight to the top one. The session id is the argument when given, otherwise the
     * overlay's route session id. With no overlay state the result is UNSET and the argument or
     * null.
     */
    private fun getCategoryParams(
        category: CommonCategory?,
        overlaySessionId: String?
    ): Pair<CommonCategory, String?> {
        val state = overlayStateProvider.state
        val categoryParam =
            category
                ?: state?.getMainCommonCategory()
                ?: CommonCategory.UNSET
        return (
                if (categoryParam != CommonCategory.UNSET) categoryParam
                else state?.getTopCommonCategory() ?: CommonCategory.UNSET
                ) to (overlaySessionId ?: state?.routeSessionId)
    }

    /** AnalyticsRepo implementation */

    override fun connect(version: AnalyticsVersion) {
        SLRLog.i(LOG_TAG, "connect version=$version")
        // The version is stored before connecting, so calling connect without network keeps it
        // and a later network-up event connects.
        analyticsVersion = version
        // The result is ignored, so whether a service was built shows only through
        // isServiceConnected.
        connectAnalyticsService(version)
    }

    override fun disconnect() {
        SLRLog.i(LOG_TAG, "disconnect isConnected=${isServiceConnected.get()} hasNetworkConnection=${hasNetworkConnection.get()}")
        // Disconnects first, then cancels any pending reconnect and forgets the version. Neither a
        // network-up event nor a running reconnect can then connect until connect is called again.
        disconnectAnalyticsService()
        reconnectJob?.cancel()
        analyticsVersion = null
    }

    override fun onNetworkConnectionChanged(hasNetworkConnection: Boolean) {
        SLRLog.i(LOG_TAG, "onNetworkConnectionChanged  hasNetworkConnection=$hasNetworkConnection")
        // The flag is stored before acting, because connectAnalyticsService reads it and refuses
        // to connect while it is false.
        this.hasNetworkConnection.set(hasNetworkConnection)

        if (hasNetworkConnection)
            // Network recovery connects only if connect was called earlier and disconnect has not
            // cleared the version since.
            analyticsVersion?.let { connectAnalyticsService(it) }
        else
            disconnectAnalyticsService()
    }

    /**
     * Init and tapped events build the same payload fields and differ only in the event type,
     * which the service maps to different messages.
     */
    override fun triggerLaunchButtonInitEvent() {
        processEvent(
            type = AnalyticsEventType.LAUNCH_BUTTON_INIT,
            payload = AnalyticsEventPayload.LaunchButton(
                userId = session.user?.id.toSaveLong(),
                eventId = eventSessionProvider.session?.eventId ?: 0,
                overlaySessionId = overlayStateProvider.state?.routeSessionId,
                timeInMillis = System.currentTimeMillis(),
                screenOrientation = getScreenOrientation()
            )
        )
    }

    override fun triggerLaunchButtonTappedEvent() {
        processEvent(
            type = AnalyticsEventType.LAUNCH_BUTTON_TAPPED,
            payload = AnalyticsEventPayload.LaunchButton(
                userId = session.user?.id.toSaveLong(),
                eventId = eventSessionProvider.session?.eventId ?: 0,
                overlaySessionId = overlayStateProvider.state?.routeSessionId,
                timeInMillis = System.currentTimeMillis(),
                screenOrientation = getScreenOrientation()
            )
        )
    }

    override fun triggerSessionHeartbeat(
        topicId: String?,
        topicType: TopicType?,
        category: CommonCategory?,
        overlaySessionId: String?,
        participantsCount: Int?
    ) {
        // A caller-supplied overlay session id wins over the overlay's route session id.
        val (categoryParam, overlaySessionIdParam) = getCategoryParams(category, overlaySessionId)
        processEvent(
            type = AnalyticsEventType.SESSION_HEARTBEAT,
            payload = AnalyticsEventPayload.SessionHeartbeat(
                userId = session.user?.id.toSaveLong(),
                eventId = eventSessionProvider.session?.eventId ?: 0,
                topicId = topicId,
                topicType = topicType,
                overlaySessionId = overlaySessionIdParam,
                category = categoryParam,
                participantsCount = participantsCount,
                timeInMillis = System.currentTimeMillis(),
                screenOrientation = getScreenOrientation()
            )
        )
    }

    override fun triggerInteractionEvent(
        actionType: InteractionActionType,
        category: CommonCategory?,
        topicId: String?,
        topicType: TopicType?,
        parentTopicId: String?,
        parentTopicType: TopicType?
    ) {
        // Passing null means the overlay session always comes from the overlay state.
        val (categoryParam, overlaySessionIdParam) = getCategoryParams(category, null)
        processEvent(
            type = AnalyticsEventType.INTERACTION,
            payload = AnalyticsEventPayload.Interaction(
                userId = session.user?.id.toSaveLong(),
                eventId = eventSessionProvider.session?.eventId ?: 0,
                category = categoryParam,
                type = actionType,
                overlaySessionId = overlaySessionIdParam,
                topicId = topicId,
                topicType = topicType,
                parentTopicId = parentTopicId,
                parentTopicType = parentTopicType,
                timeInMillis = System.currentTimeMillis(),
                screenOrientation = getScreenOrientation()
            )
        )
    }

    /**
     * Takes no category; the overlay session is the route session id read directly from the
     * overlay state.
     */
    override fun triggerPermissionEvent(permission: PermissionType, kind: CommonKind) {
        processEvent(
            type = AnalyticsEventType.PERMISSION,
            payload = AnalyticsEventPayload.Permission(
                userId = session.user?.id.toSaveLong(),
                eventId = eventSessionProvider.session?.eventId ?: 0,
                type = permission,
                kind = kind,
                overlaySessionId = overlayStateProvider.state?.routeSessionId,
                timeInMillis = System.currentTimeMillis(),
                screenOrientation = getScreenOrientation()
            )
        )
    }

    override fun triggerConversationEvent(
        topicId: String,
        topicType: TopicType,
        kind: CommonKind,
        participantsCount: Int?,
        category: CommonCategory?
    ) {
        // Conversation, call, invitation and wave events are skipped entirely while session.user
        // is null.
        val user = session.user ?: return
        val userId = user.id.toSaveLong()!!
        val state = overlayStateProvider.state
        // Unlike getCategoryParams, this falls back only to the overlay's main category and never
        // to its top category, and the caller cannot override the overlay session id.
        val categoryParam =
            category
                ?: state?.getMainCommonCategory()
                ?: CommonCategory.UNSET
        processEvent(
            AnalyticsEventType.CONVERSATION,
            AnalyticsEventPayload.Conversation(
                userId = userId,
                eventId = eventSessionProvider.session?.eventId ?: 0,
                topicId = topicId,
                topicType = topicType,
                category = categoryParam,
                kind = kind,
                participantsCount = participantsCount,
                overlaySessionId = state?.routeSessionId,
                timeInMillis = System.currentTimeMillis(),
                screenOrientation = getScreenOrientation()
            )
        )
    }

    override fun triggerCallEvent(
        topicId: String,
        topicType: TopicType,
        kind: CommonKind,
        participantsCount: Int?,
        category: CommonCategory?
    ) {
        // Same user check and category fallback as the conversation event.
        val user = session.user ?: return
        val userId = user.id.toSaveLong()!!
        val state = overlayStateProvider.state
        val categoryParam =
            category
                ?: state?.getMainCommonCategory()
                ?: CommonCategory.UNSET
        processEvent(
            AnalyticsEventType.CALL,
            AnalyticsEventPayload.Call(
                userId = userId,
                eventId = eventSessionProvider.session?.eventId ?: 0,
                topicId = topicId,
                topicType = topicType,
                category = categoryParam,
                kind = kind,
                participantsCount = participantsCount,
                overlaySessionId = state?.routeSessionId,
                timeInMillis = System.currentTimeMillis(),
                screenOrientation = getScreenOrientation()
            )
        )
    }

    override fun triggerInvitationEvent(
        kind: CommonKind,
        linkId: String?,
        eventId: String?,
        category: InvitationCategory?,
        from: InvitationFrom?
    ) {
        val user = session.user ?: return
        val userId = user.id.toSaveLong()!!
        val state = overlayStateProvider.state

        // The category falls back to the overlay state's invitation category, then to UNSET.
        val categoryParam =
            category
                ?: state?.invitationCategory
                ?: InvitationCategory.UNSET

        // The eventId argument is converted with toSaveLong. When that gives null, the current
        // event session's id is used, then 0.
        processEvent(
            AnalyticsEventType.INVITATION,
            AnalyticsEventPayload.Invitation(
                linkId = linkId,
                userId = userId,
                eventId = eventId?.toSaveLong() ?: eventSessionProvider.session?.eventId ?: 0,
                category = categoryParam,
                kind = kind,
                overlaySessionId = state?.routeSessionId,
                from = from,
                timeInMillis = System.currentTimeMillis(),
                screenOrientation = getScreenOrientation()
            )
        )
    }

    /**
     * Events are reported against the eventId argument, converted with toSaveLong, or 0 when that
     * gives null. There is no fallback to the current event session.
     */
    override fun triggerWaveEvent(kind: CommonKind, eventId: String, category: WaveCategory?) {
        val user = session.user ?: return
        val userId = user.id.toSaveLong()!!

        // The wave category is always reported as UNSET
        val categoryParam = WaveCategory.UNSET

        processEvent(
            AnalyticsEventType.WAVE,
            AnalyticsEventPayload.Wave(
                userId = userId,
                eventId = eventId.toSaveLong() ?: 0L,
                category = categoryParam,
                kind = kind,
                overlaySessionId = overlayStateProvider.state?.routeSessionId,
                timeInMillis = System.currentTimeMillis(),
                screenOrientation = getScreenOrientation()
            )
        )
    }

    override fun triggerNotificationEvent(
        type: AnalyticNotificationType,
        kind: NotificationKind,
        commonKind: CommonKind,
        category: CommonCategory?,
        topicId: String?,
        topicType: TopicType?
    ) {
        // Only a received push notification is stored for the periodic database upload instead of
        // sent at once; every other notification goes out directly.
        val isDeliveredEvent =
            (type == AnalyticNotificationType.PUSH) &&
            (commonKind == CommonKind.NOTIFICATION_RECEIVED)

        val user : User? = session.user
        // UNSET kinds are never reported, and kinds marked isUserRequired are dropped while
        // session.user is null. Other kinds go out with a null user id in that case.
        if (kind == NotificationKind.UNSET || (kind.isUserRequired && (user == null)))
            return

        val (categoryParam, overlaySessionId) = getCategoryParams(category, null)
        processEvent(
            AnalyticsEventType.NOTIFICATION,
            AnalyticsEventPayload.Notification(
                userId = user?.id.toSaveLong(),
                eventId = eventSessionProvider.session?.eventId ?: 0,
                topicId = topicId,
                topicType = topicType,
                type = type,
                notificationKind = kind,
                category = categoryParam,
                kind = commonKind,
                overlaySessionId = overlaySessionId,
                timeInMillis = System.currentTimeMillis(),
                screenOrientation = getScreenOrientation()
            ),
            forceSave = isDeliveredEvent
        )
    }

    override fun triggerPollEvent(
        topicId: String,
        topicType: TopicType,
        commonKind: CommonKind,
        eventId: Long?,
        category: CommonCategory?,
        pollSource: PollSource?,
        topicSubType: TopicSubType?
    ) {
        val (categoryParam, overlaySessionId) = getCategoryParams(category, null)
        // An explicit eventId wins; otherwise the current event session's id is used, then 0.
        val validEventId = eventId ?: eventSessionProvider.session?.eventId ?: 0

        // A null pollSource is sent as PollSource.UNSET.
        processEvent(
            AnalyticsEventType.POLL,
            AnalyticsEventPayload.Poll(
                userId = session.user?.id.toSaveLong(),
                eventId = validEventId,
                topicId = topicId,
                topicType = topicType,
                topicSubType = topicSubType,
                category = categoryParam,
                kind = commonKind,
                overlaySessionId = overlaySessionId,
                timeInMillis = System.currentTimeMillis(),
                screenOrientation = getScreenOrientation(),
                pollSource = pollSource ?: PollSource.UNSET
            )
        )
    }
}
