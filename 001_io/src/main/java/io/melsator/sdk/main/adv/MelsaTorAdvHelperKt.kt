/*
 * Log tag and fade duration in milliseconds for the ad helper.
 */
package io.melsator.sdk.main.adv

internal const val TAG = "MelsaTorAdvHelper"

internal const val ANIM_DURATION = 200L
