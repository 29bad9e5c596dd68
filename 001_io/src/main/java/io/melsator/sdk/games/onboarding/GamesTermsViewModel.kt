/*
 * A view model that starts from an empty State, captures the onboarding part of the games overlay
 * settings once at construction, and also implements AnalyticsRepo. Each analytics override hands
 * its arguments, unchanged and in the same order, to the injected analyticsRepo and returns its
 * result. Code holding this view model can therefore log analytics events without a separate
 * repository reference.
 */
package io.melsator.sdk.games.onboarding

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLRViewModel
import io.melsator.sdk.games.question.State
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
import io.melsator.sdk.model.sdksettings.GamesOverlaySettings
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.games.GamesRepo

/**
 * State() is the initial state given to SLRViewModel. Because every AnalyticsRepo member is pure
 * delegation, connection handling and event delivery behave exactly as analyticsRepo does.
 */
internal class GamesTermsViewModel(
    private val gamesRepo: GamesRepo,
    private val analyticsRepo: AnalyticsRepo,
    dispatcherProvider: SLRCoroutineDispatcherProvider
) : SLRViewModel<State>(State(), dispatcherProvider), AnalyticsRepo {

    /**
     * Read once when the view model is built, so later changes to gamesOverlaySettings are not
     * reflected here. It is null when either the settings value or its onboarding is null.
     */
    val onboarding: GamesOverlaySettings.Onboarding? =
        gamesRepo.gamesOverlaySettings.value?.onboarding

    /**
     * connect and disconnect keep no state of their own here, so the order in which they are
     * called is left to the caller and to analyticsRepo.
     */
    override fun connect(version: AnalyticsVersion) = analyticsRepo.connect(version)

    override fun disconnect() = analyticsRepo.disconnect()

    override fun onNetworkConnectionChanged(hasNetworkConnection: Boolean) =
        analyticsRepo.onNetworkConnectionChanged(hasNetworkConnection)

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
     * Several parameters are nullable String or TopicType. Swapping two of them while editing
     * would still compile, so keep the forwarded order matching the declared order.
     */
    override fun triggerInteractionEvent(
        actionType: InteractionActionType,
        category: CommonCategory?,
        topicId: String?,
        topicType: TopicType?,
        parentTopicId: String?,
        parentTopicType: TopicType?
    ) = analyticsRepo.triggerInteractionEvent(actionType, category, topicId, topicType, parentTopicId, parentTopicType)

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
     * eventId is a Long? here, while the invitation and wave events take a String. Values pass
     * through without conversion.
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
     * All five parameters are nullable and are forwarded as given, so a null overlaySessionId or
     * participantsCount reaches analyticsRepo as null.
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
