/*
 * Adapts the analytics repository into an Android ViewModel: each AnalyticsRepo method is
 * implemented by forwarding its arguments, in the same order and unchanged, to the injected
 * analyticsRepo and returning that call's result. The class keeps no state of its own, so
 * connection state, event buffering and any threading belong to the repository. Callers can hold
 * it as either a ViewModel or an AnalyticsRepo.
 */
package io.melsator.common.mvi

import androidx.lifecycle.ViewModel
import io.melsator.sdk.model.analytics.AnalyticNotificationType
import io.melsator.sdk.model.analytics.CommonCategory
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.analytics.InvitationCategory
import io.melsator.sdk.model.analytics.InvitationFrom
import io.melsator.sdk.model.analytics.NotificationKind
import io.melsator.sdk.model.analytics.PermissionType
import io.melsator.sdk.model.analytics.PollSource
import io.melsator.sdk.model.analytics.TopicSubType
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.analytics.WaveCategory
import io.melsator.sdk.model.sdksettings.AnalyticsVersion
import io.melsator.sdk.repository.analytics.AnalyticsRepo

/**
 * The repository passed to the constructor is the single target of every call. onCleared is not
 * overridden, so clearing this ViewModel does not call disconnect, and the caller must pair
 * connect with disconnect.
 */
internal class DefaultViewModel(
    private val analyticsRepo: AnalyticsRepo
) : ViewModel(), AnalyticsRepo {

    /**
     * The version is passed straight through, so the caller chooses which analytics version to
     * connect with.
     */
    override fun connect(version: AnalyticsVersion) = analyticsRepo.connect(version)
    override fun disconnect() = analyticsRepo.disconnect()

    override fun onNetworkConnectionChanged(hasNetworkConnection: Boolean) =
        analyticsRepo.onNetworkConnectionChanged(hasNetworkConnection)

    /**
     * A null participantsCount or category is forwarded as null, with no defaults filled in here.
     */
    override fun triggerCallEvent(
        topicId: String,
        topicType: TopicType,
        kind: CommonKind,
        participantsCount: Int?,
        category: CommonCategory?
    ) = analyticsRepo.triggerCallEvent(topicId, topicType, kind, participantsCount, category)

    override fun triggerConversationEvent(
        topicId: String,
        topicType: TopicType,
        kind: CommonKind,
        participantsCount: Int?,
        category: CommonCategory?
    ) = analyticsRepo.triggerConversationEvent(topicId, topicType, kind, participantsCount, category)

    /**
     * Arguments keep their declared order, which keeps parentTopicId and parentTopicType apart
     * from topicId and topicType. Swapping these same-typed parameters would still compile but
     * would misfile the event.
     */
    override fun triggerInteractionEvent(
        actionType: InteractionActionType,
        category: CommonCategory?,
        topicId: String?,
        topicType: TopicType?,
        parentTopicId: String?,
        parentTopicType: TopicType?
    ) = analyticsRepo.triggerInteractionEvent(
        actionType,
        category,
        topicId,
        topicType,
        parentTopicId,
        parentTopicType
    )

    override fun triggerInvitationEvent(
        kind: CommonKind,
        linkId: String?,
        eventId: String?,
        category: InvitationCategory?,
        from: InvitationFrom?
    ) = analyticsRepo.triggerInvitationEvent(kind, linkId, eventId, category, from)

    override fun triggerLaunchButtonInitEvent() = analyticsRepo.triggerLaunchButtonInitEvent()
    override fun triggerLaunchButtonTappedEvent() = analyticsRepo.triggerLaunchButtonTappedEvent()

    override fun triggerNotificationEvent(
        type: AnalyticNotificationType,
        kind: NotificationKind,
        commonKind: CommonKind,
        category: CommonCategory?,
        topicId: String?,
        topicType: TopicType?
    ) = analyticsRepo.triggerNotificationEvent(type, kind, commonKind, category, topicId, topicType)

    override fun triggerPermissionEvent(permission: PermissionType, kind: CommonKind) =
        analyticsRepo.triggerPermissionEvent(permission, kind)

    /**
     * eventId is a Long here, while the invitation and wave events take a String eventId.
     */
    override fun triggerPollEvent(
        topicId: String,
        topicType: TopicType,
        commonKind: CommonKind,
        eventId: Long?,
        category: CommonCategory?,
        pollSource: PollSource?,
        topicSubType: TopicSubType?
    ) = analyticsRepo.triggerPollEvent(topicId, topicType, commonKind, eventId, category, pollSource, topicSubType)

    /**
     * Every heartbeat argument is nullable and is forwarded even when all of them are null.
     */
    override fun triggerSessionHeartbeat(
        topicId: String?,
        topicType: TopicType?,
        category: CommonCategory?,
        overlaySessionId: String?,
        participantsCount: Int?
    ) = analyticsRepo.triggerSessionHeartbeat(topicId, topicType, category, overlaySessionId, participantsCount)

    override fun triggerWaveEvent(kind: CommonKind, eventId: String, category: WaveCategory?) =
        analyticsRepo.triggerWaveEvent(kind, eventId, category)
}
