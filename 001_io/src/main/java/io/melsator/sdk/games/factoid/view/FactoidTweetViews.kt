/*
 * Builds styled text for tweet headers. One helper adds a verified icon after an account name. The
 * other prefixes the handle with "@" and, when a date is given, adds a relative time.
 */
package io.melsator.sdk.games.factoid.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat

import io.melsator.common.utils.DateUtil
import io.melsator.sdk.R
import io.melsator.sdk.twitter.view.internal.format.TweetDateUtils

import java.util.Date

internal fun getTweetAccountVerifiedName(
    context: Context,
    name: String,
    iconSize: Int
): CharSequence {
    // The two trailing spaces matter: the span covers only the last one, so the icon replaces it
    // and a single space separates it from the name.
    val accountText = SpannableStringBuilder("$name  ")

    val icon: Drawable? = ContextCompat.getDrawable(context, R.drawable.slr_ic_twitter_verified)
    // If the drawable cannot be loaded, the name is returned with its trailing spaces and no icon.
    if (icon != null) {
        icon.setBounds(0, 0, iconSize, iconSize)
        val span = ImageSpan(icon, ImageSpan.ALIGN_BASELINE)
        accountText.setSpan(
            span,
            accountText.length - 1, accountText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }

    return accountText
}

internal fun getTweetAccountWithTimestamp(
    context: Context,
    account: String,
    date: Date?
): CharSequence {
    return SpannableStringBuilder(account).apply {
        // The "@" is added only when missing, so "@abc" and "abc" both give "@abc".
        if (!startsWith("@")) insert(0, "@")

        // The date goes through the Twitter string format twice: once to validate it and once to
        // parse it to millis. An invalid or null date leaves just the handle.
        if (date != null && TweetDateUtils.isValidTimestamp(DateUtil.fromDateToTwitterString(date))) {
            val timestamp = TweetDateUtils.apiTimeToLong(DateUtil.fromDateToTwitterString(date))
            append(" ")
            append("\uff65")
            append(" ")
            // The relative time is measured from the current clock, so the same date yields
            // different text over time.
            val relativeTimeString = TweetDateUtils.getRelativeTimeString(
                context.resources,
                System.currentTimeMillis(),
                timestamp
            )
            append(relativeTimeString)
        }
    }
}
