/*
 * Returns a copy of the State with the welcome dialog shown.
 */
package io.melsator.sdk.whoswatching

internal fun State.enableWelcomeDialog(): State =
    copy(
        showWelcomeDialog = true,
    )
