package io.melsator.auth.ui.content

// Restarts the resend countdown at its full length in seconds
internal val resetTimerUpdate: (PhoneState) -> PhoneState = { it.copy(secondsLeft = 20) }
