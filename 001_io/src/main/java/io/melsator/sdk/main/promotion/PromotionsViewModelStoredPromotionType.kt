/*
 * Reads the stored promotion type from the state. It does no suspending work.
 */
package io.melsator.sdk.main.promotion

private suspend fun PromotionState.storedPromotionType() =
    type
