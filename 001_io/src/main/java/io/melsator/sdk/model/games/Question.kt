package io.melsator.sdk.model.games

import android.annotation.SuppressLint
import com.melsator.interactive.common.AutoPlayVideo
import com.melsator.interactive.common.CloseTimerAuto
import com.melsator.interactive.common.ExtendedQuestion
import com.melsator.interactive.common.ExtendedQuestionAnswer
import com.melsator.interactive.common.NotificationEnabled
import com.melsator.interactive.common.PromotionButtonType
import com.melsator.interactive.common.PromotionWallet
import com.melsator.interactive.common.QuestionStatus
import com.melsator.interactive.common.SilenceSetting
import com.melsator.interactive.feed.AnswerVoteResult
import io.melsator.common.extensions.parseColor
import io.melsator.common.utils.DateUtil
import io.melsator.common.views.video.SLRVideo
import io.melsator.common.views.video.toSLRVideo
import java.util.Date

/**
 * Domain view of one question. result and points are var, so they can change after construction,
 * while every other field is fixed. result is null until both a correct and a selected answer are
 * known.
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
     * Predictions count as closed once their market closes, and every other type only once it is
     * resolved. For example, an unresolved trivia question with closed = true is still open.
     */
    val isClosed: Boolean get() = type == QuestionType.PREDICTIONS && closed || type != QuestionType.PREDICTIONS && resolved
}

@Suppress("DEPRECATION")
internal fun AnswerVoteResult.toDomain(): AnswerResult = AnswerResult(
    answerId,
    percentage
)

internal fun com.melsator.interactive.common.QuestionOptions.TriviaOptions.toDomain() =
    TriviaQuestionOptions(
        correctFeedback.toDomain(),
        incorrectFeedback.toDomain(),
        points

    )

internal fun com.melsator.interactive.common.QuestionOptions.PollOptions.toDomain() =
    PollQuestionOptions()

internal fun com.melsator.interactive.common.QuestionOptions.PredictionOptions.toDomain() =
    PredictionQuestionOptions(
        correctFeedback.toDomain(),
        incorrectFeedback.toDomain()
    )

/**
 * Title and body lose trailing whitespace, but the notification title and body are copied
 * unchanged. The image mode is looked up by its numeric value, and the notification counts as
 * enabled only for NOTIFICATION_ENABLED.
 */
@Suppress("DEPRECATION")
internal fun com.melsator.interactive.common.QuestionOptions.FactoidOptions.toDomain(
    title: String?,
    notification: com.melsator.interactive.common.QuestionNotification
): FactoidOptions {
    return FactoidOptions(
        Factoid(
            title?.trimEnd(),
            body?.trimEnd(),
            notification.title,
            notification.body,
            toSLRVideo(video.url, video.thumbnailUrl),
            image,
            QuestionImages.get(imageMode.number),
            notification.image,
            webLink.label,
            webLink.url,
            autoPlayVideo.toDomain(),
            closeTimer.toDomain(),
            notification.enabled == NotificationEnabled.NOTIFICATION_ENABLED ,
        )
    )
}

internal fun com.melsator.interactive.common.QuestionOptions.TweetOptions.toDomain(): TweetOptions {
    return TweetOptions(
        tweetMeta.tweet.toDomain()
    )
}

internal fun com.melsator.interactive.common.AnswerFeedback.toDomain(): io.melsator.sdk.model.games.AnswerFeedback {
    return io.melsator.sdk.model.games.AnswerFeedback(
        title,
        description,
    )
}

/**
 * autoHideInterval is multiplied by 1000, so 5 becomes 5000. The last flag is true only when the
 * whole message equals the default instance, meaning none of its fields were set.
 */
internal fun com.melsator.interactive.common.QuestionAppearance.toDomain(): io.melsator.sdk.model.games.QuestionAppearance {
    return io.melsator.sdk.model.games.QuestionAppearance(
        QuestionLayout.get(layout.number),
        QuestionImages.get(images.number),
        primaryColor,
        QuestionPosition.get(position.number),
        autoHideInterval * 1000,
        this == com.melsator.interactive.common.QuestionAppearance.getDefaultInstance()
    )
}

@Suppress("DEPRECATION")
internal fun com.melsator.interactive.common.QuestionNotification.toDomain(
    appearance: io.melsator.sdk.model.games.QuestionAppearance,
    points: Int,
    isRight: Boolean?,
    yourAnswer: String?,
    tweetOptions: TweetOptions?,
    factoidOptions: FactoidOptions?,
    predictionOptions: PredictionQuestionOptions?,
    correctAnswer: String?
): io.melsator.sdk.model.games.QuestionNotification {
    // A promotion is attached only when all four checks pass. If the image is empty, the CTA label
    // is empty or the notification is not enabled, promotion is null even when a promotion message
    // exists.
    val color =
        if (
            promotion != null
            && !image.isNullOrEmpty()
            && !promotion.ctaButton.label.isNullOrEmpty()
            && enabled == NotificationEnabled.NOTIFICATION_ENABLED
        ) {
            PromotionNotification(
                button = promotion.ctaButton?.let {
                    // The CTA here always uses ButtonType.BASIC, whatever the source button says.
                    CTAButton(
                        label = it.label,
                        color = it.color,
                        textColor = it.textColor,
                        buttonType = ButtonType.BASIC,
                        icon = it.ctaIcon
                    )
                },
                sponsorLogoMode = NotificationPromotionSponsorPosition.get(promotion.sponsorLogoModeValue),
                sponsorLogoUrl = promotion.sponsorLogo,
                imagePosition = NotificationPromotionImagePosition.get(promotion.imagePositionValue),
                imageUrl = image,
                mode = promotion.mode.toDomain()
            )
        } else {
            null
        }

    // The title is trimmed, and the body is trimmed only when present. indicatorColor goes through
    // parseColor, while the primary colour is taken from the converted appearance rather than from
    // this message.
    return QuestionNotification(
        title.trimEnd(),
        body?.trimEnd(),
        image,
        QuestionImages.get(imageMode.number),
        indicatorColor.parseColor(),
        appearance.primaryColor,
        isRight = isRight,
        tweetOptions = tweetOptions,
        factoidOptions = factoidOptions,
        predictionOptions = predictionOptions,
        yourAnswer = yourAnswer,
        correctAnswer = correctAnswer,
        points = points,
        promotion = color
    )
}

/**
 * Only the classic, lower-third and rich-notification modes map across. Every other value,
 * including unknown ones, becomes UNSET.
 */
@Suppress("DEPRECATION")
internal fun com.melsator.interactive.common.NotificationPromotionMode.toDomain(): io.melsator.sdk.model.games.NotificationPromotionMode {
    return when (this) {
        com.melsator.interactive.common.NotificationPromotionMode.NOTIFICATION_PROMOTION_MODE_CLASSIC -> {
            io.melsator.sdk.model.games.NotificationPromotionMode.CLASSIC
        }
        com.melsator.interactive.common.NotificationPromotionMode.NOTIFICATION_PROMOTION_MODE_LOWER_THIRD -> {
            io.melsator.sdk.model.games.NotificationPromotionMode.LOWER_THIRD
        }
        com.melsator.interactive.common.NotificationPromotionMode.NOTIFICATION_PROMOTION_MODE_RICH_NOTIFICATION -> {
            io.melsator.sdk.model.games.NotificationPromotionMode.RICH_NOTIFICATION
        }
        else -> {
            io.melsator.sdk.model.games.NotificationPromotionMode.UNSET
        }
    }
}

internal fun com.melsator.interactive.common.QuestionAnswer.toDomain(): QuestionAnswer =
    QuestionAnswer(
        id = id,
        text = text,
        icon = icon,
        correct = correct,
        points = points
    )

/**
 * Unlike the plain answer mapping, this one carries the vote percentage and whether the user voted
 * for it, which is the only source of selected = true.
 */
internal fun ExtendedQuestionAnswer.toDomain(): QuestionAnswer =
    QuestionAnswer(
        id = id,
        text = text,
        icon = icon,
        correct = correct,
        points = points,
        percentage = percentageDecimal.toFloat(),
        selected = youVoted
    )

internal fun com.melsator.interactive.common.Sponsorship.toDomain(): Sponsorship =
    Sponsorship(logo = logo, name = name)

/**
 * A video object is always created, even when its url and thumbnail are empty. The button type
 * comes from the caller rather than from the banner.
 */
internal fun com.melsator.interactive.common.Banner.toDomain(buttonType: ButtonType): io.melsator.sdk.model.games.Banner =
    io.melsator.sdk.model.games.Banner(
        imageUrl = imageUrl,
        url = url,
        title = title,
        body = body,
        video = SLRVideo(
            thumbnail = video.thumbnailUrl,
            url = video.url
        ),
        button = CTAButton(
            label = ctaButton.label,
            color = ctaButton.color,
            textColor = ctaButton.textColor,
            buttonType = buttonType
        )
    )

/**
 * This when has no else branch, so adding a constant to the source enum stops compilation until it
 * is mapped. Video side-by-side, picture-in-picture and all shop formats have no SDK counterpart
 * and collapse to UNRECOGNIZED.
 */
internal fun com.melsator.interactive.common.PromotionType.toDomain(): io.melsator.sdk.model.games.PromotionType =
    when (this) {
        com.melsator.interactive.common.PromotionType.PROMOTION_TYPE_UNSET ->
            io.melsator.sdk.model.games.PromotionType.PROMOTION_TYPE_UNSET
        com.melsator.interactive.common.PromotionType.PROMOTION_TYPE_INGAME_IAB21 ->
            io.melsator.sdk.model.games.PromotionType.PROMOTION_TYPE_INGAME_IAB21
        com.melsator.interactive.common.PromotionType.PROMOTION_TYPE_INGAME_IAB11 ->
            io.melsator.sdk.model.games.PromotionType.PROMOTION_TYPE_INGAME_IAB11
        com.melsator.interactive.common.PromotionType.PROMOTION_TYPE_INGAME_IAB61 ->
            io.melsator.sdk.model.games.PromotionType.PROMOTION_TYPE_INGAME_IAB61
        com.melsator.interactive.common.PromotionType.PROMOTION_TYPE_INGAME_IAB11_LBAR ->
            io.melsator.sdk.model.games.PromotionType.PROMOTION_TYPE_INGAME_IAB11_LBAR
        com.melsator.interactive.common.PromotionType.PROMOTION_TYPE_INGAME_IAB21_LBAR ->
            io.melsator.sdk.model.games.PromotionType.PROMOTION_TYPE_INGAME_IAB21_LBAR
        com.melsator.interactive.common.PromotionType.PROMOTION_TYPE_EXTERNAL_AD ->
            io.melsator.sdk.model.games.PromotionType.PROMOTION_TYPE_EXTERNAL_AD
        com.melsator.interactive.common.PromotionType.PROMOTION_TYPE_VIDEO_SIDE_BY_SIDE,
        com.melsator.interactive.common.PromotionType.PROMOTION_TYPE_PICTURE_IN_PICTURE,
        com.melsator.interactive.common.PromotionType.UNRECOGNIZED ->
            io.melsator.sdk.model.games.PromotionType.UNRECOGNIZED
        com.melsator.interactive.common.PromotionType.PROMOTION_TYPE_SHOP_LBAR -> io.melsator.sdk.model.games.PromotionType.UNRECOGNIZED
        com.melsator.interactive.common.PromotionType.PROMOTION_TYPE_SHOP_OVERLAY -> io.melsator.sdk.model.games.PromotionType.UNRECOGNIZED
        com.melsator.interactive.common.PromotionType.PROMOTION_TYPE_SHOP_SIDEBAR -> io.melsator.sdk.model.games.PromotionType.UNRECOGNIZED
    }

/**
 * Also exhaustive with no else branch, so new source constants must be added here.
 */
internal fun com.melsator.interactive.common.PromotionLogoMode.toDomain(): io.melsator.sdk.model.games.PromotionLogoMode =
    when (this) {
        com.melsator.interactive.common.PromotionLogoMode.PROMOTION_LOGO_MODE_UNSET ->
            io.melsator.sdk.model.games.PromotionLogoMode.PROMOTION_LOGO_MODE_UNSET
        com.melsator.interactive.common.PromotionLogoMode.PROMOTION_LOGO_MODE_LEFT ->
            io.melsator.sdk.model.games.PromotionLogoMode.PROMOTION_LOGO_MODE_LEFT
        com.melsator.interactive.common.PromotionLogoMode.PROMOTION_LOGO_MODE_CENTER ->
            io.melsator.sdk.model.games.PromotionLogoMode.PROMOTION_LOGO_MODE_CENTER
        com.melsator.interactive.common.PromotionLogoMode.PROMOTION_LOGO_MODE_MINMAL ->
            io.melsator.sdk.model.games.PromotionLogoMode.PROMOTION_LOGO_MODE_MINMAL
        com.melsator.interactive.common.PromotionLogoMode.UNRECOGNIZED ->
            io.melsator.sdk.model.games.PromotionLogoMode.UNRECOGNIZED
    }

/**
 * additionalBanner and closeTimer are set only when their has* check passes, and are null
 * otherwise. When adCampaigns yields a URL, the campaign decides autoplay; otherwise the message's
 * own autoPlayVideo flag does. Both banners share the same converted button type.
 */
internal fun com.melsator.interactive.common.QuestionOptions.PromotionOptions.toDomain(): io.melsator.sdk.model.games.PromotionOptions =
    io.melsator.sdk.model.games.PromotionOptions(
        sponsorship = sponsor.toDomain(),
        banner = banner.toDomain(buttonType.toDomain()),
        type = type.toDomain(),
        promotionWalletEnabled = enableWallet == PromotionWallet.PROMOTION_WALLET_ENABLED,
        additionalBanner = if (hasAdditionalBanner()) {
            additionalBanner.toDomain(buttonType.toDomain())
        } else {
            null
        },
        logoMode = logoMode.toDomain(),
        vastUrl = adCampaigns.toUrl(),
        autoPlayVideo = if (adCampaigns.toUrl() != null) {
            adCampaigns.isAutoPlay()
        } else {
            autoPlayVideo.toDomain()
        },
        closeTimer = if (hasCloseTimer()) closeTimer.toDomain() else null,
        sendToUserButton = sendToUserOptions?.let {
            SendToUserButton(
                text = it.secondaryButtonLabel,
                url = it.secondaryButtonUrl,
                userAccountInfo = it.userAccountInfo.toDomain()
            )
        },
        isMuted = adCampaigns.isMuted()
    )

/**
 * Unset and unrecognised values both collapse to UNSET.
 */
internal fun com.melsator.interactive.common.UserAccountInfo.toDomain(): UserAccountInfo {
    return when (this) {
        com.melsator.interactive.common.UserAccountInfo.USER_ACCOUNT_INFO_EMAIL -> UserAccountInfo.EMAIL
        com.melsator.interactive.common.UserAccountInfo.USER_ACCOUNT_INFO_PHONE -> UserAccountInfo.PHONE
        com.melsator.interactive.common.UserAccountInfo.USER_ACCOUNT_INFO_UNSET,
        com.melsator.interactive.common.UserAccountInfo.UNRECOGNIZED -> UserAccountInfo.UNSET
    }
}

/**
 * Only AUTO_PLAY_VIDEO_ENABLED gives true; unset and unknown values disable autoplay.
 */
internal fun AutoPlayVideo.toDomain(): Boolean {
    return when (this) {
        AutoPlayVideo.AUTO_PLAY_VIDEO_ENABLED -> true
        AutoPlayVideo.AUTO_PLAY_VIDEO_DISABLED,
        AutoPlayVideo.AUTO_PLAY_VIDEO_UNSET,
        AutoPlayVideo.UNRECOGNIZED,
        -> false
    }
}

/**
 * auto is true only for CLOSE_TIMER_AUTO_ENABLED, and seconds is copied as given.
 */
internal fun com.melsator.interactive.common.CloseTimer.toDomain(): CloseTimer =
    CloseTimer(
        closeTimerAuto = when (auto) {
        CloseTimerAuto.CLOSE_TIMER_AUTO_ENABLED -> true
        CloseTimerAuto.CLOSE_TIMER_AUTO_DISABLED,
        CloseTimerAuto.CLOSE_TIMER_AUTO_UNSET,
        CloseTimerAuto.UNRECOGNIZED -> false
        },
        seconds = seconds
    )

/**
 * Any exception thrown by DateUtil.fromString is swallowed and turned into null, so a malformed
 * date leaves the field empty instead of failing the conversion.
 */
@SuppressLint("SimpleDateFormat")
private fun String.toDate(): Date? = runCatching {
    DateUtil.fromString(this)
}.getOrNull()

private fun com.melsator.interactive.common.Question.toCommon(): QuestionProtoCommon =
    QuestionProtoCommon(
        id = id,
        type = type,
        subject = subject.trimEnd(),
        options = options,
        appearance = appearance,
        sponsorship = sponsorship.toDomain(),
        notification = notification,
        activatedAt = activatedAt.toDate(),
        answerSetAt = answerSetAt.toDate(),
        isMarketClosed = marketClosed,
        status = status,
        streamTime = if (streamTimestamp.seconds > 0) streamTimestamp.seconds * 1000 else null,
        silent = bypassNotifications.inAppSilence == SilenceSetting.SILENCE_SETTING_ON
    )

/**
 * Fills the same fields as the Question variant, except that streamTime is not passed.
 */
@Suppress("DEPRECATION")
private fun ExtendedQuestion.toCommon(): QuestionProtoCommon =
    QuestionProtoCommon(
        id = id,
        type = type,
        subject = subject.trimEnd(),
        options = options,
        appearance = appearance,
        sponsorship = sponsorship.toDomain(),
        notification = notification,
        activatedAt = activatedAt.toDate(),
        answerSetAt = answerSetAt.toDate(),
        isMarketClosed = marketClosed,
        status = status,
        silent = bypassNotifications.inAppSilence == SilenceSetting.SILENCE_SETTING_ON
    )

/**
 * Answers come from the plain mapping, so nothing is marked selected. The question therefore ends
 * with a null result, no yourAnswer, and 0 prediction points.
 */
internal fun com.melsator.interactive.common.Question.toDomain(eventId: Long): Question =
    toCommon().toDomain(answersList.map { it.toDomain() }, eventId)

/**
 * eventId is not supplied here, so it falls back to 0.
 */
internal fun ExtendedQuestion.toDomain(): Question =
    toCommon().toDomain(answersList.map { it.toDomain() })

/**
 * Shared builder for both message kinds. It derives the correct and selected answers first,
 * because the options, isRight, pointEarned and the notification all depend on them.
 */
@Suppress("DEPRECATION")
private fun QuestionProtoCommon.toDomain(
    answers: List<QuestionAnswer>,
    eventId: Long = 0,
): Question {
    // The type is resolved from the numeric enum value. The when below lists each QuestionType
    // with no else branch, so each type needs an options mapping.
    val type = QuestionType.get(this.type.number)
    val subject = this.subject.trimEnd()
    // Only the first answer flagged correct and the first flagged selected are used; any
    // duplicates are ignored.
    val correct = answers.firstOrNull { it.correct }
    val selected = answers.firstOrNull { it.selected }
    val appearance = this.appearance.toDomain()
    val options = when (type) {
        QuestionType.UNSET -> UnsetQuestionOptions()
        QuestionType.TRIVIA -> this.options.trivia.toDomain()
        QuestionType.POLL -> this.options.poll.toDomain()
        QuestionType.PREDICTIONS -> this.options.prediction.toDomain()
        // Factoids receive the already trimmed subject as their title, together with the raw
        // notification message.
        QuestionType.FACTOID -> this.options.factoid.toDomain(subject, notification)
        QuestionType.TWEET -> this.options.tweet.toDomain()
        QuestionType.PROMOTION -> this.options.promotion.toDomain()
    }

    // isRight is known only when both answers exist. Selecting A when B is correct gives false,
    // and with no correct answer set it stays null.
    val isRight = if (correct != null && selected != null) {
        selected == correct
    } else {
        null
    }
    val pointEarned = when (type) {
        // prediction points count when the selected answer is correct or no correct answer is known yet
        QuestionType.PREDICTIONS -> {
            // For example, if a prediction answer worth 10 is selected and no correct answer is
            // set yet, the result is 10. If the correct answer is a different one, the result is
            // 0, and if nothing is selected it is also 0.
            if ((selected != correct && correct != null) || selected == null) {
                0
            } else {
                selected.points
            }
        }
        // Trivia points come from the options regardless of what was answered, converted with
        // toInt.
        QuestionType.TRIVIA -> (options as TriviaQuestionOptions).points.toInt()
        else -> 0
    }


    // The notification gets the type-specific options only for the matching type and null for the
    // rest. answerSetAt is kept only for predictions. closed comes from the market flag, resolved
    // is true only for QUESTION_STATUS_RESOLVED, and result and points reuse isRight and
    // pointEarned.
    return Question(
        id,
        type,
        subject,
        options,
        appearance,
        sponsorship.logo,
        notification.toDomain(
            appearance = appearance,
            points = pointEarned,
            isRight = isRight,
            yourAnswer = selected?.text,
            tweetOptions = options.takeIf { type == QuestionType.TWEET } as? TweetOptions,
            factoidOptions = options.takeIf { type == QuestionType.FACTOID } as? FactoidOptions,
            predictionOptions = options.takeIf { type == QuestionType.PREDICTIONS } as? PredictionQuestionOptions,
            correctAnswer = correct?.text
        ),
        answers,
        activatedAt,
        answerSetAt.takeIf { type == QuestionType.PREDICTIONS },
        isMarketClosed,
        status == QuestionStatus.QUESTION_STATUS_RESOLVED,
        isRight,
        pointEarned,
        eventId,
        streamTime,
        silent
    )
}

/**
 * Public mapping from the source button type. Any value not listed, including unset or unknown
 * ones, becomes ButtonType.UNSET.
 */
fun PromotionButtonType.toDomain(): ButtonType {
    return when (this) {
        PromotionButtonType.PROMOTION_BUTTON_TYPE_BASIC -> ButtonType.BASIC
        PromotionButtonType.PROMOTION_BUTTON_TYPE_ADD_TO_WALLET -> ButtonType.ADD_TO_WALLET
        PromotionButtonType.PROMOTION_BUTTON_TYPE_RETURN_TO_VIDEO -> ButtonType.RETURN_TO_VIDEO
        PromotionButtonType.PROMOTION_BUTTON_TYPE_NO_BUTTON -> ButtonType.NO_BUTTON
        PromotionButtonType.PROMOTION_BUTTON_TYPE_SEND_TO_USER -> ButtonType.SEND_TO_USER
        else -> ButtonType.UNSET
    }
}
