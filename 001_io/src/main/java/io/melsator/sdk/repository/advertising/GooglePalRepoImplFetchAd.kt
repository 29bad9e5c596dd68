/*
 * Resolves a single ad request. The request kind is chosen by the "output=vast" substring. A VAST
 * tag is fetched with a nonce-bearing URL and then mapped, and the result is emitted. Any other
 * tag is handed to fetchVmap.
 */
package io.melsator.sdk.repository.advertising

import io.melsator.common.data.vast.toDomain
import io.melsator.common.data.vast.toPromotion
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.SLRGooglePalInterface

internal suspend fun GooglePalRepoImpl.fetchAd(
    googlePalInterface: SLRGooglePalInterface,
    eventId: Long,
    url: String,
    questionId: String
) {
    // the nonce from this first request is not used
    googlePalInterface.getNonce(eventId)
    val nonce = googlePalInterface.getNonce(eventId)
    val vastRequestUrl = getVastRequestUrl(url, nonce)
    // For example, a tag with "output=vast" takes this branch, while "output=vmap" or
    // "output=xml_vmap1" goes to fetchVmap.
    if (url.contains("output=vast")) {
        fetchVastRequest(vastRequestUrl).onFailure {
            SLRLog.e(
                TAG,
                "VASt fetch error from url=$vastRequestUrl"
            )
            // Ends this launched fetch with no emission.
            throw RuntimeException("Empty VAST")
        }.onSuccess {
            // If either mapping step returns null, nothing is emitted.
            it.toDomain(context, promotionsOptions.value)
                ?.toPromotion(eventId, questionId, promotionsOptions.value)?.also {
                    SLRLog.i(TAG, "VASt promotion ${it}")
                    googleAdSharedFlow.emit(it)
                }
        }
    } else {
        // Receives the original url, not vastRequestUrl.
        fetchVmap(url, eventId, questionId)
    }
}
