/*
 * Builds an update that sets the resend countdown to the given seconds.
 */
package io.melsator.auth.ui.content

internal fun secondsUpdate(it: Int): (PhoneState) -> PhoneState = { s -> s.copy(secondsLeft = it) }
