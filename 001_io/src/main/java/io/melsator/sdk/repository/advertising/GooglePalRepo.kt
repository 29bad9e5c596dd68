/*
 * Internal contract for promotions: a flow of the current promotion, fetching an ad for an event
 * question, tracking events, setting options and attaching the platform interface.
 */
package io.melsator.sdk.repository.advertising

import io.melsator.sdk.SLRGooglePalInterface
import io.melsator.sdk.main.promotion.Promotion
import io.melsator.sdk.main.promotion.PromotionEvent
import io.melsator.sdk.model.games.PromotionOptions
import kotlinx.coroutines.flow.Flow

internal interface GooglePalRepo {
    fun observePromotion(): Flow<Promotion?>
    fun fetchAd(url: String, eventId: Long, questionId: String)
    fun trackEvent(type: PromotionEvent, url: String?)
    fun setPromotionOptions(options: PromotionOptions)
    fun setInterface(googlePalInterface: SLRGooglePalInterface)
}
