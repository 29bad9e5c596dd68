/*
 * Turns typed analytics event payloads into protobuf statistics requests and sends each one as a
 * unary gRPC call on the shared managed channel of grpcService. upload passes the private send
 * dispatcher to retry and reduces the final outcome to a Boolean. send picks the builder method
 * that matches the event type and casts the payload to the subtype that method expects. Every
 * builder method stamps the constructor's session id on the record, copies the payload's required
 * fields, sets optional ones only when they are non-null, converts the millisecond time to a
 * protobuf Timestamp and wraps exactly one record in the request. Only the RPC call runs inside
 * runCatching, so its failure is logged and returned as a failed Result, not thrown.
 */
package io.melsator.sdk.repository.analytics.service

import com.google.protobuf.Timestamp
import com.melsator.analytics.buttonInitialized.v1.ButtonInitializedSendResponse
import com.melsator.analytics.buttonInitialized.v1.SendButtonInitializedRequest
import com.melsator.analytics.calls.v1.SendCallsRequest
import com.melsator.analytics.calls.v1.SendCallsResponse
import com.melsator.analytics.common.v1.TopicType
import com.melsator.analytics.conversations.v1.SendConversationsRequest
import com.melsator.analytics.conversations.v1.SendConversationsResponse
import com.melsator.analytics.interactions.v1.SendInteractionsRequest
import com.melsator.analytics.interactions.v1.SendInteractionsResponse
import com.melsator.analytics.invitations.v1.SendInvitationsRequest
import com.melsator.analytics.invitations.v1.SendInvitationsResponse
import com.melsator.analytics.launchButton.v1.SendLaunchButtonRequest
import com.melsator.analytics.launchButton.v1.SendLaunchButtonResponse
import com.melsator.analytics.notifications.v1.SendNotificationRequest
import com.melsator.analytics.notifications.v1.SendNotificationResponse
import com.melsator.analytics.permissions.v1.SendPermissionsRequest
import com.melsator.analytics.permissions.v1.SendPermissionsResponse
import com.melsator.analytics.polls.v1.SendPollsRequest
import com.melsator.analytics.polls.v1.SendPollsResponse
import com.melsator.analytics.sessionHeartbeat.v1.SendSessionHeartbeatRequest
import com.melsator.analytics.sessionHeartbeat.v1.SendSessionHeartbeatResponse
import com.melsator.analytics.statistics.v1.StatisticsGrpc
import com.melsator.analytics.waves.v1.SendWavesRequest
import com.melsator.analytics.waves.v1.SendWavesResponse
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.grpc.retry
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.analytics.AnalyticsEventPayload
import io.melsator.sdk.model.analytics.AnalyticsEventType
import io.melsator.sdk.model.analytics.toRequest

/**
 * Keeps one analytics session id for the whole life of the instance, and every record it builds
 * carries that id as sessionId. Events for a different session therefore need a different
 * instance.
 */
internal class AnalyticsServiceV1(
    private val analyticsSessionId: String,
    private val grpcService: GrpcService
) : AnalyticsService {

    /**
     * Callers get only a flag: true when the Result that comes back through retry is a success,
     * false otherwise. No response body or exception reaches them.
     */
    override suspend fun <T : AnalyticsEventPayload> upload(
        type: AnalyticsEventType,
        payload: T
    ): Boolean {
        // The block gives a Result from send, and upload checks only whether the Result returned
        // by retry succeeded.
        val result = retry(2) { send(type, payload) }
        return result.isSuccess
    }

    /**
     * The payload must be the subtype paired with type in the branches below, for example CALL
     * with AnalyticsEventPayload.Call. A mismatched pair makes the cast throw ClassCastException
     * before any request is built. LAUNCH_BUTTON_INIT and LAUNCH_BUTTON_TAPPED both take a
     * LaunchButton payload but go to different request types and RPC methods.
     */
    private suspend fun <T : AnalyticsEventPayload> send(
        type: AnalyticsEventType,
        payload: T
    ): Result<*> {
        // Any event type not listed in these branches falls to the else branch and yields
        // Result.success(true) without contacting the server. upload then reports it as uploaded.
        return when (type) {
            AnalyticsEventType.INTERACTION -> sendInteractionEvents(payload as AnalyticsEventPayload.Interaction)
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
            else -> Result.success(true)
        }
    }

    /**
     * Interaction records carry a required action type and category, plus an optional topic,
     * parent topic and overlay session. Each optional field is set only when present, so an absent
     * value leaves the proto field at its default.
     */
    private suspend fun sendInteractionEvents(payload: AnalyticsEventPayload.Interaction): Result<SendInteractionsResponse> {
        // The outer request gets a single record through addData, so every upload call sends
        // exactly one event.
        val request = SendInteractionsRequest.newBuilder().apply {
            val item = SendInteractionsRequest.CreateRequestData.newBuilder().apply {
                sessionId = analyticsSessionId
                eventId = payload.eventId

                // userId is optional here. When present, it is converted to Long once and written
                // both as the numeric userId and as its decimal string userIdStr, so the two
                // fields always agree. When absent, neither field is set.
                payload.userId?.let {
                    val longValue = it.toLong()
                    userId = longValue
                    userIdStr = longValue.toString()
                }

                // payload.type feeds actionType, not a field named type. The enum-to-proto mapping
                // comes from the toRequest extensions imported from the model package.
                actionType = payload.type.toRequest()
                category = payload.category.toRequest()

                payload.topicId?.let { topicId = it }
                payload.topicType?.let { topicType = it.toRequest() }
                payload.parentTopicId?.let { parentTopicId = it }
                payload.parentTopicType?.let { parentTopicType = it.toRequest() }
                payload.overlaySessionId?.let { overlaySessionId = it }

                // Converted by toTimestamp at the end of this class. For example, 12345 ms becomes
                // 12 seconds and 345000000 nanos.
                trackTimestamp = payload.timeInMillis.toTimestamp()
                screenOrientation = payload.screenOrientation.toRequest()
            }.build()
            addData(item)
        }.build()

        // The RPC's exception is caught here, logged with its message and returned as a failed
        // Result. upload turns that into false.
        return runCatching {
            grpcService.managedChannel.unaryRpc(
                method = StatisticsGrpc.getInteractionsCreateMethod(),
                request = request
            )
        }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
    }

    /**
     * Permission records map payload.type to the permission field and payload.kind to kind. They
     * have no topic fields; the user id handling is the same optional Long conversion as for
     * interactions.
     */
    private suspend fun sendPermissionEvent(payload: AnalyticsEventPayload.Permission): Result<SendPermissionsResponse> {
        val request = SendPermissionsRequest.newBuilder().apply {
            val item = SendPermissionsRequest.CreateRequestData.newBuilder().apply {
                sessionId = analyticsSessionId
                eventId = payload.eventId

                payload.userId?.let {
                    val longValue = it.toLong()
                    userId = longValue
                    userIdStr = longValue.toString()
                }

                permission = payload.type.toRequest()
                kind = payload.kind.toRequest()
                payload.overlaySessionId?.let { overlaySessionId = it }

                trackTimestamp = payload.timeInMillis.toTimestamp()
                screenOrientation = payload.screenOrientation.toRequest()
            }.build()
            addData(item)
        }.build()

        return runCatching {
            grpcService.managedChannel.unaryRpc(
                method = StatisticsGrpc.getPermissionsSendMethod(),
                request = request
            )
        }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
    }

    /**
     * Builds the record for a launch-button initialization. It holds only the session, event id,
     * optional user and overlay session, time and orientation, with no category or kind.
     */
    private suspend fun sendLaunchButtonInitEvent(payload: AnalyticsEventPayload.LaunchButton): Result<ButtonInitializedSendResponse> {
        val request = SendButtonInitializedRequest.newBuilder().apply {
            val item = SendButtonInitializedRequest.CreateRequestData.newBuilder().apply {
                sessionId = analyticsSessionId
                eventId = payload.eventId

                payload.userId?.let {
                    val longValue = it.toLong()
                    userId = longValue
                    userIdStr = longValue.toString()
                }

                payload.overlaySessionId?.let { overlaySessionId = it }

                trackTimestamp = payload.timeInMillis.toTimestamp()
                screenOrientation = payload.screenOrientation.toRequest()
            }.build()
            addData(item)
        }.build()

        return runCatching {
            grpcService.managedChannel.unaryRpc(
                method = StatisticsGrpc.getButtonInitializedSendMethod(),
                request = request
            )
        }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
    }

    /**
     * Builds the same fields as sendLaunchButtonInitEvent from the same LaunchButton payload. It
     * differs only in request type and in sending through the launch-button RPC, which is used for
     * the tapped event.
     */
    private suspend fun sendLaunchButtonTappedEvent(payload: AnalyticsEventPayload.LaunchButton): Result<SendLaunchButtonResponse> {
        val request = SendLaunchButtonRequest.newBuilder().apply {
            val item = SendLaunchButtonRequest.CreateRequestData.newBuilder().apply {
                sessionId = analyticsSessionId
                eventId = payload.eventId

                payload.userId?.let {
                    val longValue = it.toLong()
                    userId = longValue
                    userIdStr = longValue.toString()
                }

                payload.overlaySessionId?.let { overlaySessionId = it }

                trackTimestamp = payload.timeInMillis.toTimestamp()
                screenOrientation = payload.screenOrientation.toRequest()
            }.build()
            addData(item)
        }.build()

        return runCatching {
            grpcService.managedChannel.unaryRpc(
                method = StatisticsGrpc.getLaunchButtonSendMethod(),
                request = request
            )
        }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
    }

    /**
     * Heartbeat records add a required category and an optional topic id, topic type and
     * participant count to the common session, user, time and orientation fields.
     */
    private suspend fun sendSessionHeartbeatEvent(payload: AnalyticsEventPayload.SessionHeartbeat): Result<SendSessionHeartbeatResponse> {
        val request = SendSessionHeartbeatRequest.newBuilder().apply {
            val item = SendSessionHeartbeatRequest.CreateRequestData.newBuilder().apply {
                sessionId = analyticsSessionId
                eventId = payload.eventId

                payload.userId?.let {
                    val longValue = it.toLong()
                    userId = longValue
                    userIdStr = longValue.toString()
                }

                category = payload.category.toRequest()

                payload.topicId?.let { topicId = it }
                payload.topicType?.let { topicType = it.toRequest() }
                // participantsCount is converted with toInt() before it is stored, and it stays
                // unset when the payload has none.
                payload.participantsCount?.let { participantsCount = it.toInt() }

                payload.overlaySessionId?.let { overlaySessionId = it }

                trackTimestamp = payload.timeInMillis.toTimestamp()
                screenOrientation = payload.screenOrientation.toRequest()
            }.build()
            addData(item)
        }.build()

        return runCatching {
            grpcService.managedChannel.unaryRpc(
                method = StatisticsGrpc.getSessionHearbeatSendMethod(),
                request = request
            )
        }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
    }

    /**
     * Conversation, call, invitation and wave payloads have a non-optional user id, which is
     * copied directly without the null check the other event types use. Conversations also require
     * a topic id and topic type.
     */
    private suspend fun sendConversationEvent(payload: AnalyticsEventPayload.Conversation): Result<SendConversationsResponse> {
        val request = SendConversationsRequest.newBuilder().apply {
            val item = SendConversationsRequest.CreateRequestData.newBuilder().apply {
                sessionId = analyticsSessionId
                eventId = payload.eventId
                topicId = payload.topicId
                topicType = payload.topicType.toRequest()
                // The numeric id and its toString form are written together so that userId and
                // userIdStr match, as in the optional branches elsewhere.
                userId = payload.userId
                userIdStr = payload.userId.toString()
                category = payload.category.toRequest()
                kind = payload.kind.toRequest()

                // Participant count and overlay session are the only optional fields in a
                // conversation record.
                payload.participantsCount?.let { participantsCount = it.toInt() }
                payload.overlaySessionId?.let { overlaySessionId = it }

                trackTimestamp = payload.timeInMillis.toTimestamp()
                screenOrientation = payload.screenOrientation.toRequest()
            }.build()
            addData(item)
        }.build()

        return runCatching {
            grpcService.managedChannel.unaryRpc(
                method = StatisticsGrpc.getConversationsSendMethod(),
                request = request
            )
        }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
    }

    /**
     * Call records fill the same fields as conversation records, in the same required and optional
     * split, but are sent through the calls RPC.
     */
    private suspend fun sendCallEvent(payload: AnalyticsEventPayload.Call): Result<SendCallsResponse> {
        val request = SendCallsRequest.newBuilder().apply {
            val item = SendCallsRequest.CreateRequestData.newBuilder().apply {
                sessionId = analyticsSessionId
                eventId = payload.eventId

                userId = payload.userId
                userIdStr = payload.userId.toString()

                topicId = payload.topicId
                topicType = payload.topicType.toRequest()

                category = payload.category.toRequest()
                kind = payload.kind.toRequest()

                payload.participantsCount?.let { participantsCount = it.toInt() }
                payload.overlaySessionId?.let { overlaySessionId = it }

                trackTimestamp = payload.timeInMillis.toTimestamp()
                screenOrientation = payload.screenOrientation.toRequest()
            }.build()
            addData(item)
        }.build()

        return runCatching {
            grpcService.managedChannel.unaryRpc(
                method = StatisticsGrpc.getCallsSendMethod(),
                request = request
            )
        }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
    }

    /**
     * Invitation records have no topic of their own. The topic is derived from an optional link
     * id, and the optional from value records the invitation's origin.
     */
    private suspend fun sendInvitationEvent(payload: AnalyticsEventPayload.Invitation): Result<SendInvitationsResponse> {
        val request = SendInvitationsRequest.newBuilder().apply {
            val item = SendInvitationsRequest.CreateRequestData.newBuilder().apply {
                sessionId = analyticsSessionId
                eventId = payload.eventId

                userId = payload.userId
                userIdStr = payload.userId.toString()

                category = payload.category.toRequest()
                kind = payload.kind.toRequest()
                // A present linkId becomes topicId and forces topicType to TOPIC_TYPE_LINK.
                // Without a link id, both stay at their proto defaults.
                payload.linkId?.let {
                    topicId = it
                    topicType = TopicType.TOPIC_TYPE_LINK
                }

                payload.overlaySessionId?.let { overlaySessionId = it }

                // from is mapped through toRequest only when the payload carries it.
                payload.from?.let { from = it.toRequest() }

                trackTimestamp = payload.timeInMillis.toTimestamp()
                screenOrientation = payload.screenOrientation.toRequest()
            }.build()
            addData(item)
        }.build()

        return runCatching {
            grpcService.managedChannel.unaryRpc(
                method = StatisticsGrpc.getInvitationsSendMethod(),
                request = request
            )
        }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
    }

    /**
     * Wave records hold the required user, category and kind plus an optional overlay session,
     * with no topic fields.
     */
    private suspend fun sendWaveEvent(payload: AnalyticsEventPayload.Wave): Result<SendWavesResponse> {
        val request = SendWavesRequest.newBuilder().apply {
            val item = SendWavesRequest.CreateRequestData.newBuilder().apply {
                sessionId = analyticsSessionId
                eventId = payload.eventId

                userId = payload.userId
                userIdStr = payload.userId.toString()

                category = payload.category.toRequest()
                kind = payload.kind.toRequest()

                payload.overlaySessionId?.let { overlaySessionId = it }

                trackTimestamp = payload.timeInMillis.toTimestamp()
                screenOrientation = payload.screenOrientation.toRequest()
            }.build()
            addData(item)
        }.build()

        return runCatching {
            grpcService.managedChannel.unaryRpc(
                method = StatisticsGrpc.getWavesSendMethod(),
                request = request
            )
        }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
    }

    /**
     * Notification records carry four enum fields: category, kind, notificationType taken from
     * payload.type, and notificationKind. The user and the topic are both optional.
     */
    private suspend fun sendNotificationEvent(payload: AnalyticsEventPayload.Notification): Result<SendNotificationResponse> {
        val request = SendNotificationRequest.newBuilder().apply {
            val item = SendNotificationRequest.CreateRequestData.newBuilder().apply {
                sessionId = analyticsSessionId
                eventId = payload.eventId

                payload.userId?.let {
                    val longValue = it.toLong()
                    userId = longValue
                    userIdStr = longValue.toString()
                }
                // topicId and topicType are checked separately, so a record can end up with only
                // one of them set.
                payload.topicId?.let { topicId = it }
                payload.topicType?.let { topicType = it.toRequest() }

                category = payload.category.toRequest()
                kind = payload.kind.toRequest()
                notificationType = payload.type.toRequest()
                notificationKind = payload.notificationKind.toRequest()

                payload.overlaySessionId?.let { overlaySessionId = it }

                trackTimestamp = payload.timeInMillis.toTimestamp()
                screenOrientation = payload.screenOrientation.toRequest()
            }.build()
            addData(item)
        }.build()

        return runCatching {
            grpcService.managedChannel.unaryRpc(
                method = StatisticsGrpc.getNotificationsSendMethod(),
                request = request
            )
        }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
    }

    /**
     * Poll records extend the topic fields with an optional topic sub type and add a required
     * pollOpenedFrom value taken from payload.pollSource.
     */
    private suspend fun sendPollEvent(payload: AnalyticsEventPayload.Poll): Result<SendPollsResponse> {
        val request = SendPollsRequest.newBuilder().apply {
            val item = SendPollsRequest.CreateRequestData.newBuilder().apply {
                sessionId = analyticsSessionId
                eventId = payload.eventId

                payload.userId?.let {
                    val longValue = it.toLong()
                    userId = longValue
                    userIdStr = longValue.toString()
                }

                payload.topicId?.let { topicId = it }
                payload.topicType?.let { topicType = it.toRequest() }
                // topicSubType is set independently of topicId and topicType, each only when
                // non-null.
                payload.topicSubType?.let { topicSubType = it.toRequest() }

                category = payload.category.toRequest()
                kind = payload.kind.toRequest()

                payload.overlaySessionId?.let { overlaySessionId = it }

                trackTimestamp = payload.timeInMillis.toTimestamp()
                screenOrientation = payload.screenOrientation.toRequest()

                // pollSource has no null check, so every poll record states where the poll was
                // opened from.
                pollOpenedFrom = payload.pollSource.toRequest()
            }.build()
            addData(item)
        }.build()

        return runCatching {
            grpcService.managedChannel.unaryRpc(
                method = StatisticsGrpc.getPollsSendMethod(),
                request = request
            )
        }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
    }

    /**
     * Splits epoch milliseconds into whole seconds and the leftover nanoseconds. For 12345 ms,
     * 12345 / 1000 gives 12 seconds, and (12345 % 1000) * 1000000 gives 345000000 nanos. For
     * non-negative input the nanos product is at most 999 * 1000000, which fits in an Int before
     * toInt().
     */
    private fun Long.toTimestamp(): Timestamp {
        return Timestamp.newBuilder().setSeconds(this / 1000)//epoch seconds
            .setNanos(((this % 1000) * 1000000).toInt())//nanoseconds
            .build()
    }
}
