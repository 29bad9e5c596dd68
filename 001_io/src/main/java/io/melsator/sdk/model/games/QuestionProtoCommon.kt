/*
 * Module-internal holder that pairs question types from com.melsator.interactive.common with the
 * SDK's own Sponsorship, alongside activation and answer dates that may be null. streamTime and
 * silent are optional and default to null and false.
 */
package io.melsator.sdk.model.games

import com.melsator.interactive.common.QuestionStatus
import java.util.Date

internal data class QuestionProtoCommon(
    val id: String,
    val type: com.melsator.interactive.common.QuestionType,
    val subject: String,
    val options: com.melsator.interactive.common.QuestionOptions,
    val appearance: com.melsator.interactive.common.QuestionAppearance,
    val sponsorship: Sponsorship,
    val notification: com.melsator.interactive.common.QuestionNotification,
    val activatedAt: Date?,
    val answerSetAt: Date?,
    val isMarketClosed: Boolean,
    val status: QuestionStatus,
    val streamTime: Long? = null,
    val silent: Boolean = false
)
