package io.melsator.sdk.games.factoid.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import io.melsator.common.utils.DateUtil
import io.melsator.sdk.R
import io.melsator.sdk.twitter.view.internal.format.TweetDateUtils
import java.util.Date

/**
 * The account name followed by the verified badge, drawn iconSize pixels square.
 */
internal fun Context.getTweetAccountVerifiedName(name: String, iconSize: Int): CharSequence {
    val badge = ContextCompat.getDrawable(this, R.drawable.slr_ic_twitter_verified)
        ?: return name
    badge.setBounds(0, 0, iconSize, iconSize)
    return SpannableStringBuilder(name).append(" ").apply {
        append(" ")
        setSpan(ImageSpan(badge, ImageSpan.ALIGN_BASELINE), length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * "@account · 5m", as the tweet views write the screen name and the relative time; a missing or
 * invalid date leaves only the account.
 */
internal fun Context.getTweetAccountWithTimestamp(account: String, date: Date?): String {
    val screenName = if (account.isNotEmpty() && account.first() != '@') "@$account" else account
    val twitterDate = date?.let { DateUtil.fromDateToTwitterString(it) }
    if (twitterDate == null || !TweetDateUtils.isValidTimestamp(twitterDate)) return screenName
    val timestamp = TweetDateUtils.apiTimeToLong(twitterDate)
    return "$screenName · ${TweetDateUtils.getRelativeTimeString(resources, System.currentTimeMillis(), timestamp)}"
}
