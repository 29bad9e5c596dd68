package io.melsator.auth.ui.content

/**
 * Resend countdown length in seconds, matching the reset value of 20.
 */
private const val TIMER_SECONDS = 20

private const val TIMER_INTERVAL = 1000L // 1 second
