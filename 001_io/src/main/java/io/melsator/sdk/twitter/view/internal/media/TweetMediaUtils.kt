/*
 * Media lookups read both entities.media and extendedEntities.media, so a photo can appear twice;
 * only the tweet-level photo lookup drops duplicates by id, and the list overloads keep whatever
 * they are given. The video lookup returns the entity together with the variant to play, and the
 * other helpers decide looping, controls and the stream kind from type and content-type strings.
 */
package io.melsator.sdk.twitter.view.internal.media

import io.melsator.sdk.model.social.Tweet
import io.melsator.sdk.model.social.TweetMedia
import io.melsator.sdk.model.social.TweetMediaVideoVariant
import java.util.Locale

/**
 * Picks the photos and the playable video out of a tweet's media entities and formats playback
 * times.
 */
object TweetMediaUtils {

    private const val PHOTO_TYPE = "photo"
    private const val VIDEO_TYPE = "video"
    private const val GIF_TYPE = "animated_gif"
    private const val CONTENT_TYPE_MP4 = "video/mp4"
    private const val CONTENT_TYPE_HLS = "application/x-mpegURL"

    /** Videos shorter than this loop like GIFs. */
    private const val LOOP_VIDEO_IN_MILLIS = 6500

    /**
     * Entities come before extended entities, and getVideoEntity relies on that order.
     */
    private fun Tweet.allMedia(): List<TweetMedia> =
        metaData.entities.media + metaData.extendedEntities.media

    /** Photo entities of the tweet, each media id once. */
    fun getPhotoEntities(tweet: Tweet): List<TweetMedia> =
        getPhotoEntities(tweet.allMedia()).distinctBy { it.id }

    fun getPhotoEntities(media: List<TweetMedia>): List<TweetMedia> =
        media.filter { it.type == PHOTO_TYPE }

    fun hasPhoto(tweet: Tweet): Boolean = getPhotoEntities(tweet).isNotEmpty()

    fun getVideoEntity(tweet: Tweet): Pair<TweetMedia, TweetMediaVideoVariant>? =
        getVideoEntity(tweet.allMedia())

    /** The first video or GIF entity that has a variant the player supports, with that variant. */
    fun getVideoEntity(media: List<TweetMedia>): Pair<TweetMedia, TweetMediaVideoVariant>? {
        for (item in media) {
            if (item.type != VIDEO_TYPE && item.type != GIF_TYPE) continue
            // An entity whose variants are all unsupported is skipped, so a later entity can still
            // be chosen; within an entity, the first mp4 or HLS variant in list order wins.
            val variant = item.videoInfo?.variants?.firstOrNull { isVariantSupported(it) } ?: continue
            return item to variant
        }
        return null
    }

    private fun isVariantSupported(variant: TweetMediaVideoVariant): Boolean =
        variant.contentType == CONTENT_TYPE_MP4 || variant.contentType == CONTENT_TYPE_HLS

    /**
     * Example: a 5000 ms video loops and a 6500 ms one does not; a video without duration info
     * counts as 0 and loops.
     */
    fun isLooping(media: TweetMedia): Boolean =
        media.type == GIF_TYPE ||
                (media.type == VIDEO_TYPE && (media.videoInfo?.durationMillis ?: 0) < LOOP_VIDEO_IN_MILLIS)

    fun isHlsVideo(variant: TweetMediaVideoVariant): Boolean = variant.contentType == CONTENT_TYPE_HLS

    /** GIFs play without controls. */
    fun showVideoControls(media: TweetMedia): Boolean = media.type != GIF_TYPE

    /** "m:ss", or "h:mm:ss" from one hour on. */
    fun getPlaybackTime(timeMillis: Long): String {
        // Negative times print as 0:00, and partial seconds are dropped.
        val totalSeconds = (timeMillis / 1000).coerceAtLeast(0)
        val seconds = totalSeconds % 60
        // Example: 3725000 ms is 3725 s, which gives 1 hour, 2 minutes and 5 seconds, printed as
        // 1:02:05; 65000 ms prints 1:05.
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        return if (hours > 0) {
            String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.getDefault(), "%d:%02d", minutes, seconds)
        }
    }
}
