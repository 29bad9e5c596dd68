package io.melsator.sdk.repository.games

import com.melsator.interactive.feed.SubscriptionResponse
import io.melsator.sdk.model.games.GamesSettings
import io.melsator.sdk.model.games.Question
import kotlinx.coroutines.flow.FlowCollector

/** Collector that processes each subscription response and emits mapped Question. */
internal class SubscriptionQuestionCollector(
    private val collector: FlowCollector<Question>,
    private val repo: GamesRepoImpl,
    private val eventId: Long,
) : FlowCollector<SubscriptionResponse> {

    override suspend fun emit(response: SubscriptionResponse) {
        // A null or empty question id marks an onboarding toggle rather than a real question.
        if (response.data.attributes.question.id.isNullOrEmpty()) {
            // Empty question means onboarding state (game on/off)
            val onBoardingEnabled = response.data.attributes.moderation.onboardingEnabled

            // If games settings are still null, they stay null; only the game on/off flag is
            // copied in.
            repo._gamesSettings.value = repo.gamesSettings.value?.copy(
                isActive = onBoardingEnabled,
            )
            repo.gameStateChanged(onBoardingEnabled)
        }
        // Processing and emitting still run after the onboarding branch, so an empty question also
        // goes downstream.
        val question = response.data.attributes.question
        val sdkQuestion = repo.processQuestion(question, eventId, "Sub")
        // A question that processing drops is not emitted.
        sdkQuestion?.let { collector.emit(it) }
    }
}
