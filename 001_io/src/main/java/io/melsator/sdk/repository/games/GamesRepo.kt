/*
 * Declares the internal contract for game data: three nullable StateFlows expose the current
 * score, game settings and overlay settings, and suspend methods fetch questions, submit answers
 * and return vote and paged leaderboard or history streams wrapped in Result. Other members handle
 * onboarding, per-event game counters, promotion, factoids and question open or dismiss tracking.
 */
package io.melsator.sdk.repository.games

import androidx.paging.PagingData
import io.melsator.sdk.model.games.Factoid
import io.melsator.sdk.model.games.GamesScore
import io.melsator.sdk.model.games.GamesSettings
import io.melsator.sdk.model.games.HistoryItem
import io.melsator.sdk.model.games.LeaderboardHomeScore
import io.melsator.sdk.model.games.LeaderboardLeader
import io.melsator.sdk.model.games.Question
import io.melsator.sdk.model.games.QuestionAnswer
import io.melsator.sdk.model.sdksettings.GamesOverlaySettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal interface GamesRepo {
    val gamesScore: StateFlow<GamesScore?>
    val gamesSettings: StateFlow<GamesSettings?>
    val gamesOverlaySettings: StateFlow<GamesOverlaySettings?>
    fun clear()
    fun subscribe()
    fun onConnectionStateChanged(connected: Boolean)
    /**
     * Callers that omit extended get the non-extended request, since it defaults to false.
     */
    suspend fun getQuestion(questionId: String, extended: Boolean = false): Question?
    fun observeQuestion(questionId: String): Flow<Question?>
    fun isOnboardingPassed(): Boolean
    /**
     * Unlike isOnboardingPassed, this suspends and returns a nullable Boolean, so callers must
     * handle a third, null outcome.
     */
    suspend fun isOnboardingAccessible(): Boolean?
    fun shouldClose(questionId: String? = null): Flow<Boolean>
    suspend fun passOnboarding(): Result<Unit>
    fun dismiss(questionId: String)
    /**
     * Both isRight and updatePoints are nullable, so a submission may carry no correctness or
     * point change.
     */
    suspend fun submit(questionId: String, answerId: String, isRight: Boolean?, updatePoints: Int?): Result<Unit>
    /**
     * The outer Result reports failure to set up the stream; only on success does the inner Flow
     * emit answer lists.
     */
    suspend fun subscribeVotes(questionId: String): Result<Flow<List<QuestionAnswer>>>
    suspend fun getLeaderboardSummary(userId: String? = null): Result<LeaderboardHomeScore>
    suspend fun getLeaderboard(): Result<Flow<PagingData<LeaderboardLeader>>>
    suspend fun getHistory(): Result<Flow<PagingData<HistoryItem>>>
    fun increaseGameCounterForEvent(sourceUniqueId: String): Int
    fun getCounterForEvent(eventId: Long?): Int
    fun clearGameCounterForEvent()
    fun clearGamesScorePlusPoints()
    fun onOpenQuestion(sourceUniqueId: String)
    fun observePromotion(): Flow<Question>
    fun markQuestionOpened(id: String)
    /**
     * This returns a MutableStateFlow, so any caller can write the pair as well as read it.
     */
    fun getFactoidStateFlow(): MutableStateFlow<Pair<String, Factoid>?>
    fun addShowedQuestionId(id: String)
    /**
     * Keeps the question screen's vote percentages and closed flag on the cached question, so a
     * reopened question shows them without a reload.
     */
    fun saveAnswersToQuestionsDB(newState: io.melsator.sdk.games.question.State)
}
