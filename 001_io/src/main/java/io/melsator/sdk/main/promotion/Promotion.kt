/*
 * Turns a Question into a Promotion and maps promotion enums to VAST tracking event names and
 * analytics topic subtypes. toPromotion reads all of its promotion fields from the question's
 * PromotionOptions, while the extension mappers each work on a single enum value.
 */
package io.melsator.sdk.main.promotion

import io.melsator.sdk.model.analytics.TopicSubType
import io.melsator.sdk.model.games.CTAButton
import io.melsator.sdk.model.games.PromotionLogoMode
import io.melsator.sdk.model.games.PromotionOptions
import io.melsator.sdk.model.games.PromotionType
import io.melsator.sdk.model.games.Question

internal data class Promotion(
    val questionId: String,
    val eventId: Long,
    val options: PromotionOptions?,
    val button: CTAButton,
    val type: PromotionType,
    val logoMode: PromotionLogoMode,
    val gams: List<Gam>? = null,
    val hasNotification: Boolean = false,
)

/**
 * True only for the two in-game LBAR types and the external ad type.
 */
fun PromotionType.isLbar(): Boolean =
    this in arrayOf(
        PromotionType.PROMOTION_TYPE_INGAME_IAB11_LBAR,
        PromotionType.PROMOTION_TYPE_INGAME_IAB21_LBAR,
        PromotionType.PROMOTION_TYPE_EXTERNAL_AD,
    )

/**
 * Requires options to be PromotionOptions, or the cast throws ClassCastException; gams stays null,
 * and hasNotification is true only when the notification carries a promotion.
 */
internal fun Question.toPromotion(): Promotion = Promotion(
    questionId = id,
    eventId = eventId,
    options = options as PromotionOptions,
    button = (options as PromotionOptions).banner.button,
    type = (options as PromotionOptions).type,
    logoMode = (options as PromotionOptions).logoMode,
    hasNotification = notification?.promotion != null
)

/**
 * Has no else branch, so each new PromotionEvent constant needs its own entry here for this to
 * compile.
 */
fun PromotionEvent.toVastTrackingEvent(): String = when (this) {
    PromotionEvent.START -> "start"
    PromotionEvent.COMPLETE -> "complete"
    PromotionEvent.PAUSE -> "pause"
    PromotionEvent.RESUME -> "resume"
    PromotionEvent.REWIND -> "rewind"
    PromotionEvent.FULLSCREEN -> "fullscreen"
    /**
     * VAST names the linear close event closeLinear, not close.
     */
    PromotionEvent.CLOSE -> "closeLinear"
    PromotionEvent.EXIT_FULLSCREEN -> "exitFullscreen"
    PromotionEvent.FIRST_QUARTILE -> "firstQuartile"
    PromotionEvent.MIDPOINT -> "midpoint"
    PromotionEvent.THIRD_QUARTILE -> "thirdQuartile"
    PromotionEvent.CREATE_VIEW -> "creativeView"
    PromotionEvent.SKIP -> "skip"
    PromotionEvent.BREAK_START -> "breakStart"
    PromotionEvent.BREAK_END -> "breakEnd"
}

/**
 * Only the three non-LBAR IAB types map to a subtype; every other type, LBAR ones included,
 * returns null.
 */
fun PromotionType.toTopicSubType(): TopicSubType? = when (this) {
    PromotionType.PROMOTION_TYPE_INGAME_IAB11 -> TopicSubType.PROMOTION_INGAME_IAB11
    PromotionType.PROMOTION_TYPE_INGAME_IAB21 -> TopicSubType.PROMOTION_INGAME_IAB21
    PromotionType.PROMOTION_TYPE_INGAME_IAB61 -> TopicSubType.PROMOTION_INGAME_IAB61
    else -> null
}
