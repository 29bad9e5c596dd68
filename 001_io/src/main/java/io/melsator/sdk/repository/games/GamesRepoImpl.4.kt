package io.melsator.sdk.repository.games

import androidx.compose.ui.text.font.FontFamily
import com.melsator.interactive.common.Pagination
import com.melsator.interactive.feed.FeedGrpc
import com.melsator.interactive.feed.GetQuestionRequest
import com.melsator.interactive.leaderboard.LeaderboardGrpc
import com.melsator.interactive.leaderboard.ListRequest
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.extensions.parseColor
import io.melsator.common.session.Session
import io.melsator.sdk.model.games.GamesSettings
import io.melsator.sdk.model.games.LeaderboardLeader
import io.melsator.sdk.model.games.Question
import io.melsator.sdk.model.games.QuestionAppearance
import io.melsator.sdk.model.games.toDomain
import io.melsator.sdk.model.games.toLeader
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

internal class GamesRepoImpl(
    private val grpcService: GrpcService,
    private val session: Session,
    private val tinodeRepo: TinodeContactRepo,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
) : GamesRepo {

    /**
     * Volatile because it is read on the io dispatcher while it may be set from another thread.
     */
    @Volatile
    private var eventId: Long? = null

    private val _gamesSettings = MutableStateFlow<GamesSettings?>(null)

    private suspend fun loadQuestion(questionId: String): Question? {
        return withContext(dispatcherProvider.io) {
            // Failures, including a missing event id, come back as null rather than an exception.
            runCatching {
                // The event id is read once into a local so the volatile field cannot change
                // between the check and its use.
                val eventId: Long = eventId ?: throw RuntimeException("Invalid eventId.")
                unaryRpc(
                    grpcService.managedChannel,
                    FeedGrpc.getGetQuestionMethod(),
                    GetQuestionRequest.newBuilder()
                        .setId(questionId)
                        .build()
                )
                    .data.attributes.toDomain(eventId)
            }.getOrNull()
        }
    }

    /**
     * A question whose appearance is marked default gets the built-in style; the vote colour comes
     * from the current games settings, or the fixed fallback while none are loaded.
     */
    private fun Question.addDefaults(): Question {
        return copy(
            appearance = if (appearance.isDefault) defaultQuestionAppearance else appearance,
            notification = notification?.copy(
                userVoteColor = _gamesSettings.value?.notificationColor
                    ?: "#1589EE".parseColor(),
            ),
        )
    }

    /**
     * Built lazily and once, so every defaulted question shares the same instance.
     */
    private val defaultQuestionAppearance: QuestionAppearance by lazy {
        QuestionAppearance(
            font = QuestionAppearance.QuestionAppearanceFont(
                questionText = FontFamily.Default,
                answerText = FontFamily.Default,
            ),
            common = QuestionAppearance.QuestionAppearanceCommon(
                borderColor = "#000000".parseColor(),
                backgroundColor = "#FFFFFF".parseColor(),
                simpleText = "#000000".parseColor(),
                fontSize = 15,
            ),
            mcProgressbar = QuestionAppearance.QuestionAppearanceMcProgressbar(
                progressColor = "#DCE7F8".parseColor(),
            ),
            mcOptions = QuestionAppearance.QuestionAppearanceMcOptions(
                borderRadius = 12,
                optionHeight = 58,
                borderColor = "#000000".parseColor(),
                selectedBorderColor = "#3D6EC1".parseColor(),
                backgroundColor = null,
                simpleText = "#000000".parseColor(),
            ),
            tfButtons = QuestionAppearance.QuestionAppearanceTfButtons(
                trueBackgroundColor = "#4DB000".parseColor(),
                trueBorderColor = "#000000".parseColor(),
                trueTextColor = "#000000".parseColor(),
                falseBackgroundColor = "#FF0000".parseColor(),
                falseBorderColor = "#000000".parseColor(),
                falseTextColor = "#000000".parseColor(),
                selectedBorderColor = "#3D6EC1".parseColor(),
            ),
        )
    }

    private fun saveAnsweredQuestionId(questionId: String) {
        // Appends without checking, so answering the same id twice stores it twice; membership
        // checks still work.
        session.answeredQuestionsIds = session.answeredQuestionsIds + listOf(questionId)
    }

    private fun isQuestionAnswered(questionId: String) : Boolean {
        return session.answeredQuestionsIds.contains(questionId)
    }

    private suspend fun loadFriends(): List<String> {
        // Without a chat server connection there are no friends, so the caller gets an empty list.
        if (!session.canConnectToTinodeServer()) {
            return emptyList()
        }
        val contacts = tinodeRepo.fetchContacts()
        // The current user is dropped from their own contacts, and contacts without an external id
        // are skipped.
        return contacts.filter { it.chatUserId != session.tinodeUserId }.mapNotNull { it.externalId }
    }

    private suspend fun loadLeaders(
        page: Int,
        pageSize: Int,
        needEmptyLeader: Boolean,
        friendsIds: List<String>?,
    ): List<LeaderboardLeader> = withContext(dispatcherProvider.io) {
        // Any failure, including a missing eventId or a failed call, yields an empty list instead
        // of throwing.
        runCatching {
            val eventId: Long = eventId ?: throw RuntimeException("Invalid eventId.")
            val listRequest = ListRequest.newBuilder()
                .setEventId(eventId)
            // A null or empty friends list sends no user filter, so the request covers the whole
            // event.
            if (!friendsIds.isNullOrEmpty()) {
                listRequest.addAllUsersIds(friendsIds)
            }
            listRequest.setPagination(
                Pagination.getDefaultInstance().toBuilder().setPage(page)
                    .setPageSize(pageSize)
            )
            val loaded = unaryRpc(
                grpcService.managedChannel,
                LeaderboardGrpc.getListMethod(),
                listRequest.build()
            )

            val topLeaders =
                loaded.dataList.map { it.attributes.toLeader(session.user) }

            // Positions are 1-based across pages: page 2 with pageSize 20 numbers its first row
            // 2*20+1 = 41, so page must be zero-based.
            val lastElements = topLeaders.mapIndexed { index, item ->
                item.copy(
                    position = index + 1 + page * pageSize
                )
            }.toMutableList()

            // Extra rows are added only on the first page, so later pages return exactly what the
            // server sent.
            if (page == 0) {
                // With no leaders at all, the current user is shown alone as an invisible
                // first-place row; if there is no user, the list stays empty.
                if (topLeaders.isEmpty()) {
                    session.user?.let { user ->
                        lastElements.add(
                            LeaderboardLeader(
                                id = user.id,
                                avatarUrl = user.avatar,
                                name = user.name,
                                position = 1,
                                isInvisible = true,
                            )
                        )
                    }
                }
                if (needEmptyLeader) {
                    // placeholder row, placed right after the first ten leaders when there are more
                    val emptyLeader = LeaderboardLeader(id = "", isEmpty = true)
                    // Index 10 is only valid when at least ten rows exist; with more than ten
                    // leaders the placeholder becomes the eleventh row, otherwise it is appended
                    // at the end.
                    if (topLeaders.size > 10) {
                        lastElements.add(10, emptyLeader)
                    } else {
                        lastElements.add(emptyLeader)
                    }
                }
            }
            lastElements
        }.getOrNull() ?: emptyList()
    }
}
