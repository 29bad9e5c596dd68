/*
 * Cuts a string longer than maxLength to maxLength-3 characters plus "…", returning the string
 * unchanged on failure.
 */
@file:JvmName("WatchPartyActiveSpeakerBubbleViewKt")

package io.melsator.sdk.calls.call.view.full.grid

private const val ELLIPSIZE_END = "…"

internal fun String.ellipsizeEnd(maxLength: Int) = if (length > maxLength) {
    runCatching {
        substring(0, maxLength - 3) + ELLIPSIZE_END
    }.getOrElse { this }
} else this
