/*
 * Reads the remaining resend seconds from a PhoneState in a suspend lambda.
 */
package io.melsator.auth.ui.content

internal val secondsLeft: suspend (PhoneState) -> Int = { it.secondsLeft }
