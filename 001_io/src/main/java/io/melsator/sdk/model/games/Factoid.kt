package io.melsator.sdk.model.games

import com.melsator.social.Tweet
import io.melsator.common.utils.DateUtil
import io.melsator.common.views.video.SLRVideo
import io.melsator.sdk.model.social.TweetMedia
import io.melsator.sdk.model.social.TweetMediaVideoVariant
import io.melsator.sdk.model.social.TweetVideo
import io.melsator.sdk.model.social.geTweetAccountUrl
import io.melsator.sdk.model.social.toDomain
import io.melsator.sdk.twitter.view.internal.format.TweetFormatter
import io.melsator.sdk.twitter.view.internal.media.TweetMediaUtils
import kotlinx.serialization.Serializable

@Serializable
data class Factoid(
    val title: String?,
    val description: String?,
    val notificationTitle: String?,
    val notificationDescription: String?,
    val video: SLRVideo? = null,
    val image: String? = null,
    val imageCrop: QuestionImages? = null,
    val notificationImage: String?,
    val linkLabel: String? = null,
    val linkUrl: String? = null,
    val autoPlayVideo: Boolean,
    val closeTimer: CloseTimer,
    val notificationEnabled: Boolean = true
) {
    /**
     * Preview image and whether it is a video thumbnail; the video thumbnail wins,
     * otherwise the image is used unless it is cropped as [QuestionImages.ROUNDED].
     */
    fun getPreviewInfo(): Pair<String, Boolean>? {
        // A null video makes the safe call yield null, so this branch is skipped and the image is
        // tried next.
        return if (!video?.thumbnail.isNullOrEmpty()) {
            Pair(video!!.thumbnail!!, true)
        } else if (!image.isNullOrEmpty() && imageCrop != QuestionImages.ROUNDED) {
            Pair(image!!, false)
        } else {
            // Reached when there is no thumbnail and either no image or a ROUNDED crop, for
            // example image "a.jpg" with ROUNDED.
            null
        }
    }
}

/**
 * Any other options type gives null, so callers must handle a question without a factoid.
 */
internal fun Question.toFactoid(): Factoid? = if (options is FactoidOptions) options.factoid else null

internal fun Tweet.toDomain(): FactoidTweet {
	// orEmpty turns a missing media list into an empty one, so the concatenation below always
	// works.
	val regularMedia: List<TweetMedia> = meta.entities.mediaList.orEmpty().map { media -> media.toDomain() }
	val extendedMedia: List<TweetMedia> = meta.extendedEntities.mediaList.orEmpty().map { media -> media.toDomain() }
	var tweetVideo: TweetVideo? = null
	val photos = arrayListOf<String>()
	// Regular media come first in the list handed to getVideoEntity.
	val allMedia: List<TweetMedia> = regularMedia + extendedMedia
	val videoPair = TweetMediaUtils.getVideoEntity(allMedia)
	if (videoPair != null) {
		val media: TweetMedia = videoPair.first
		val videoVariant: TweetMediaVideoVariant = videoPair.second
		tweetVideo = TweetVideo(
			videoSource = TweetVideo.Url(
				tweetId = id,
				url = videoVariant.url,
			),
			videoType = media.type,
			videoThumbnailUrl = media.mediaUrlHttps,
			videoDurationMs = if (media.videoInfo == null) 0 else media.videoInfo.durationMillis,
			videoIsLooped = TweetMediaUtils.isLooping(media),
			videoIsHls = TweetMediaUtils.isHlsVideo(videoVariant),
			videoShowControls = TweetMediaUtils.showVideoControls(media)
		)
	} else {
		// photos are only taken from the extended entities
		val photosMedia = TweetMediaUtils.getPhotoEntities(extendedMedia)
		// Photo entities can be null; photos then stays empty.
		if (photosMedia != null) {
			// filterNotNull drops photo items that have no https URL.
			photos.addAll(photosMedia.map { photoItem -> photoItem.mediaUrlHttps }.filterNotNull())
		}
	}
	// mediaUrls is empty whenever a video was found, because photos are only gathered in the else
	// branch.
	return FactoidTweet(
		id = id,
		date = DateUtil.fromTwitterStringToDate(date),
		// links are stripped from the displayed text
		text = text.replace(TweetFormatter.TWEET_LINK_REGEX, ""),
		account = meta.account,
		accountName = meta.accountName,
		accountImage = geTweetAccountUrl(meta.accountImage),
		accountVerified = meta.accountVerified,
		video = tweetVideo,
		mediaUrls = photos,
	)
}
