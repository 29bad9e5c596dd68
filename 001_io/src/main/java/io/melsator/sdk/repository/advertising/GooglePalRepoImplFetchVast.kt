/*
 * Loads one VAST document, from local XML when the url contains "vast/" and from the network
 * otherwise. It then lets unwrap resolve wrapper ads by calling this function again with a depth
 * count. Every error, including the depth limit, becomes a logged failed Result.
 */
package io.melsator.sdk.repository.advertising

import io.melsator.common.data.vast.VastModel
import io.melsator.common.data.vast.XMLParserUtilInternal
import io.melsator.common.data.vast.unwrap
import io.melsator.common.utils.SLRLog

internal suspend fun GooglePalRepoImpl.fetchVastRequest(url: String?, count: Int = 0): Result<VastModel> =
    runCatching {
        url ?: throw RuntimeException("Url null")
        // Calls with a count from 0 to 5 proceed, and a count of 6 or more fails.
        if (count > 5) {
            throw RuntimeException("Limit wrapper")
        }
        SLRLog.i(TAG, "VASt fetch from url=$url")
        val vast = if (url.contains("vast/")) XMLParserUtilInternal.parseXml(context, url) else fileService.downloadVast(url)
        SLRLog.d(TAG, "VASt downloaded vast=$vast")
        // A null document or missing ad throws here and is turned into a failure. Only the
        // document's single ad is wrapped and flattened.
        val flattenedVastAds = VastModel(listOf(vast!!.ad!!)).unwrap(count) { url, count -> fetchVastRequest(url, count) }
        VastModel(flattenedVastAds)
    }.onFailure { e ->
        SLRLog.e("ResultExtensions", e.message, e)
    }
