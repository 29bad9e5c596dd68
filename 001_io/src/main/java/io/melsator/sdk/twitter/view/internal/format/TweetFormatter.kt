/*
 * Each step does plain substring replacement over the whole text and runs in sequence, so every
 * step sees the output of the previous one.
 */
package io.melsator.sdk.twitter.view.internal.format

import io.melsator.sdk.model.social.Tweet

/**
 * Turns a tweet's raw text into the text shown: links of attached media are dropped (the media is
 * shown below the text), other short links are replaced by their expanded address, and the HTML
 * entities the API escapes are restored.
 */
class TweetFormatter {

    fun formatTweetText(tweet: Tweet): CharSequence? {
        var text = tweet.text ?: return null
        val entities = tweet.metaData.entities
        val mediaUrls = (entities.media + tweet.metaData.extendedEntities.media).mapNotNull { it.url }
        mediaUrls.forEach { text = text.replace(it, "") }
        entities.urls.forEach { url ->
            val shortUrl = url.url ?: return@forEach
            // expandedUrl wins over displayUrl; links with neither are left as written.
            val expanded = url.expandedUrl ?: url.displayUrl ?: return@forEach
            text = text.replace(shortUrl, expanded)
        }
        // &amp; is decoded last, so &amp;lt; becomes &lt; rather than <.
        return text
            .replace("&lt;", "<")
            .replace("&gt;", ">")
            .replace("&quot;", "\"")
            .replace("&#39;", "'")
            .replace("&amp;", "&")
            .trim()
    }

    /**
     * \S+ ends a link only at whitespace, so trailing punctuation becomes part of the link.
     */
    companion object {
        /** A web link inside a tweet's text. */
        val TWEET_LINK_REGEX = Regex("https?://\\S+")
    }
}
