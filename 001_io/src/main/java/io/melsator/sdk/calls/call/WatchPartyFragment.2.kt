package io.melsator.sdk.calls.call

/**
 * Durations in milliseconds; progress runs 3000 ms, over seven times the 400 ms transitions.
 */
private const val ANIM_DURATION = 400L
private const val PROGRESS_ANIM_DURATION = 3000L
private const val TAG = "WatchPartyFragment"
