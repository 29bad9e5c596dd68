package io.melsator.sdk.repository.games

import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.model.sdksettings.StreamData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** Collector for stream data in subscribe; restarts the question watch for each stream. */
internal class SubscribeStreamCollector(
    private val job: Ref.ObjectRef<Job?>,
    private val repo: GamesRepoImpl,
    private val scope: CoroutineScope,
) : FlowCollector<StreamData?> {

    override suspend fun emit(data: StreamData?) {
        // Cancel the previous stream's question watch first, so two watches never run at once for
        // different events.
        job.element?.cancel()
        repo.eventId = data?.id

        repo._gamesOverlaySettings.value = data
            ?.overlays
            ?.find { it.type == SdkOverlayUIType.Leaderboard }
            ?.settings
            ?.games

        // A null stream or a stream without id clears repo state and starts no new watch; the old
        // one is already cancelled.
        val eventId = repo.eventId ?: run {
            repo.clearInternal()
            return
        }
        repo.isOnboardingDisplayed = false
        repo.fetchGamesSettings()
        // The job is kept in the shared ref so the next emission can cancel it.
        job.element = scope.launch {
            repo.subscribe(eventId)
            // then the games' state (its onboarding), the active question and the heartbeat
            SubscribeAfterDelay(repo, eventId)()
        }
    }
}
