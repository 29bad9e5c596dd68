package io.melsator.sdk.twitter

import io.melsator.sdk.model.social.Tweet
import io.melsator.sdk.model.social.TweetVideo
import io.melsator.sdk.twitter.view.internal.media.TweetMediaUtils

private const val TAG = "TwitterViewModel"

fun Tweet.toUI(): TweetUI {
    val video = TweetMediaUtils.getVideoEntity(this)?.let { (tweetMedia, tweetMediaVideoVariant) ->

        TweetVideo(
            url = TweetVideo.Url(id, tweetMediaVideoVariant.url),
            type = tweetMedia.type,
            mediaUrlHttps = tweetMedia.mediaUrlHttps,
            durationMillis = tweetMedia.videoInfo?.durationMillis ?: 0L,
            isLooping = TweetMediaUtils.isLooping(tweetMedia),
            isHls = TweetMediaUtils.isHlsVideo(tweetMediaVideoVariant),
            withControls = TweetMediaUtils.showVideoControls(tweetMedia)
        )
    }
    return TweetUI(this, video = video)
}
