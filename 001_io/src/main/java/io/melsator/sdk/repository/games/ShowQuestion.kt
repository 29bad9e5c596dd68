/*
 * Reacts to one question being shown, in two phases that read and write shared state on
 * GamesRepoImpl. First, regular question types are marked proceeded and prepended to the history
 * cache before history is refetched, while promotions go to in-app notifications, the promotion
 * state flow, or both. Then, for non-promotion questions that are not silent, with the app in the
 * foreground and the user opted in, it stores lastQuestion, either emits a factoid or sends a
 * notification, and records the question id.
 */
package io.melsator.sdk.repository.games

import io.melsator.common.data.notifications.NotificationUtil
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.games.NotificationPromotionMode
import io.melsator.sdk.model.games.PromotionData
import io.melsator.sdk.model.games.PromotionOptions
import io.melsator.sdk.model.games.PromotionType
import io.melsator.sdk.model.games.Question
import io.melsator.sdk.model.games.QuestionType
import io.melsator.sdk.model.games.toFactoid
import io.melsator.sdk.model.games.toHistoryItem
import io.melsator.sdk.model.notifications.NotificationType

internal class ShowQuestion(
    private val question: Question,
    private val repo: GamesRepoImpl
) {

    suspend operator fun invoke() {
        SLRLog.i(TAG, "showQuestion update history question=${question.id}")
        when (question.type) {
            QuestionType.FACTOID, QuestionType.TWEET, QuestionType.POLL, QuestionType.TRIVIA, QuestionType.PREDICTIONS -> {
                repo.proceedQuestionId(question.id, true)
                // Only questions that convert to a history item reach the cache; a null result
                // skips both the insert and the history fetch.
                question.toHistoryItem()?.let {
                    repo.historyCache.putFirst(it)
                    repo.fetchHistory()
                }
            }
            QuestionType.PROMOTION -> {
                // Promotion questions must carry PromotionOptions; any other options type makes
                // this cast throw.
                val promotionOptions = question.options as PromotionOptions
                val notificationPromotion = question.notification?.promotion
                // With notification promotion data the question is notified, with lower-third mode
                // picking PromotionLowerThird; without it the id is only recorded as shown.
                if (notificationPromotion != null) {
                    val type = if (notificationPromotion.mode == NotificationPromotionMode.LOWER_THIRD
                    ) NotificationType.PromotionLowerThird else NotificationType.Promotion
                    repo.inAppNotificationsService.notifyPrediction(
                        question, type,
                        PromotionData(
                            questionId = question.id,
                            eventId = question.eventId,
                            options = promotionOptions,
                            notification = notificationPromotion
                        )
                    )
                } else repo.addShowedQuestionId(question.id)

                // Runs whichever branch above was taken: IAB61 gets a second, separate
                // notification, the four listed IAB types always go to promotionStateFlow, and any
                // other type does only when a VAST URL is present.
                when (promotionOptions.type) {
                    PromotionType.PROMOTION_TYPE_INGAME_IAB61 -> repo.inAppNotificationsService.notifyPrediction(
                        question,
                        data = promotionOptions, type = NotificationType.Promotion61
                    )
                    PromotionType.PROMOTION_TYPE_INGAME_IAB21,
                    PromotionType.PROMOTION_TYPE_INGAME_IAB11,
                    PromotionType.PROMOTION_TYPE_INGAME_IAB11_LBAR,
                    PromotionType.PROMOTION_TYPE_INGAME_IAB21_LBAR -> repo.promotionStateFlow.emit(question)
                    else -> {
                        if (!promotionOptions.vastUrl.isNullOrEmpty()) {
                            repo.promotionStateFlow.emit(question)
                        }
                    }
                }
            }
            else -> {}
        }

        if (!question.silent && NotificationUtil.isAppInForeground && repo.checkOptIn(question)
            &&  question.type != QuestionType.PROMOTION
        ) {
            SLRLog.i(TAG, "showQuestion send notification questionId=${question.id}")
            repo.lastQuestion = question
        // PREDICTIONS and any other remaining type fall back to the Prediction notification type.
        val type = when (question.type) {
            QuestionType.FACTOID -> NotificationType.Factoid
            QuestionType.TWEET -> NotificationType.FactoidTweet
            QuestionType.POLL -> NotificationType.Poll
            QuestionType.TRIVIA -> NotificationType.Trivia
            else -> NotificationType.Prediction
        }
        // A factoid whose notification is disabled is emitted as an id-to-factoid pair instead of
        // notified; if toFactoid returns null nothing is emitted, and missing factoid options
        // count as enabled.
        if (question.notification?.factoidOptions?.factoid?.run { !notificationEnabled } == true) question.toFactoid()
            ?.run {
                repo.factoidStateFlow.emit(question.id to this)
            } else
            repo.inAppNotificationsService.notifyPrediction(
                question,
                data = question.notification,
                type = type
            )

        if (type in arrayOf(NotificationType.Factoid, NotificationType.FactoidTweet))
            repo.saveAnsweredQuestionId(question.id)
        repo.addShowedQuestionId(question.id)
        }
    }

    private companion object {
        const val TAG = "GamesRepoImpl"
    }
}
