/*
 * Each regex match gets a URLSpan carrying the matched text and a colour span over the same range,
 * set on a copy of the input.
 */
package io.melsator.sdk.twitter.view.internal.format

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan

/**
 * Makes the web links of a tweet's text clickable and paints them in the link colour.
 */
object TweetLinkifier {

    fun linkifyUrls(text: CharSequence?, linkColor: Int): CharSequence? {
        // Null stays null and empty text is returned as given.
        if (text.isNullOrEmpty()) return text
        val result = SpannableStringBuilder(text)
        TweetFormatter.TWEET_LINK_REGEX.findAll(text).forEach { match ->
            val start = match.range.first
            // Regex ranges are inclusive but setSpan takes an exclusive end; a link matched at
            // 6..27 spans 6 to 28.
            val end = match.range.last + 1
            result.setSpan(URLSpan(match.value), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            result.setSpan(ForegroundColorSpan(linkColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return result
    }
}
