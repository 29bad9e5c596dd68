package io.melsator.sdk.model.games

import java.util.Date

/**
 * Result and points are mutable, so copies made with copy() do not share later updates.
 */
data class Question(
    val id: String,
    val type: QuestionType,
    val subject: String,
    val options: QuestionOptions,
    val appearance: QuestionAppearance,
    val sponsorLogo: String? = null,
    val notification: QuestionNotification? = null,
    val answers: List<QuestionAnswer> = emptyList(),
    val activatedAt: Date? = null,
    val answerSetAt: Date? = null,
    val closed: Boolean = false,
    val resolved: Boolean = false,
    var result: Boolean? = null,
    var points: Int = 0,
    val eventId: Long = 0L,
    val streamTime: Long? = null,
    val silent: Boolean = false
) {
    /**
     * Predictions count as closed once closing is flagged, while every other type counts as closed
     * only when resolved; a resolved but unclosed prediction stays open.
     */
    val isClosed: Boolean get() = type == QuestionType.PREDICTIONS && closed || type != QuestionType.PREDICTIONS && resolved
}
