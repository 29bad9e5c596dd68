/*
 * Reads the overlay swipe flag from the state. It does no suspending work.
 */
package io.melsator.sdk.main.promotion

private suspend fun PromotionState.storedOverlaySwipeEnable() =
    overlaySwipeEnable
