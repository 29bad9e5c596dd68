/*
 * Handles a new or absent promotion: it clears the factoid state flow first, sends a poll-received
 * analytics event only when a promotion is given, and runs checkAvailableQuestion in either case.
 */
package io.melsator.sdk.main

import io.melsator.sdk.main.promotion.Promotion
import io.melsator.sdk.main.promotion.toTopicSubType
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.PollSource
import io.melsator.sdk.model.analytics.TopicType

internal fun MelsaTorViewModel.handlePromotion(promotion: Promotion?) {
    gamesRepo.getFactoidStateFlow().value = null

    promotion?.let {
        analyticsRepo.triggerPollEvent(
            it.questionId, TopicType.POLLS_PROMOTION, CommonKind.POLL_RECEIVED, eventId = it.eventId,
            pollSource = PollSource.UNSET, topicSubType = it.type.toTopicSubType()
        )
    }

    checkAvailableQuestion()
}
