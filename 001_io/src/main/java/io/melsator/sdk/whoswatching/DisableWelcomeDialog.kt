/*
 * Returns a copy of the State with the welcome dialog hidden.
 */
package io.melsator.sdk.whoswatching

internal fun State.disableWelcomeDialog() = copy(showWelcomeDialog = false)
