/*
 * Sends promotion tracking by matching a PromotionEvent to its tracking link by VAST event name,
 * then handing both to the repository.
 */
package io.melsator.sdk.main.promotion

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.repository.advertising.GooglePalRepo

internal class TrackEventProcessor(
    val trackingEvents: List<TrackingEvent>,
    private val gogglePalRepo: GooglePalRepo,
) {

    fun trackEvent(type: PromotionEvent) {
        SLRLog.i("${TrackEventProcessor::class.simpleName}", "PromotionEvent $type")
        // The first entry whose event equals the VAST name wins. With no match, or an empty list,
        // the url is null and is still forwarded.
        val url = trackingEvents.firstOrNull { it.event == type.toVastTrackingEvent() }?.link
        SLRLog.i("${TrackEventProcessor::class.simpleName}", "PromotionEvent url $url")
        gogglePalRepo.trackEvent(type, url)
    }

}
