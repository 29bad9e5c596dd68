/*
 * Converts a domain Tweet into the TweetUI model, attaching a TweetVideo only when TweetMediaUtils
 * finds a video entity for it.
 */
package io.melsator.sdk.twitter

import io.melsator.sdk.model.social.Tweet
import io.melsator.sdk.model.social.TweetVideo
import io.melsator.sdk.twitter.view.internal.media.TweetMediaUtils

private const val TAG = "TwitterViewModel"

internal fun Tweet.toUI(): TweetUI {
    // The entity destructures into the media item and its variant: the variant gives the URL and
    // the HLS check, the media gives type, thumbnail, looping and controls, and a missing
    // videoInfo gives a duration of 0.
    val video = TweetMediaUtils.getVideoEntity(this)?.let { (tweetMedia, tweetMediaVideoVariant) ->

        TweetVideo(
            videoSource = TweetVideo.Url(id, tweetMediaVideoVariant.url),
            videoType = tweetMedia.type,
            videoThumbnailUrl = tweetMedia.mediaUrlHttps,
            videoDurationMs = tweetMedia.videoInfo?.durationMillis ?: 0,
            videoIsLooped = TweetMediaUtils.isLooping(tweetMedia),
            videoIsHls = TweetMediaUtils.isHlsVideo(tweetMediaVideoVariant),
            videoShowControls = TweetMediaUtils.showVideoControls(tweetMedia)
        )
    }
    // When getVideoEntity returns null, video is null.
    return TweetUI(this, video = video)
}
