/*
 * Drives the games onboarding screen. loadSettings waits for the repository's overlay settings and
 * then emits OnboardingSettingsLoaded, after which the onboarding property can be read. share
 * builds an invite message and emits it as a view event. passOnboarding marks onboarding as
 * passed, logs a join event for every type but INVITE, and emits NavigateToGames. Analytics calls
 * are delegated to the injected AnalyticsRepo, so they can also be called on the ViewModel itself.
 */
package io.melsator.sdk.games.onboarding

import io.melsator.sdk.invitecontacts.ShareInviteMessage
import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLRShowLoading
import io.melsator.common.mvi.SLRViewModel
import io.melsator.sdk.games.question.State
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.InvitationCategory
import io.melsator.sdk.model.analytics.InvitationFrom
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.games.GamesRepo
import io.melsator.sdk.usecases.InviteTemplate
import io.melsator.sdk.usecases.InviteUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * IN_APP maps to TITLE_CARD and MENU to MENU; every other type, INVITE among them, maps to UNSET.
 */
internal fun GamesOnboardingType.toInvitationFrom(): InvitationFrom = when (this) {
    GamesOnboardingType.IN_APP -> InvitationFrom.TITLE_CARD
    GamesOnboardingType.MENU -> InvitationFrom.MENU
    else -> InvitationFrom.UNSET
}

internal class GamesOnboardingViewModel(
    private val gamesRepo: GamesRepo,
    private val inviteUseCase: InviteUseCase,
    private val analyticsRepo: AnalyticsRepo,
    dispatcherProvider: SLRCoroutineDispatcherProvider
) : SLRViewModel<State>(
    initialState = State(),
    dispatcherProvider = dispatcherProvider
), AnalyticsRepo by analyticsRepo {

    /**
     * Read once on first access and then cached, so reading it before loadSettings has emitted
     * OnboardingSettingsLoaded can leave it null for the ViewModel's lifetime.
     */
    val onboarding by lazy {
        gamesRepo.gamesOverlaySettings.value?.onboarding
    }

    fun loadSettings() {
        viewModelScope.launch {
            if (gamesRepo.gamesOverlaySettings.value == null) {
                _viewEvents.send(SLRShowLoading(true))
                // wait until the overlay settings have been delivered
                while (gamesRepo.gamesOverlaySettings.value == null) {
                    // Polls every 100 ms until a value appears, and the loading indicator stays
                    // shown for that whole time.
                    delay(100)
                }
                _viewEvents.send(SLRShowLoading(false))
            }
            _viewEvents.send(OnboardingSettingsLoaded)
        }
    }

    fun share(inviteTemplate: InviteTemplate) {
        viewModelScope.launch {
            val message = inviteUseCase.getInviteMessage(
                template = inviteTemplate,
                gamification = true,
            )
            consume(message) {
                _viewEvents.send(ShareInviteMessage(it))
            }
            // Sits outside the consume block, so this call does not depend on that block running.
            analyticsRepo.triggerInteractionEvent()
        }
    }

    fun passOnboarding(onboardingType: GamesOnboardingType) {
        viewModelScope.launch {
            consume(gamesRepo.passOnboarding()) {
                // INVITE entries skip the GAMES_JOINED event but still navigate to games.
                if (onboardingType != GamesOnboardingType.INVITE) {
                    triggerInvitationEvent(
                        kind = CommonKind.GAMES_JOINED,
                        linkId = null,
                        category = InvitationCategory.GAMES,
                        from = onboardingType.toInvitationFrom()
                    )
                }
                _viewEvents.send(NavigateToGames)
            }
        }
    }
}
