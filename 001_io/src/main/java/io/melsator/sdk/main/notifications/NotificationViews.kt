/*
 * Sorts NotificationType values into game-or-promotion, promotion and game-history groups, and
 * maps a promotion image position to the Image layout value.
 */
@file:SuppressLint("ClickableViewAccessibility")

package io.melsator.sdk.main.notifications

import android.annotation.SuppressLint
import io.melsator.sdk.model.games.NotificationPromotionImagePosition
import io.melsator.sdk.model.notifications.NotificationType
import io.melsator.sdk.model.notifications.NotificationType.*
import io.melsator.sdk.model.notifications.notificationPromotionsType

fun NotificationType.isGameOrPromotionNotification(): Boolean {
    return when (this) {
        // PredictionResult and the three promotion types count here but are left out of the
        // history check below.
        Poll, Trivia, Prediction, PredictionResult, Factoid, FactoidTweet, Promotion61, Promotion, PromotionLowerThird -> true
        else -> false
    }
}

fun NotificationType.isPromotion(): Boolean {
    // Membership is decided entirely by the shared notificationPromotionsType collection.
    return this in notificationPromotionsType
}

fun NotificationType.isGameHistoryNotification(): Boolean {
    return when (this) {
        Poll, Trivia, Prediction, Factoid, FactoidTweet -> true
        else -> false
    }
}

fun NotificationPromotionImagePosition.toImage(): Image {
    return when (this) {
        NotificationPromotionImagePosition.BOTTOM -> Image.BOTTOM
        NotificationPromotionImagePosition.SOLID -> Image.SOLID
        // UNSET falls back to FIT. The when has no else branch, so a new position value needs its
        // own branch here before this compiles.
        NotificationPromotionImagePosition.FIT, NotificationPromotionImagePosition.UNSET -> Image.FIT
        NotificationPromotionImagePosition.MIDDLE -> Image.MIDDLE
        NotificationPromotionImagePosition.CENTERED -> Image.CENTERED
    }
}
