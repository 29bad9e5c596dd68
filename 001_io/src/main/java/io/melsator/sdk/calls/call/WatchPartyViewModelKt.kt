/*
 * Holds a Context helper that returns the watch party notification text, plus a log tag.
 */
package io.melsator.sdk.calls.call

import android.content.Context

import io.melsator.sdk.R

fun Context.getWatchPartyServiceNotification(): String = getString(R.string.slr_watch_party_is_in_progress)

private const val TAG: String = "WatchPartyViewModel"
