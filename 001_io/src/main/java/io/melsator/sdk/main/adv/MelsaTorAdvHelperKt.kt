package io.melsator.sdk.main.adv

private const val TAG = "MelsaTorAdvHelper"

/**
 * Fade duration in ms, also used as the pause between fades.
 */
private const val ANIM_DURATION = 200L
