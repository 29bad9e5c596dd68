/*
 * Fetches ad promotions from VAST or VMAP responses and publishes each mapped result on a shared
 * flow that observePromotion exposes. Fetching, mapping and tracking run in coroutines on an
 * IO-dispatcher scope, so the public calls return at once. The PAL interface set through
 * setInterface gates the other calls: until it is set, fetchAd and setPromotionOptions return
 * early and trackEvent only logs. The promotion options held in a state flow are read at mapping
 * time by both the VAST path and the VMAP path.
 */
package io.melsator.sdk.repository.advertising

import io.melsator.common.extensions.logFailure
import android.content.Context
import android.net.Uri
import io.melsator.common.data.identifier.DeviceInfoManager
import io.melsator.common.data.retrofit.FileService
import io.melsator.common.data.vast.VastModel
import io.melsator.common.data.vast.toDomain
import io.melsator.common.data.vast.toPromotion
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.SLRGooglePalInterface
import io.melsator.sdk.main.promotion.Gam
import io.melsator.sdk.main.promotion.Promotion
import io.melsator.sdk.main.promotion.PromotionEvent
import io.melsator.sdk.model.games.PromotionOptions
import kotlin.random.Random
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shared log tag for the extension functions in the sibling files of this package.
 */
internal const val TAG = "GoogleAdsRepoImpl"

/**
 * fileService, context, the shared flow and the options are internal so that the fetchAd and
 * fetchVastRequest extension functions in the other files can reach them.
 */
internal class GooglePalRepoImpl(internal val fileService: FileService, private val dispatcherProvider: SLRCoroutineDispatcherProvider, internal val context: Context, private val deviceInfoManager: DeviceInfoManager): GooglePalRepo {

    companion object {
        private const val WRAPPER_LIMIT: Int = 5
        private const val PROMO_IMAGE_AD_TAG = "https://pubads.g.doubleclick.net/gampad/ads?iu=/NETWORK_CODE_PLACEHOLDER/AD_UNIT_PLACEHOLDER&sz=480x70&description_url=https%3A%2F%2Fwww.sdk-vendor.example%2F&tfcd=0&npa=0&min_ad_duration=0&max_ad_duration=6000&gdfp_req=1&unviewed_position_start=1&correlator=[placeholder]&vad_type=nonlinear&url=https%3A%2F%2Fwww.sdk-vendor.example%2F&vpos=preroll&output=vast&env=vp&wta=0&plcmt=1&vpa=auto&vpmute=0&ad_rule=0"


        const val PROMO_VIDEO_AD_TAG =
            "https://pubads.g.doubleclick.net/gampad/ads?iu=/NETWORK_CODE_PLACEHOLDER/AD_UNIT_PLACEHOLDER&description_url=http%3A%2F%2Fsdk-vendor.example&tfcd=0&npa=0&sz=1024x768&cust_params=slct%3Dvideo&gdfp_req=1&unviewed_position_start=1&correlator=[placeholder]&nofb=1&hl=en&url=http%3A%2F%2Fsdk-vendor.example&vpos=midroll&videoad_start_delay=null&output=vast&env=vp&wta=0&plcmt=1&vpa=auto&vpmute=0&ad_rule=0"

        const val VMAP_3ads =
            "https://pubads.g.doubleclick.net/gampad/ads?iu=/21775744923/external/vmap_ad_samples&sz=640x480&cust_params=sample_ar%3Dpremidpostpod&ciu_szs=300x250&gdfp_req=1&ad_rule=1&output=vmap&unviewed_position_start=1&env=vp&impl=s&cmsid=496&vid=short_onecue&correlator="

        const val VMAP_INLINE =
            "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/124319096/external/ad_rule_samples&ciu_szs=300x250&ad_rule=1&impl=s&gdfp_req=1&env=vp&output=xml_vmap1&unviewed_position_start=1&cust_params=deployment%3Ddevsite%26sample_ar%3Dpremidpostoptimizedpodbumper&cmsid=496&vid=short_onecue&vpi=1"

    }

    /**
     * Stays null until setInterface, so every call made earlier returns early or only logs.
     */
    private var googlePalInterface: SLRGooglePalInterface? = null
    /**
     * All fetch and tracking work is launched here, so no caller blocks on network or parsing.
     */
    private val coroutineScope = provideCoroutineScope(dispatcherProvider.io, "GoogleAdsRepoImpl")

    /**
     * With replay 0, collectors see only promotions emitted after they subscribe. One spare slot
     * with DROP_OLDEST means emit never suspends, and a slow collector gets only the newest
     * pending promotion.
     */
    internal val googleAdSharedFlow = MutableSharedFlow<Promotion?>(
        replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Read each time a VAST or ad break is mapped, so options changed during a VMAP fetch can
     * apply to later breaks only.
     */
    internal val promotionsOptions: MutableStateFlow<PromotionOptions?> = MutableStateFlow(null)

    /**
     * Every ad break in the VMAP adds to one list, which is merged into a single promotion.
     * Download, parse and mapping errors are caught and logged, and nothing is emitted.
     */
    fun fetchVmap(url: String, eventId: Long, questionId: String) {
        coroutineScope.launch {
            runCatching {
                val vmap = fileService.downloadVmap(url)

                SLRLog.i("GoogleAdsRepoImpl", "VMAP vmap $vmap")

                val promotionList: MutableList<Gam> = mutableListOf()
                vmap.adBreak?.forEach { vmapAdBreak ->
                    SLRLog.i("GoogleAdsRepoImpl", "VMAP adBreak $vmapAdBreak")

                    val adTagURI = vmapAdBreak.adSource?.adTagURI

                    if (adTagURI != null) {
                        // Starts at wrapper depth 0; fetchVastRequest counts nested wrappers from
                        // here.
                        val vast = fetchVast(adTagURI, 0)

                        // A failed VAST drops only this break's fetched ad; the remaining breaks
                        // are still processed.
                        if (vast.isSuccess) {
                            vast.getOrThrow().toDomain(context, promotionsOptions.value)
                                ?.let { promotion ->
                                    SLRLog.i("GoogleAdsRepoImpl", "gam $promotion")
                                    promotionList += promotion
                                }
                        }

                    }
                    // The break's own promotions are added whether or not its ad tag resolved,
                    // after any fetched ad for the same break.
                    val promotionsPerBreak = vmapAdBreak.toDomain(context, promotionsOptions.value)
                    promotionList += promotionsPerBreak
                }
                SLRLog.i("GoogleAdsRepoImpl", "VMAP promotionList ${promotionList.size}")

                // For example, three breaks that all fail and carry no promotions of their own
                // leave the list empty, and nothing is emitted.
                if (promotionList.isNotEmpty()) {
                    promotionList.toPromotion(eventId, questionId, promotionsOptions.value).also {
                        googleAdSharedFlow.emit(it)
                        SLRLog.i("GoogleAdsRepoImpl", "VMAP promotion $it")
                    }
                }
            }.logFailure()
        }

    }

    @Suppress("FunctionName")
    private suspend fun fetchVast(url: String, count: Int): Result<VastModel> = withContext(dispatcherProvider.io) { fetchVastRequest(url, count) }

    // Relative "vast/" paths are returned as they are; other tags get the nonce and device identifiers appended.
    fun getVastRequestUrl(url: String, nonce: String?): String {
        // For example, a tag without the "vast/" prefix and nonce "n" gains givn=n, a fresh
        // correlator from 0 to 999999998, rdid set to the device id, idtype=adid and is_lat=0. A
        // path starting with "vast/" is returned unchanged.
        return if (!url.startsWith("vast/")) {
            val result = Uri.parse(url)
                .buildUpon()
                .appendQueryParameter("givn", nonce)
                .appendQueryParameter("correlator", Random.nextLong(999999999).toString())
                .appendQueryParameter("rdid", deviceInfoManager.id)
                .appendQueryParameter("idtype", "adid")
                .appendQueryParameter("is_lat", "0")
                .build().toString()
            result
        } else url
    }

    override fun setInterface(googlePalInterface: SLRGooglePalInterface) { this.googlePalInterface = googlePalInterface }

    override fun setPromotionOptions(options: PromotionOptions) {
        // Options are discarded while no interface is set, so setInterface has to be called first.
        if (googlePalInterface == null) return
        this.promotionsOptions.value = options
    }

    override fun observePromotion(): Flow<Promotion?> = googleAdSharedFlow

    override fun fetchAd(url: String, eventId: Long, questionId: String) {
        // Copied to a local so the launched fetch uses the interface present at call time.
        val googlePalInterface = googlePalInterface ?: return

        SLRLog.i("GoogleAdsRepoImpl", "VASt trackEvent success $url")
        coroutineScope.launch { fetchAd(googlePalInterface, eventId, url, questionId) }
    }

    override fun trackEvent(type: PromotionEvent, url: String?) {
        // Only START and COMPLETE reach the PAL playback signals; every event type can still have
        // its URL tracked below.
        when (type) {
            PromotionEvent.START -> { googlePalInterface?.sendPlaybackStart() }
            PromotionEvent.COMPLETE -> { googlePalInterface?.sendPlaybackEnd() }
            else -> {}
        }

        SLRLog.i("GoogleAdsRepoImpl", "VASt trackEvent $url")

        // With no URL, the only effect is the playback signal above.
        url ?: return

        coroutineScope.launch {
            // The failure is caught and logged here, so a failed tracking request does not
            // propagate out of the coroutine.
            runCatching { googlePalInterface?.trackEvent(url) }
                .logFailure()
                .onFailure { SLRLog.e("GoogleAdsRepoImpl", "VASt trackEvent ${it.message}") }
                .onSuccess { SLRLog.i("GoogleAdsRepoImpl", "VASt trackEvent success $url") }
        }
    }

}
