/*
 * Declares the SDK's analytics tracking contract: a connect and disconnect pair taking an
 * AnalyticsVersion, a network status hook, and one trigger method per event family, covering
 * launch, session heartbeat, interaction, permission, conversation, call, invitation, wave,
 * notification and poll. Every trigger is a plain, non-suspending call that returns Unit, so
 * callers report an event without awaiting a result. Default arguments let callers pass only the
 * context they have; omitted optional fields arrive as null, except the interaction action type,
 * which defaults to a tap.
 */
package io.melsator.sdk.repository.analytics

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

/**
 * Internal to the module, so only SDK code can call or implement it.
 */
internal interface AnalyticsRepo {
    /**
     * Takes the AnalyticsVersion as its only input; the contract has no return value or failure
     * signal, so callers cannot learn here whether connecting worked.
     */
    fun connect(version: AnalyticsVersion)
    fun disconnect()

    /*-> Connection status*/
    fun onNetworkConnectionChanged(hasNetworkConnection: Boolean)

    /*-> Launch events*/
    fun triggerLaunchButtonInitEvent()
    fun triggerLaunchButtonTappedEvent()

    /*-> Session Overlay */
    fun triggerSessionHeartbeat(
        topicId: String? = null,
        topicType: TopicType? = null,
        category: CommonCategory? = null,
        overlaySessionId: String? = null,
        participantsCount: Int? = null,
    )

    /*-> Analytics - Interaction event */
    fun triggerInteractionEvent(
        actionType: InteractionActionType = InteractionActionType.TAP,
        category: CommonCategory? = null,
        topicId: String? = null,
        topicType: TopicType? = null,
        parentTopicId: String? = null,
        parentTopicType: TopicType? = null
    )

    /*-> Video session */
    fun triggerPermissionEvent(permission: PermissionType, kind: CommonKind)
    /**
     * Requires topicId and topicType; participantsCount and category may be omitted and then
     * default to null.
     */
    fun triggerConversationEvent(
        topicId: String,
        topicType: TopicType,
        kind: CommonKind,
        participantsCount: Int? = null,
        category: CommonCategory? = null
    )
    /**
     * Same parameters and defaults as triggerConversationEvent, so a call site can switch between
     * the two without reshaping its arguments.
     */
    fun triggerCallEvent(
        topicId: String,
        topicType: TopicType,
        kind: CommonKind,
        participantsCount: Int? = null,
        category: CommonCategory? = null
    )

    /*-> Invitation */
    fun triggerInvitationEvent(
        kind: CommonKind,
        linkId: String?,
        eventId: String? = null,
        category: InvitationCategory? = null,
        from: InvitationFrom? = null
    )

    /*-> Wave */
    fun triggerWaveEvent(
        kind: CommonKind,
        eventId: String,
        category: WaveCategory? = null
    )

    /*-> Notification */
    fun triggerNotificationEvent(
        type: AnalyticNotificationType,
        kind: NotificationKind,
        commonKind: CommonKind,
        category: CommonCategory? = null,
        topicId: String? = null,
        topicType: TopicType? = null
    )

    /*-> Poll */
    fun triggerPollEvent(
        topicId: String,
        topicType: TopicType,
        commonKind: CommonKind,
        eventId: Long? = null,
        category: CommonCategory? = null,
        pollSource: PollSource? = null,
        topicSubType: TopicSubType? = null
    )
}
