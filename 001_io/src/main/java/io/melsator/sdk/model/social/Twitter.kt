package io.melsator.sdk.model.social

import com.melsator.social.TweetExtendedMedia
import com.melsator.social.TweetHashtags
import com.melsator.social.TweetMetadata
import com.melsator.social.TweetUrls
import com.melsator.social.TweetUserMentions

import io.melsator.common.utils.DateUtil

import java.util.Date

/**
 * A tweet without a date is stamped with the current time, so the TweetData built here never gets
 * a null date.
 */
fun Tweet.toData() : TweetData = TweetData(id, date ?: Date())

/**
 * The domain id is taken from the metadata's idStr, and the raw date string is parsed by
 * DateUtil.fromTwitterStringToDate.
 */
fun com.melsator.social.Tweet.toDomain(): Tweet = Tweet(
    id = meta.idStr,
    date = DateUtil.fromTwitterStringToDate(date),
    text = text,
    metaData = meta.toDomain()
)

/**
 * The avatar URL is rewritten by geTweetAccountUrl, so a/p_normal.jpg becomes
 * a/p_reasonably_small.jpg. favoriteCount and retweetCount are mapped to likes and retweets.
 */
fun TweetMetadata.toDomain(): TweetMetaData = TweetMetaData(
    account = account,
    accountId = accountId,
    accountImage = geTweetAccountUrl(accountImage),
    entities = entities.toDomain(),
    extendedEntities = extendedEntities.toDomain(),
    likes = favoriteCount,
    retweets = retweetCount,
    accountVerified = accountVerified
)

/**
 * Each of the five entity lists is mapped element by element.
 */
fun TweetMetadata.TweetEntities.toDomain() = TweetEntities(
    urls = urlsList.orEmpty().map { it.toDomain() },
    hashtags = hashtagsList.orEmpty().map { it.toDomain() },
    media = mediaList.orEmpty().map { it.toDomain() },
    userMentions = userMentionsList.orEmpty().map { it.toDomain() },
    symbols = symbolsList.orEmpty().map { it.toDomain() }
)

fun TweetMetadata.TweetExtendedEntities.toDomain() = TweetExtendedEntities(
    media = mediaList.orEmpty().map { it.toDomain() }
)

fun TweetUrls.toDomain() = TweetUrl(
    url = url,
    displayUrl = displayUrl,
    expandedUrl = expandedUrl,
    indices = indicesList.orEmpty()
)

fun TweetHashtags.toDomain() = TweetHashtag(
    text = text,
    indices = indicesList.orEmpty()
)

/**
 * Plain media carries no video info; only extended media maps it. The https media URL is kept as
 * mediaUrlHttps.
 */
fun com.melsator.social.TweetMedia.toDomain() = TweetMedia(
    id = idStr,
    type = type,
    url = url,
    displayUrl = displayUrl,
    mediaUrlHttps = mediaUrlHttps,
    indices = indicesList.orEmpty(),
    videoInfo = null
)

/**
 * This mirrors the plain media mapping field for field, except that videoInfo is filled through
 * the TweetMediaVideoInfo conversion below.
 */
fun TweetExtendedMedia.toDomain() = TweetMedia(
    id = idStr,
    type = type,
    url = url,
    displayUrl = displayUrl,
    mediaUrlHttps = mediaUrlHttps,
    indices = indicesList.orEmpty(),
    videoInfo = videoInfo.toDomain()
)

fun TweetUserMentions.toDomain() = TweetUserMention(
    id = idStr,
    name = name,
    screenName = screenName,
    indices = indicesList.orEmpty()
)

fun com.melsator.social.TweetSymbol.toDomain() = TweetSymbol(
    text = text,
    indices = indicesList.orEmpty()
)

fun com.melsator.social.TweetMediaVideoInfo.TweetVideoVariants.toDomain() = TweetMediaVideoVariant(
    bitrate = bitrate,
    contentType = contentType,
    url = url
)

/**
 * Each variant becomes a TweetMediaVideoVariant carrying its bitrate, content type and URL.
 */
fun com.melsator.social.TweetMediaVideoInfo.toDomain() = TweetMediaVideoInfo(
    durationMillis = durationMillis,
    variants = variantsList.map { it.toDomain() }
)

// Swaps the thumbnail avatar suffix for the larger image variant.
fun geTweetAccountUrl(url: String) = url.replace("_normal", "_reasonably_small")
