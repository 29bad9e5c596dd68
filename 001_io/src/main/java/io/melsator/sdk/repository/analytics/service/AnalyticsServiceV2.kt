/*
 * Turns each analytics payload into a protobuf SendRequest and writes it to one bidirectional gRPC
 * stream opened when the service is constructed. upload dispatches on the event type to a per-type
 * builder. Each builder fills the shared CommonData through buildCommonData, sets exactly one
 * message field of the request and passes the request to sendRequest, which serializes writes with
 * a mutex. The stream is never reopened here. When the server errors or completes, SendObserver
 * calls onDisconnected, and a new stream needs a new instance.
 */
package io.melsator.sdk.repository.analytics.service

import com.melsator.analytics.streaming.v1.AnalyticsServiceGrpc
import com.melsator.analytics.streaming.v1.ButtonInitializedMessage
import com.melsator.analytics.streaming.v1.CommonData
import com.melsator.analytics.streaming.v1.GamesMessage
import com.melsator.analytics.streaming.v1.HeartbeatMessage
import com.melsator.analytics.streaming.v1.LaunchButtonMessage
import com.melsator.analytics.streaming.v1.Login
import com.melsator.analytics.streaming.v1.Logout
import com.melsator.analytics.streaming.v1.NotificationMessage
import com.melsator.analytics.streaming.v1.PermissionMessage
import com.melsator.analytics.streaming.v1.SendCallsMessage
import com.melsator.analytics.streaming.v1.SendConversationsMessage
import com.melsator.analytics.streaming.v1.SendInteractionsMessage
import com.melsator.analytics.streaming.v1.SendInvitationsMessage
import com.melsator.analytics.streaming.v1.SendRequest
import com.melsator.analytics.streaming.v1.WavesMessage
import io.grpc.stub.StreamObserver
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.analytics.AnalyticsEventPayload
import io.melsator.sdk.model.analytics.AnalyticsEventType
import io.melsator.sdk.model.analytics.CommonCategory
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.ScreenOrientation
import io.melsator.sdk.model.analytics.TopicSubType
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.analytics.toRequest
import kotlinx.coroutines.sync.Mutex

internal class AnalyticsServiceV2(
    private val analyticsSessionId: String,
    grpcService: GrpcService,
    onDisconnected: () -> Unit,
) : AnalyticsService {

    /**
     * Serializes onNext calls, since a gRPC request observer must not be called from several
     * coroutines at once.
     */
    private val mutex = Mutex()

    /**
     * Calling send opens the stream during construction, so building an instance already needs a
     * usable managedChannel. The returned observer is the only path by which requests reach the
     * server.
     */
    private val _observer: StreamObserver<SendRequest> = AnalyticsServiceGrpc.newStub(
        grpcService.managedChannel
    ).send(SendObserver(onDisconnected))

    /**
     * Interaction events always report the INTERACTIONS kind and carry the parent topic. The
     * action type goes in its own message field.
     */
    private suspend fun sendInteractionEvent(payload: AnalyticsEventPayload.Interaction): Boolean {
        val request = SendRequest.newBuilder()
        val interactionMessage = SendInteractionsMessage.newBuilder()
        interactionMessage.setCommon(
            buildCommonData(
                eventId = payload.eventId,
                trackTimestamp = payload.timeInMillis,
                screenOrientation = payload.screenOrientation,
                commonCategory = payload.category,
                commonKind = CommonKind.INTERACTIONS,
                topicId = payload.topicId,
                topicType = payload.topicType,
                parentTopicId = payload.parentTopicId,
                parentTopicType = payload.parentTopicType,
                overlaySessionId = payload.overlaySessionId,
            )
        )
        interactionMessage.setActionType(payload.type.toRequest())
        request.setInteractions(interactionMessage.build())
        sendRequest(request.build())
        return true
    }

    /**
     * Permission events send no category in the common data; the permission type is set on the
     * message itself.
     */
    private suspend fun sendPermissionEvent(payload: AnalyticsEventPayload.Permission): Boolean {
        val request = SendRequest.newBuilder()
        val permissionMessage = PermissionMessage.newBuilder()
        permissionMessage.setCommon(
            buildCommonData(
                eventId = payload.eventId,
                trackTimestamp = payload.timeInMillis,
                screenOrientation = payload.screenOrientation,
                commonCategory = null,
                commonKind = payload.kind,
                overlaySessionId = payload.overlaySessionId,
            )
        )
        permissionMessage.setPermission(payload.type.toRequest())
        request.setPermission(permissionMessage.build())
        sendRequest(request.build())
        return true
    }

    /**
     * Init and tapped events share the LaunchButton payload. This one fixes the kind to
     * BUTTON_INITIALIZED and fills the buttonInit field.
     */
    private suspend fun sendLaunchButtonInitEvent(payload: AnalyticsEventPayload.LaunchButton): Boolean {
        val request = SendRequest.newBuilder()
        val buttonInitMessage = ButtonInitializedMessage.newBuilder()
        buttonInitMessage.setCommon(
            buildCommonData(
                eventId = payload.eventId,
                trackTimestamp = payload.timeInMillis,
                screenOrientation = payload.screenOrientation,
                commonKind = CommonKind.BUTTON_INITIALIZED,
                overlaySessionId = payload.overlaySessionId,
            )
        )
        request.setButtonInit(buttonInitMessage.build())
        sendRequest(request.build())
        return true
    }

    /**
     * Uses the same payload as the init event, but the kind is LAUNCH_BUTTON and the message goes
     * in the launchButton field.
     */
    private suspend fun sendLaunchButtonTappedEvent(payload: AnalyticsEventPayload.LaunchButton): Boolean {
        val request = SendRequest.newBuilder()
        val launchButtonMessage = LaunchButtonMessage.newBuilder()
        launchButtonMessage.setCommon(
            buildCommonData(
                eventId = payload.eventId,
                trackTimestamp = payload.timeInMillis,
                screenOrientation = payload.screenOrientation,
                commonKind = CommonKind.LAUNCH_BUTTON,
                overlaySessionId = payload.overlaySessionId,
            )
        )
        request.setLaunchButton(launchButtonMessage.build())
        sendRequest(request.build())
        return true
    }

    /**
     * Conversation and call requests fill the same common fields, including participant count, and
     * differ only in message type and request field.
     */
    private suspend fun sendConversationEvent(payload: AnalyticsEventPayload.Conversation): Boolean {
        val request = SendRequest.newBuilder()
        val conversationMessage = SendConversationsMessage.newBuilder()
        conversationMessage.setCommon(
            buildCommonData(
                eventId = payload.eventId,
                trackTimestamp = payload.timeInMillis,
                screenOrientation = payload.screenOrientation,
                commonCategory = payload.category,
                commonKind = payload.kind,
                topicId = payload.topicId,
                topicType = payload.topicType,
                participantsCount = payload.participantsCount,
                overlaySessionId = payload.overlaySessionId,
            )
        )
        request.setConversations(conversationMessage.build())
        sendRequest(request.build())
        return true
    }

    private suspend fun sendCallEvent(payload: AnalyticsEventPayload.Call): Boolean {
        val request = SendRequest.newBuilder()
        val callMessage = SendCallsMessage.newBuilder()
        callMessage.setCommon(
            buildCommonData(
                eventId = payload.eventId,
                trackTimestamp = payload.timeInMillis,
                screenOrientation = payload.screenOrientation,
                commonCategory = payload.category,
                commonKind = payload.kind,
                topicId = payload.topicId,
                topicType = payload.topicType,
                participantsCount = payload.participantsCount,
                overlaySessionId = payload.overlaySessionId,
            )
        )
        request.setCall(callMessage.build())
        sendRequest(request.build())
        return true
    }

    /**
     * The invitation's link id is sent as the topic id with topic type LINK. Its category goes on
     * the invitation message rather than in the common data.
     */
    private suspend fun sendInvitationEvent(payload: AnalyticsEventPayload.Invitation): Boolean {
        val request = SendRequest.newBuilder()
        val invitationMessage = SendInvitationsMessage.newBuilder()
        invitationMessage.setCommon(
            buildCommonData(
                eventId = payload.eventId,
                trackTimestamp = payload.timeInMillis,
                screenOrientation = payload.screenOrientation,
                commonCategory = null,
                commonKind = payload.kind,
                topicId = payload.linkId,
                topicType = TopicType.LINK,
                overlaySessionId = payload.overlaySessionId,
            )
        )
        invitationMessage.setCategory(payload.category.toRequest())
        // The from field stays unset when the payload has none.
        payload.from?.let { invitationMessage.setFrom(it.toRequest()) }
        request.setInvitation(invitationMessage.build())
        sendRequest(request.build())
        return true
    }

    /**
     * As with invitations, the wave category is set on the message, and the common data carries no
     * category or topic.
     */
    private suspend fun sendWaveEvent(payload: AnalyticsEventPayload.Wave): Boolean {
        val request = SendRequest.newBuilder()
        val waveMessage = WavesMessage.newBuilder()
        waveMessage.setCommon(
            buildCommonData(
                eventId = payload.eventId,
                trackTimestamp = payload.timeInMillis,
                screenOrientation = payload.screenOrientation,
                commonCategory = null,
                commonKind = payload.kind,
                overlaySessionId = payload.overlaySessionId,
            )
        )
        waveMessage.setCategory(payload.category.toRequest())
        request.setWaves(waveMessage.build())
        sendRequest(request.build())
        return true
    }

    /**
     * Notifications carry their delivery type and notification kind on the message, besides the
     * common kind.
     */
    private suspend fun sendNotificationEvent(payload: AnalyticsEventPayload.Notification): Boolean {
        val request = SendRequest.newBuilder()
        val notificationMessage = NotificationMessage.newBuilder()
        notificationMessage.setCommon(
            buildCommonData(
                eventId = payload.eventId,
                trackTimestamp = payload.timeInMillis,
                screenOrientation = payload.screenOrientation,
                commonCategory = payload.category,
                commonKind = payload.kind,
                topicId = payload.topicId,
                topicType = payload.topicType,
                overlaySessionId = payload.overlaySessionId,
            )
        )
        notificationMessage.setNotificationType(payload.type.toRequest())
        notificationMessage.setNotificationKind(payload.notificationKind.toRequest())
        request.setNotification(notificationMessage.build())
        sendRequest(request.build())
        return true
    }

    /**
     * Heartbeats always report the SESSION_HEARTBEAT kind, whatever the payload holds.
     */
    private suspend fun sendSessionHeartbeatEvent(payload: AnalyticsEventPayload.SessionHeartbeat): Boolean {
        val request = SendRequest.newBuilder()
        val heartbeatMessage = HeartbeatMessage.newBuilder()
        heartbeatMessage.setCommon(
            buildCommonData(
                eventId = payload.eventId,
                trackTimestamp = payload.timeInMillis,
                screenOrientation = payload.screenOrientation,
                commonCategory = payload.category,
                commonKind = CommonKind.SESSION_HEARTBEAT,
                topicId = payload.topicId,
                topicType = payload.topicType,
                participantsCount = payload.participantsCount,
                overlaySessionId = payload.overlaySessionId,
            )
        )
        request.setHeartbeat(heartbeatMessage.build())
        sendRequest(request.build())
        return true
    }

    /**
     * Polls go in the games field, and this is the only builder that passes a topic subtype.
     */
    private suspend fun sendPollEvent(payload: AnalyticsEventPayload.Poll): Boolean {
        val request = SendRequest.newBuilder()
        val pollMessage = GamesMessage.newBuilder()
        pollMessage.setCommon(
            buildCommonData(
                eventId = payload.eventId,
                trackTimestamp = payload.timeInMillis,
                screenOrientation = payload.screenOrientation,
                commonCategory = payload.category,
                commonKind = payload.kind,
                topicId = payload.topicId,
                topicType = payload.topicType,
                topicSubType = payload.topicSubType,
                overlaySessionId = payload.overlaySessionId,
            )
        )
        // The source the poll was opened from is set on the message.
        pollMessage.setPollOpenedFrom(payload.pollSource.toRequest())
        request.setGames(pollMessage.build())
        sendRequest(request.build())
        return true
    }

    /**
     * A non-null token is sent as a Login message and a null token as a Logout. The same
     * TOKEN_INIT event therefore reports both sign-in and sign-out.
     */
    private suspend fun sendTokenEvent(payload: AnalyticsEventPayload.Token): Boolean {
        val request = SendRequest.newBuilder()
        payload.token?.let { token ->
            val loginMessage = Login.newBuilder()
            loginMessage.setToken(token)
            request.setLogin(loginMessage.build())
        } ?: run {
            request.setLogout(Logout.newBuilder().build())
        }
        sendRequest(request.build())
        return true
    }

    /**
     * Any exception from lock or onNext is logged and not rethrown, so the calling builder returns
     * true either way.
     */
    private suspend fun sendRequest(payload: SendRequest) {
        var locked = false
        try {
            mutex.lock()
            locked = true
            _observer.onNext(payload)
        } catch (e: Exception) {
            SLRLog.e("AnalyticsUploaderV2", "On Send request", e)
        } finally {
            // lock() sits inside the try, so if it throws (for example on cancellation while
            // waiting), the lock was never taken by this call. The locked flag avoids unlocking
            // in that case, so a lock held by another caller is never released here.
            if (locked) {
                mutex.unlock()
            }
        }
    }

    /**
     * Session id, event id, timestamp and orientation are always set. Each other field is set only
     * when non-null, so protobuf defaults stand for missing values. Topic type and subtype are
     * written only together with a topic id, and the parent type only with a parent id. For
     * example, topicId null with topicType LINK leaves all three topic fields unset.
     */
    private fun buildCommonData(
        eventId: Long,
        trackTimestamp: Long,
        screenOrientation: ScreenOrientation,
        commonCategory: CommonCategory? = null,
        commonKind: CommonKind? = null,
        topicId: String? = null,
        topicType: TopicType? = null,
        topicSubType: TopicSubType? = null,
        parentTopicId: String? = null,
        parentTopicType: TopicType? = null,
        participantsCount: Int? = null,
        overlaySessionId: String? = null,
    ): CommonData {
        val data = CommonData.newBuilder()
        // Every message from this instance carries the session id passed in at construction.
        data.setSessionId(analyticsSessionId)
        data.setEventId(eventId)
        data.setTrackTimestamp(trackTimestamp)
        data.setScreenOrientation(screenOrientation.toRequest())
        commonCategory?.let { data.setCategory(it.toRequest()) }
        commonKind?.let { data.setKind(it.toRequest()) }

        topicId?.let {
            data.setTopicId(it)
            if (topicType != null) {
                data.setTopicType(topicType.toRequest())
            }
            topicSubType?.let { data.setTopicSubType(it.toRequest()) }
        }
        parentTopicId?.let {
            data.setParentTopicId(it)
            parentTopicType?.let { data.setParentTopicType(it.toRequest()) }
        }
        participantsCount?.let { data.setParticipantsCount(it) }
        overlaySessionId?.let { data.setOverlaySessionId(it) }
        return data.build()
    }

    /**
     * The payload must be the subclass that matches the type, or the cast throws
     * ClassCastException to the caller. Types not listed are not sent and still return true.
     */
    override suspend fun <T : AnalyticsEventPayload> upload(
        type: AnalyticsEventType,
        payload: T,
    ): Boolean {
        return when (type) {
            AnalyticsEventType.INTERACTION -> sendInteractionEvent(payload as AnalyticsEventPayload.Interaction)
            AnalyticsEventType.PERMISSION -> sendPermissionEvent(payload as AnalyticsEventPayload.Permission)
            AnalyticsEventType.LAUNCH_BUTTON_INIT -> sendLaunchButtonInitEvent(payload as AnalyticsEventPayload.LaunchButton)
            AnalyticsEventType.LAUNCH_BUTTON_TAPPED -> sendLaunchButtonTappedEvent(payload as AnalyticsEventPayload.LaunchButton)
            AnalyticsEventType.CONVERSATION -> sendConversationEvent(payload as AnalyticsEventPayload.Conversation)
            AnalyticsEventType.CALL -> sendCallEvent(payload as AnalyticsEventPayload.Call)
            AnalyticsEventType.INVITATION -> sendInvitationEvent(payload as AnalyticsEventPayload.Invitation)
            AnalyticsEventType.WAVE -> sendWaveEvent(payload as AnalyticsEventPayload.Wave)
            AnalyticsEventType.NOTIFICATION -> sendNotificationEvent(payload as AnalyticsEventPayload.Notification)
            AnalyticsEventType.SESSION_HEARTBEAT -> sendSessionHeartbeatEvent(payload as AnalyticsEventPayload.SessionHeartbeat)
            AnalyticsEventType.POLL -> sendPollEvent(payload as AnalyticsEventPayload.Poll)
            AnalyticsEventType.TOKEN_INIT -> sendTokenEvent(payload as AnalyticsEventPayload.Token)
            else -> true
        }
    }
}
