/*
 * Handles the screen where a user saves a display name or a public name, and forwards analytics
 * calls to the injected repository. setUserName and setPublicUserName guard on State.isLoading,
 * call AuthRepo inside viewModelScope, then either store an inline error in State.nameError or
 * send an SLRShowError event. On success they send OnNameSaved through _viewEvents. setUserName
 * also records in Session whether an anonymous user's rename succeeded. hideNameError clears the
 * inline error, and isMinNameLengthValid is a local length check that makes no repository call.
 */
package io.melsator.sdk.auth

import android.content.Context
import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.session.Session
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
import io.melsator.sdk.model.auth.UpdateUserException
import io.melsator.sdk.model.sdksettings.AnalyticsVersion
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.auth.AuthRepo
import kotlinx.coroutines.launch

/**
 * The class implements AnalyticsRepo itself, so code holding it as an AnalyticsRepo reaches the
 * injected analyticsRepo through these overrides.
 */
internal class UserNameViewModel internal constructor(val coroutineDispatcherProvider: SLRCoroutineDispatcherProvider,
        private val analyticsRepo: AnalyticsRepo, private val session: Session, private val authRepo: AuthRepo, private val context: Context) : SLRViewModel<State>(State(),
        coroutineDispatcherProvider),
    AnalyticsRepo {
    /**
     * Holds the localized message from an UpdateUserException. Only a failed save sets it, and
     * only hideNameError clears it explicitly.
     */
    val nameError = stateSlice { it.nameError }

    /**
     * From here through triggerWaveEvent, every override passes its arguments to analyticsRepo in
     * the same order and returns its result, with no logic of its own.
     */
    override fun connect(version: AnalyticsVersion) = analyticsRepo.connect(version)

    override fun disconnect() = analyticsRepo.disconnect()

    override fun onNetworkConnectionChanged(
            hasNetworkConnection: Boolean,
    ) = analyticsRepo.onNetworkConnectionChanged(hasNetworkConnection)

    override fun triggerCallEvent(
            topicId: String,
            topicType: TopicType,
            kind: CommonKind,
            participantsCount: Int?,
            category: CommonCategory?,
    ) = analyticsRepo.triggerCallEvent(topicId, 
            topicType, 
            kind, 
            participantsCount, 
            category)

    override fun triggerConversationEvent(
            topicId: String,
            topicType: TopicType,
            kind: CommonKind,
            participantsCount: Int?,
            category: CommonCategory?,
    ) = analyticsRepo.triggerConversationEvent(topicId, 
            topicType, 
            kind, 
            participantsCount, 
            category)

    override fun triggerInteractionEvent(
            actionType: InteractionActionType,
            category: CommonCategory?,
            topicId: String?,
            topicType: TopicType?,
            parentTopicId: String?,
            parentTopicType: TopicType?,
    ) = analyticsRepo.triggerInteractionEvent(actionType, 
            category, 
            topicId, 
            topicType, 
            parentTopicId, 
            parentTopicType)

    override fun triggerInvitationEvent(
            kind: CommonKind,
            linkId: String?,
            eventId: String?,
            category: InvitationCategory?,
            from: InvitationFrom?,
    ) = analyticsRepo.triggerInvitationEvent(kind, 
            linkId, 
            eventId, 
            category, 
            from)

    override fun triggerLaunchButtonInitEvent() = analyticsRepo.triggerLaunchButtonInitEvent()

    override fun triggerLaunchButtonTappedEvent() = analyticsRepo.triggerLaunchButtonTappedEvent()

    override fun triggerNotificationEvent(
            type: AnalyticNotificationType,
            kind: NotificationKind,
            commonKind: CommonKind,
            category: CommonCategory?,
            topicId: String?,
            topicType: TopicType?,
    ) = analyticsRepo.triggerNotificationEvent(type, 
            kind, 
            commonKind, 
            category, 
            topicId, 
            topicType)

    override fun triggerPermissionEvent(permission: PermissionType, kind: CommonKind) =
            analyticsRepo.triggerPermissionEvent(permission, kind)

    override fun triggerPollEvent(
            topicId: String,
            topicType: TopicType,
            commonKind: CommonKind,
            eventId: Long?,
            category: CommonCategory?,
            pollSource: PollSource?,
            topicSubType: TopicSubType?,
    ) = analyticsRepo.triggerPollEvent(topicId, 
            topicType, 
            commonKind, 
            eventId, 
            category, 
            pollSource, 
            topicSubType)

    override fun triggerSessionHeartbeat(
            topicId: String?,
            topicType: TopicType?,
            category: CommonCategory?,
            overlaySessionId: String?,
            participantsCount: Int?,
    ) = analyticsRepo.triggerSessionHeartbeat(topicId, 
            topicType, 
            category, 
            overlaySessionId, 
            participantsCount)

    override fun triggerWaveEvent(
            kind: CommonKind,
            eventId: String,
            category: WaveCategory?,
    ) = analyticsRepo.triggerWaveEvent(kind, 
            eventId, 
            category)

    /**
     * Ignores the call while a save is running. Because isLoading is set before the coroutine
     * starts, a second tap in the same frame also returns early.
     */
    fun setUserName(name: String?) {
        val state = currentState
        if (state.isLoading) return
        updateState(true) { copy(isLoading = true) }
        viewModelScope.launch {
            // the session tracks whether an anonymous user has renamed themselves
            val anonymous = session.user?.isAnonymous == true
            // A null name reaches the repository as the text "null", since Kotlin's toString on a
            // null reference returns that string. Any exception thrown by the call is captured in
            // result and is not rethrown.
            val result = runCatching { authRepo.updateUserName(name.toString()) }
            result.onFailure { error ->
                val errorMessage = if (error is UpdateUserException) {
                    error.getMessage(context)
                } else {
                    _viewEvents.trySend(SLRShowError(error.toErrorMessage()))
                    null
                }
                updateState(true) {
                    copy(isLoading = false, nameError = errorMessage)
                }
                // If a rename by an anonymous user fails, the session flag is reset to false.
                if (anonymous) {
                    session.isAnonymousUserNameChanged = false
                }
            }

            // Success is checked separately from onFailure, so exactly one of the two branches
            // runs for each result.
            if (result.isSuccess) {
                updateState(true) { copy(isLoading = false) }
                // Set only for anonymous users. A named user's successful save leaves the session
                // flag untouched.
                if (anonymous) session.isAnonymousUserNameChanged = true
                _viewEvents.trySend(OnNameSaved)
            }
        }
    }

    /**
     * Follows the same guard, error and success flow as setUserName, but calls
     * updatePublicUserName and never touches the session.
     */
    fun setPublicUserName(name: String?) {
        val state = currentState
        if (state.isLoading) return
        updateState(true) { copy(isLoading = true) }
        viewModelScope.launch {
            val result = runCatching { authRepo.updatePublicUserName(name.toString()) }
            result.onFailure { error ->
                val errorMessage = if (error is UpdateUserException) {
                    error.getMessage(context)
                } else {
                    // Non-UpdateUserException failures surface through the event channel instead
                    // of the name field.
                    _viewEvents.trySend(SLRShowError(error.toErrorMessage()))
                    null
                }
                updateState(true) {
                    copy(isLoading = false, nameError = errorMessage)
                }
            }

            if (result.isSuccess) {
                updateState(true) { copy(isLoading = false) }
                _viewEvents.trySend(OnNameSaved)
            }
        }
    }

    /**
     * Clears only the inline error. isLoading keeps its current value.
     */
    fun hideNameError() {
        updateState(true) { copy(nameError = null) }
    }

    fun isMinNameLengthValid(name: String?): Boolean {
        // Counts UTF-16 characters through String.length. For example, null gives false, "ab"
        // gives false, and "abc" gives true.
        return name?.let { it.length >= 3 } ?: false
    }
}
