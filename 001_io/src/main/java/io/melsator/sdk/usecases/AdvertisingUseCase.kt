/*
 * Supplies advertising for SDK overlays by fetching ad configs from a repository, pre-downloading
 * their video files, and later picking an interstitial video or a sponsor logo for an overlay.
 * Overlay openings are counted per event session and overlay type in an in-memory map. An
 * interstitial is chosen only when that count reaches a multiple of its frequency. A video is
 * returned only once the files repository holds a downloaded copy, which is what fetchAdvertising
 * requests.
 */
package io.melsator.sdk.usecases

import androidx.collection.ArrayMap
import androidx.collection.arrayMapOf
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.main.AdvVideo
import io.melsator.sdk.main.OverlaySettings
import io.melsator.sdk.main.menu.MenuItem
import io.melsator.sdk.model.advertising.AdvertisingData
import io.melsator.sdk.model.advertising.AdvertisingPlacement
import io.melsator.sdk.model.advertising.AdvertisingType
import io.melsator.sdk.model.advertising.AdvertisingVideo
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.repository.advertising.AdvertisingRepo
import io.melsator.sdk.repository.files.FilesRepo
import kotlin.math.max

private const val TAG = "AdvertisingUseCase"
private const val ORG_EVENT_ADV_ID = -1001L // fallback event id when no event session is active
internal class AdvertisingUseCase(
    private val advertisingRepo: AdvertisingRepo,
    private val filesRepo: FilesRepo,
    private val eventSessionProvider: EventSessionProvider
) {

    suspend fun fetchAdvertising(eventId: Long? = null) {
        advertisingRepo.fetchAdvertising(eventId).let { result ->
            if (result.isSuccess) {
                val advConfigs: List<AdvertisingData> = result.getOrThrow()
                SLRLog.d(TAG, "fetchAdvertisingData sucess: $advConfigs")
                // Videos of all configs are flattened and their URLs put in a set, so a URL shared
                // by several configs is passed to downloadVideos once. On failure nothing is
                // downloaded and only the error message is logged.
                val advVideos: List<AdvertisingVideo> = advConfigs.map { it.videos }.flatten()
                val newUrls = advVideos.map { it.fileUrl }.toSet()
                filesRepo.downloadVideos(newUrls)
            }
            result.exceptionOrNull()?.let {
                SLRLog.d(TAG, "fetchAdvertisingData error: ${it.message}")
            }
        }
    }

    suspend fun getAdvertising(type: SdkOverlayUIType): List<AdvertisingData> {
        return advertisingRepo.getAdvertising(type, getEventSessionId())
    }

    suspend fun getAdvVideo(type: SdkOverlayUIType): AdvVideo? {
        // Without an active session, both the lookup and the counting use the fallback id, so all
        // session-less openings share one counter.
        val sessionId = getEventSessionId() ?: ORG_EVENT_ADV_ID
        val advertising = advertisingRepo.getAdvertising(type, sessionId)
        // loadAdvVideo raises the open count on every call, even when the chosen video has no
        // downloaded file and null is returned.
        val advVideo = loadAdvVideo(type, advertising, sessionId)?.let { video ->
            filesRepo.getDownloadedVideo(video.fileUrl)?.let { file ->
                AdvVideo(
                    url = file,
                    backgroundColor = video.backgroundColor
                )
            }
        }
        SLRLog.d(TAG, "getAdvVideo $advVideo")
        return advVideo
    }

    private fun getEventSessionId(): Long? {
        return eventSessionProvider.streamDataUpdates.value?.id
    }

    // open counts per event session id and overlay type
    private val overlayOpenedCount by lazy {
        ArrayMap<Long, ArrayMap<SdkOverlayUIType, Int>>()
    }

    private fun loadAdvVideo(overlayType: SdkOverlayUIType, advConfigs: List<AdvertisingData>, eventSessionId: Long): AdvertisingVideo? {
        // The first opening in a session creates its inner map, seeded with this overlay type at
        // 0.
        val openCounts = overlayOpenedCount[eventSessionId] ?: run {
            arrayMapOf(overlayType to 0).also {
                overlayOpenedCount[eventSessionId] = it
            }
        }
        // Example: the third opening of a type gives counts 3, which is then checked against the
        // frequency.
        val counts = (openCounts[overlayType] ?: 0) + 1
        openCounts[overlayType] = counts
        return getAdVideoAda(advConfigs, counts)
    }

    private fun getAdVideoAda(
        list: List<AdvertisingData>,
        count: Int
    ): AdvertisingVideo? {
        // Only the first interstitial config with a positive frequency is considered; one of its
        // videos is picked at random, or null if it has none.
        val data = list.firstOrNull { it.advertisingType == AdvertisingType.INTERSTITIALS && it.frequency > 0 }
        return if (data != null && shouldShowInterstitial(count, data.frequency)) {
            data.videos.randomOrNull()
        } else {
            null
        }
    }

    suspend fun getAdvLogo(settings: OverlaySettings, overlays: List<MenuItem>?): String? {
        val eventSessionId = getEventSessionId()
        // For Twitter, ads are looked up by the name of the first Twitter menu item that shares an
        // account with these settings; no accounts, no overlays or no match gives null.
        val advList = if (settings.type == SdkOverlayUIType.Twitter) {
            settings.twitterAccounts?.let { accounts ->
                overlays?.filter { it.overlay.type == SdkOverlayUIType.Twitter }
                    ?.firstOrNull { item ->
                        item.overlay.settings?.twitter?.let { twitter ->
                            twitter.accounts?.any { accounts.contains(it) } == true
                        } ?: false
                    }?.let { item ->
                        advertisingRepo.getAdvertisingByName(item.overlay.name, eventSessionId)
                    }
            }
        } else {
            advertisingRepo.getAdvertising(settings.type, eventSessionId)
        }
        // The first sponsor config's images with an unset, navbar or default placement are the
        // candidates, and one file URL is returned at random.
        return advList?.firstOrNull { it.advertisingType == AdvertisingType.SPONSORS }?.images?.filter {
            it.placement in arrayOf(
                AdvertisingPlacement.UNSET,
                AdvertisingPlacement.NAVBAR,
                AdvertisingPlacement.DEFAULT
            )
        }?.randomOrNull()?.fileUrl
    }

    private fun shouldShowInterstitial(
        openCounts: Int, frequency: Int
    ): Boolean {
        // Example: frequency 3 shows on opens 3, 6 and 9, while max keeps a zero frequency from
        // dividing by zero.
        return openCounts % max(1, frequency) == 0
    }

    suspend fun clearCacheForOldFiles() {
        filesRepo.clearCacheForOldFiles()
    }
}
