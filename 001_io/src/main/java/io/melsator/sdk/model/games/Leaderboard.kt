/*
 * Converts leaderboard and feed records from the interactive service into the SDK's display
 * models. toLeader and toHomeScore take the current user so that the row belonging to that user
 * shows the user's own name and avatar instead of the server copy; toLeader also stars that row.
 * The two toHistoryItem overloads turn a Question or a FeedItemAttributes into a HistoryItem
 * subtype chosen by question type, returning null for any other type.
 */
package io.melsator.sdk.model.games

import com.melsator.interactive.common.QuestionStatus
import com.melsator.interactive.feed.FeedItemAttributes
import com.melsator.interactive.leaderboard.LeaderboardItem
import com.melsator.interactive.leaderboard.LeaderboardSummaryItem

import io.melsator.common.views.video.toSLRVideo
import io.melsator.sdk.model.auth.User

internal fun LeaderboardItem.toLeader(currentUser: User?): LeaderboardLeader {
    val userId = userId
    // With no current user the comparison is against null, so isSelf is false and every value
    // comes from the leaderboard row.
    val isSelf = userId == currentUser?.id
    // For the current user: public name, else user name, else the leaderboard name (a missing value stays null)
    val name = if (userId == currentUser?.id)
        // The chain only falls through on empty strings: a publicName of "" with name "Ann" gives
        // "Ann", but a null publicName gives null without trying the others.
        currentUser?.let { user -> user.publicName?.ifEmpty { user.name?.ifEmpty { name } } }
    else
        name

    // For the current user the account avatar wins even when it is null.
    val avatar = if (userId == currentUser?.id) currentUser?.avatar else avatar

    return LeaderboardLeader(
        userId = userId,
        avatar = avatar,
        name = name,
        score = points,
        rank = rank
        , streak = streak
        , correct = correct
        , incorrect = incorrect
        , hasStar = isSelf
    )
}

internal fun LeaderboardSummaryItem.toHomeScore(currentUser: User?): LeaderboardHomeScore {
    val userId = summary.userId
    val isSelf = userId == currentUser?.id
    // For the current user: public name, else user name, else the summary name (a missing value stays null)
    val name = if (userId == currentUser?.id)
        currentUser?.let { user -> user.publicName?.ifEmpty { user.name?.ifEmpty { summary.name } } }
    else
        summary.name

    val avatar = if (userId == currentUser?.id) currentUser?.avatar else summary.avatar

    return LeaderboardHomeScore(
        userId = userId,
        avatar = avatar,
        name = name,
        streak = summary.streak ,
        correct = summary.correct,
        incorrect = summary.incorrect,
        points = summary.points,
        rank = summary.rank,
        prc = percentage.correct,
        deltaPrc = percentage.correct - percentage.average,
        friendsRank = summary.friendsRank,
        topPrc = summary.inTop
    )
}

internal fun Question.toHistoryItem(): HistoryItem? {
    return when (type) {
        QuestionType.TWEET -> HistoryItem.Tweet(
            id = id,
            title = notification?.title.orEmpty().trimEnd().toString(),
            tweet = notification?.tweetOptions?.tweet!!,
        )

        QuestionType.FACTOID -> HistoryItem.Insight(
            id = id,
            factoid = this.toFactoid()!!
        )

        // Items built from a Question are always marked DNP and open for voting, with no
        // resolution flag set.
        QuestionType.POLL, QuestionType.TRIVIA, QuestionType.PREDICTIONS -> HistoryItem.Question(
            id = id,
            text = subject.trimEnd().toString(),
            status = HistoryStatus.DNP,
            openForVoting = true,
            type = type,
        )

        else -> null
    }
}

internal fun FeedItemAttributes.toHistoryItem(): HistoryItem? {
    // The wire enum is mapped through its number, so any number QuestionType.get does not match
    // ends up in the null branch.
    return when (QuestionType.get(type.number)) {
        QuestionType.TWEET -> HistoryItem.Tweet(
            title = tweet.title?.trimEnd(),
            tweet = tweet.tweet.toDomain(),
            id = id
        )

        // Insight items take their id from the insight's questionId rather than the feed item id,
        // unlike tweets.
        QuestionType.FACTOID -> insight.let { history ->
            val notification = history.notification
            val instantView = history.instantView

            HistoryItem.Insight(
                id = history.questionId,
                factoid = Factoid(
                    title = instantView.heading?.trimEnd(),
                    description = instantView.body?.trimEnd(),
                    notificationTitle = notification?.title?.trimEnd(),
                    notificationDescription = notification?.body?.trimEnd(),
                    video = toSLRVideo(instantView.video?.url, instantView.video?.thumbnailUrl),
                    image = instantView.image,
                    imageCrop = QuestionImages.get(instantView.imageMode.number),
                    notificationImage = history.image,
                    linkLabel = instantView.webLink?.label,
                    linkUrl = instantView.webLink?.url,
                    autoPlayVideo = instantView.autoPlayVideo.toDomain(),
                    closeTimer = instantView.closeTimer.toDomain()
                )
            )
        }

        QuestionType.POLL, QuestionType.TRIVIA, QuestionType.PREDICTIONS -> question.let { history ->
            HistoryItem.Question(
                id = history.questionId,
                text = history.subject?.trimEnd(),
                status = if (history.status.ordinal < HistoryStatus.entries.size)
                    HistoryStatus.entries[history.status.ordinal]
                else
                    HistoryStatus.UNSET,
                openForVoting = history.openForVoting,
                type = QuestionType.get(history.questionType.number) ,
                isResolved = history.questionStatus == QuestionStatus.QUESTION_STATUS_RESOLVED
            )
        }

        else -> null
    }
}
