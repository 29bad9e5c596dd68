package io.melsator.common.data.vast

import android.content.Context
import io.melsator.common.data.vmap.AdBreak
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import io.melsator.common.views.video.SLRVideo
import io.melsator.sdk.R
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.main.promotion.Gam
import io.melsator.sdk.main.promotion.Promotion
import io.melsator.sdk.main.promotion.PromotionWhyAd
import io.melsator.sdk.main.promotion.TrackingEvent
import io.melsator.sdk.model.games.Banner
import io.melsator.sdk.model.games.ButtonType
import io.melsator.sdk.model.games.CTAButton
import io.melsator.sdk.model.games.PromotionLogoMode
import io.melsator.sdk.model.games.PromotionOptions
import io.melsator.sdk.model.games.PromotionType

private val TAG = "VAST_MAPPER"

// Parses "HH:MM:SS.mmm" into whole seconds, the fraction of a second dropped
fun String.toSeconds(): Long =
    split(":")
        .mapIndexed { i, s -> s.toDouble() * arrayOf(3600.0, 60.0, 1.0)[i] }
        .sum().toLong()

/**
 * Formats a second count as minutes and seconds, with the minutes taken modulo 60; for example
 * 3725 gives (3725/60)%60 = 2 and 3725%60 = 5, so "02:05".
 */
fun Long.toHMS(): String = "%02d:%02d".format((this / 60) % 60, this % 60)

/**
 * Returns null when no inline or wrapper ad exists, when neither a video nor an overlay URL is
 * found, or when any step throws.
 */
internal fun VastModel.toDomain(
    context: Context,
    promotionOptions: PromotionOptions?,
    tracking: List<Tracking>? = null
): Gam? {
    try {
        // Each ad contributes its inline part, or its wrapper part when it has no inline part; a
        // model with null ads returns null at once.
        val vastInlineList = ads?.map { it.inLine ?: it.wrapper }?.filterNotNull() ?: return null
        // These accumulate across every inline and creative; most of them keep the first non-null
        // value found, so earlier creatives take priority.
        var _mediaFile: MediaFile? = null
        var _adParameters: AdParameters? = null
        var _nonLinear: NonLinear? = null
        var requestUrl: String? = null
        var linear: Linear? = null
        var trackingEvents: TrackingEvents? = null
        SLRLog.i(TAG, "VASt inlines ${vastInlineList.size}")
        vastInlineList.forEach { inline ->
            SLRLog.i(TAG, "VASt inLine $inline")
            SLRLog.i(TAG, "VASt creatives ${inline.creatives?.size}")
            inline.creatives?.forEach { creative ->
                val _linear = creative.linear
                if (linear == null && _linear != null) {
                    linear = _linear
                }

                // Sorting by height descending puts the tallest rendition first.
                val mediaFiles = creative.linear
                    ?.mediaFiles
                    ?.sortedByDescending { it.height }
                // Unlike the other values, `requestUrl` is overwritten by every creative that has
                // an .mp4 link, so the last such creative wins; it later becomes the video
                // thumbnail.
                mediaFiles?.find { it.link.trim().endsWith(".mp4") }?.let {
                    requestUrl = it.link.trim()
                }
                // Keeps the tallest media file of the first creative that has any, whatever its
                // format.
                _mediaFile = mediaFiles?.firstOrNull()
                    ?.takeIf { _mediaFile == null } ?: _mediaFile

                // Takes the tracking events of the first creative whose list is non-empty, so an
                // empty list never blocks a later one.
                if (trackingEvents == null
                    && !creative.linear?.trackingEvents?.trackings.isNullOrEmpty()
                ) {
                    trackingEvents = creative.linear?.trackingEvents
                }

                // The previous non-linear is kept unless the new one is larger in both dimensions;
                // a size left out counts as 0
                _nonLinear = creative.nonLinearAds
                    ?.nonLinear
                    ?.takeIf { current ->
                        val prev = _nonLinear ?: return@takeIf true
                        // For example, a previous 300x50 and a current 320x50 keep the previous
                        // one, because the heights are equal.
                        !((prev.width ?: 0) >= (current.width ?: 0) || (prev.height ?: 0) >= (current.height ?: 0))
                    } ?: _nonLinear

                val adParams = creative.nonLinearAds
                    ?.nonLinear
                    ?.adParameters
                    ?.let {
                        // Ad parameters that are not valid JSON give null here, which leaves any
                        // earlier parsed value in place.
                        runCatching {
                            json.decodeFromString<AdParameters>(it)
                        }.getOrNull()
                    }
                _adParameters = adParams
                    ?.takeIf { _adParameters == null }
                    ?: _adParameters
            }
        }
        SLRLog.i(TAG, "VASt _mediaFile $_mediaFile")
        SLRLog.i(TAG, "VASt _AdParameters $_adParameters")
        SLRLog.i(TAG, "VASt _nonLinear $_nonLinear")
        SLRLog.i(TAG, "VASt linear $linear")
        // The media file link is preferred; the first video in the ad parameters is only a
        // fallback.
        val videoUrl = _mediaFile?.link?.trim() ?: _adParameters?.videos?.firstOrNull()?.url
        val overlayUrl = _nonLinear?.staticResource?.link ?: _adParameters?.overlays?.firstOrNull()

        if (videoUrl == null && overlayUrl == null) return null

        // Only the first inline's extensions are searched. The order is an about-this-ad
        // extension's icon text, then a fallback image from the why-this-ad program, then the
        // linear's first icon, and finally an empty string.
        val whyAdText = vastInlineList.first()
            .extensions
            ?.firstOrNull { it.type in arrayOf("non_linear_about_this_ad", "companion_about_this_ad") }
            ?.let { ext ->
                ext.icon?.altText
                    ?: ext.icon?.iconClicks?.iconClickFallbackImage?.firstOrNull()?.altText
                    ?: ext.iconClickFallbackImages?.iconClickFallbackImage?.firstOrNull()?.altText
            }
            ?: vastInlineList.first()
                .extensions
                ?.firstOrNull { ext ->
                    ext.iconClickFallbackImages?.program == "GoogleWhyThisAd" &&
                            ext.iconClickFallbackImages?.iconClickFallbackImage?.firstOrNull() != null
                }?.iconClickFallbackImages?.iconClickFallbackImage?.firstOrNull()?.altText
            ?:linear?.icons?.firstOrNull()?.iconClicks?.iconClickFallbackImage?.firstOrNull()?.altText
            ?: ""

        // The linear click-through wins over the non-linear one; an empty string means there is no
        // click target.
        val clientUrl = linear?.videoClicks?.clickThrough?.link
            ?: _nonLinear?.nonLinearClickThrough?.link
            ?: ""

        val duration = linear?.duration?.toSeconds()
        // A percentage offset is taken from the duration, for example 25% of 30 s gives 7.5,
        // truncated to 7; with no duration it stays null. Any other form is parsed as a time.
        val skipOffSet = linear?.skipoffset?.let { offset ->
            if (offset.trim().endsWith("%")) {
                duration?.let { d -> (d * offset.trim().removeSuffix("%").trim().toDouble() / 100).toLong() }
            } else offset.toSeconds()
        }

        // The creative's own trackings come first in the list, followed by the break trackings
        // passed in by the caller.
        return Gam(
            PromotionWhyAd(
                context.getString(R.string.slr_promotion_why_ad_title),
                whyAdText
            ),
            trackingEvents?.trackings?.toDomain().orEmpty().plus(tracking?.toDomain().orEmpty()),
            duration,
            skipOffSet,
            Banner(
                title = (overlayUrl ?: "").trim(),
                url = (clientUrl),
                body = "",
                imageUrl = "",
                video = SLRVideo(
                    thumbnail = (requestUrl ?: "").trim(),
                    url = (videoUrl ?: "").trim(),
                    type = if (videoUrl?.endsWith(".m3u8") == true
                        || videoUrl?.endsWith(".mpd") == true
                    ) SLRVideoPlayer.Type.HLS else SLRVideoPlayer.Type.DEFAULT
                ),
                button = promotionOptions?.banner
                    ?.button
                    ?.copy(label = context.getString(R.string.slr_promotion_custom_ad_button))
                    ?: CTAButton(
                        context.getString(R.string.slr_promotion_custom_ad_button),
                        "",
                        "",
                        ButtonType.BASIC
                    )
            )
        )
    } catch (e: Throwable) {
        // Any exception in mapping, including a malformed time string, is logged and turned into a
        // null result.
        SLRLog.e(TAG, "VAST PARSE ERROR ${e.message}")
        return null
    }
}

/**
 * The list must be non-empty, since `first()` throws on an empty list; the button is taken from
 * the first `Gam` only.
 */
internal fun List<Gam>.toPromotion(eventId: Long, id: String, options: PromotionOptions?) =
    Promotion(
        questionId = id,
        eventId = eventId,
        options = options,
        button = first().banner.button,
        type = PromotionType.PROMOTION_TYPE_EXTERNAL_AD,
        logoMode = PromotionLogoMode.PROMOTION_LOGO_MODE_MINMAL,
        gams = this
    )

/**
 * Same as the list overload, but for a single `Gam`, which becomes a one-element list.
 */
internal fun Gam.toPromotion(eventId: Long, id: String, options: PromotionOptions?) =
    Promotion(
        questionId = id,
        eventId = eventId,
        options = options,
        button = banner.button,
        type = PromotionType.PROMOTION_TYPE_EXTERNAL_AD,
        logoMode = PromotionLogoMode.PROMOTION_LOGO_MODE_MINMAL,
        gams = listOf(this)
    )

// Wrapper ads are resolved by fetching their VAST tag and merging the fetched ads into the wrapper
internal suspend fun VastModel.unwrap(
    count: Int,
    fetchVast: suspend (url: String, depth: Int) -> Result<VastModel>
): List<Ad>? {
    // Order follows the input ads; each input ad yields exactly one output ad.
    val unwrappedAds: MutableList<Ad> = mutableListOf()

    ads?.forEach { ad ->
        val vastWrappedUrl = ad.wrapper?.vASTAdTagURI
        // Inline ads and wrappers without a tag URL pass through unchanged.
        if (vastWrappedUrl.isNullOrEmpty()) {
            unwrappedAds += ad
            return@forEach
        }

        var adResult = ad
        // Base for the merge: if the ad has no inline part, the wrapper is used and its data moves
        // into `inLine` in the merged result.
        val inLineAd = adResult.inLine ?: adResult.wrapper

        // `count` is the current wrapper depth and is passed on one level deeper. A failed fetch,
        // or a fetch with no ads, leaves the original ad as it was.
        adResult = fetchVast(vastWrappedUrl, count + 1)
            .getOrNull()
            ?.ads
            ?.fold(adResult) { acc: Ad, next ->
                var nextAdResult = acc
                // Each fetched ad is folded into the result in turn, so a later fetched ad's ad
                // system, title, error and impression replace earlier values.
                if (!next.wrapper?.adSystem.isNullOrEmpty()) {
                    nextAdResult = nextAdResult.copy(inLine = (nextAdResult.inLine ?: inLineAd)?.copy(
                        adSystem = next.wrapper?.adSystem
                    ))
                }
                if (!next.wrapper?.adTitle.isNullOrEmpty()) {
                    nextAdResult = nextAdResult.copy(inLine = (nextAdResult.inLine ?: inLineAd)?.copy(
                        adTitle = next.wrapper?.adTitle
                    ))
                }
                if (next.wrapper?.error != null) {
                    nextAdResult = nextAdResult.copy(inLine = (nextAdResult.inLine ?: inLineAd)?.copy(
                        error = next.wrapper?.error
                    ))
                }
                if (next.wrapper?.impression != null) {
                    nextAdResult = nextAdResult.copy(inLine = (nextAdResult.inLine ?: inLineAd)?.copy(
                        impression = next.wrapper?.impression
                    ))
                }
                // The creatives come from the merged inline part, or from the base when nothing
                // has been merged yet.
                val creativesUpdated = (nextAdResult.inLine ?: inLineAd)?.creatives?.toMutableList() ?: mutableListOf()
                creativesUpdated.forEachIndexed { idx, creative ->
                    val nextCreatives = next.inLine?.creatives ?: next.wrapper?.creatives
                    // Creatives are paired by index; fetched creatives beyond the current count
                    // are ignored, and a current creative with no partner stays unchanged.
                    val nextCreative = if (idx < (nextCreatives?.size ?: 0)) nextCreatives?.get(idx) else null

                    if (nextCreative == null) return@forEachIndexed

                    // Icons and trackings are concatenated only when both sides have a list. If
                    // either side lacks one, the result is null. Media files are concatenated, or
                    // taken from whichever side has them. The duration and video
                    // clicks come from the fetched linear part.
                    creativesUpdated[idx] = creative.copy(
                        linear = nextCreative.linear
                            ?.takeIf { creative.linear != null }
                            ?.let { nextLinear ->
                                nextLinear.copy(
                                    duration = nextLinear.duration,
                                    mediaFiles = creative.linear?.mediaFiles
                                        ?.let { current -> nextLinear.mediaFiles?.let { current + it } ?: current }
                                        ?: nextLinear.mediaFiles,
                                    icons = creative.linear?.icons
                                        ?.let { current -> nextLinear.icons?.let { current + it } },
                                    trackingEvents = TrackingEvents(
                                        trackings = creative.linear?.trackingEvents?.trackings
                                            ?.let { current -> nextLinear.trackingEvents?.trackings?.let { current + it } }
                                    ),
                                    videoClicks = nextLinear.videoClicks,
                                )
                            } ?: creative.linear,
                        companions = nextCreative.companions
                            ?.let { nextCompanions ->
                                creative.companions
                                    ?.let { companions -> nextCompanions + companions }
                                    ?: nextCompanions
                            } ?: creative.companions,
                        nonLinearAds = nextCreative.nonLinearAds ?: creative.nonLinearAds
                    )
                }

                // Extensions are joined only when both sides have a list; otherwise the result has
                // null extensions.
                nextAdResult.copy(inLine = (nextAdResult.inLine ?: inLineAd)?.copy(
                    creatives = creativesUpdated,
                    extensions = (nextAdResult.inLine ?: inLineAd)?.extensions
                        ?.let { current -> next.wrapper?.extensions?.let { current + it } }
                ))
            } ?: adResult
        unwrappedAds += adResult
    } ?: return null

    return unwrappedAds
}

/**
 * Preserves order; the list is presized to the input size.
 */
internal fun List<Tracking>.toDomain(): List<TrackingEvent> = mapTo(ArrayList(size)) {
    TrackingEvent(it.event, it.link)
}

/**
 * Returns an empty list when the break has no VAST ads. Ads that fail mapping are left out.
 */
internal fun AdBreak.toDomain(context: Context, promotionsOptions: PromotionOptions?): List<Gam> =
    adSource?.vASTAdData?.vast?.ads?.let { ads ->
        val gams = mutableListOf<Gam>()
        // Each ad is mapped on its own, so each yields its own `Gam`.
        ads.forEachIndexed { i, ad ->
            val trackings = trackingEvents?.trackings
            var tracking: MutableList<Tracking>? = null
            if (trackings != null && trackings.isNotEmpty()) {
                // The first ad gets the break-start tracking and the last gets the break-end
                // tracking. With a single ad, both go into the same list.
                if (i == 0) {
                    tracking = mutableListOf()
                    // Only the first tracking with each of these event names is used.
                    trackings.firstOrNull { it.event == "breakStart" }?.let {
                        tracking.add(it)
                    }
                }
                if (i == ads.size - 1) {
                    if (tracking == null) {
                        tracking = mutableListOf()
                    }
                    trackings.firstOrNull { it.event == "breakEnd" }?.let {
                        tracking.add(it)
                    }
                }
            }
            // A null tracking list adds nothing to the ad's own trackings.
            VastModel(listOf(ad)).toDomain(context, promotionsOptions, tracking)?.let { gams.add(it) }
        }
        gams
    } ?: listOf()
