/*
 * Runs the games invite welcome screen. init records the accepted invitation and, for logged-in
 * users, syncs the inviter contact. Passing the screen emits one navigation event, chosen by login
 * and onboarding state. The passed flag ties passWelcomeScreen to checkPassed, which either
 * resumes a pass once the user has logged in or clears it.
 */
package io.melsator.sdk.games.invite

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.session.Session
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.games.question.State
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.InvitationCategory
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.games.GamesRepo
import io.melsator.sdk.usecases.InviteUseCase
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class GamesInviteViewModel(
    private val gamesRepo: GamesRepo,
    private val inviteUseCase: InviteUseCase,
    private val session: Session,
    private val analyticsRepo: AnalyticsRepo,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRViewModel<State>(State(), dispatcherProvider), AnalyticsRepo by analyticsRepo {
    /**
     * Set by the first pass; checkPassed reads or clears it.
     */
    private val passed = AtomicBoolean(false)

    val primaryColor: Flow<Int> = gamesRepo.gamesOverlaySettings
        .map { it?.onboarding?.primaryColor }
        .filterNotNull()

    private suspend fun passWelcome() {
        val nextEvent = when {
            !session.isLoggedIn() -> NavigateToAuth
            // A null result counts as not accessible, so the user goes to games.
            gamesRepo.isOnboardingAccessible() == true -> NavigateToOnboarding
            else -> NavigateToGames
        }
        _viewEvents.send(nextEvent)
    }

    private fun syncInvitingTinodeContact(inviteData: SLRInviteData) {
        // Skipped when the inviter has no Tinode user id.
        inviteData.user.tinodeUserId?.let { inviteUseCase.syncInvitingTinodeContact(it) }
    }

    fun checkPassed(inviteData: SLRInviteData) {
        val isLoggedIn = session.isLoggedIn()
        // Acts only after a pass; a logged-out user gets the flag cleared so the screen can be
        // passed again.
        if (passed.get()) {
            when {
                isLoggedIn -> viewModelScope.launch {
                    syncInvitingTinodeContact(inviteData)
                    passWelcome()
                }
                else -> passed.set(false)
            }
        }
    }

    fun init(inviteData: SLRInviteData) {
        analyticsRepo.triggerInvitationEvent(
            CommonKind.INVITATION_ACCEPTED,
            inviteData.linkId,
            inviteData.eventId,
            InvitationCategory.GAMES
        )
        if (session.isLoggedIn()) {
            syncInvitingTinodeContact(inviteData)
        }
    }

    fun passWelcomeScreen() {
        // Repeated calls return early, so only one interaction event and navigation are sent per
        // pass.
        if (passed.getAndSet(true)) {
            return
        }
        analyticsRepo.triggerInteractionEvent()
        viewModelScope.launch {
            passWelcome()
        }
    }
}
