/*
 * Reads whether the State currently asks for the welcome dialog.
 */
package io.melsator.sdk.whoswatching

internal suspend fun State.readShowWelcomeDialog(): Boolean = showWelcomeDialog
