/*
 * Reads the stored L-bar banner from the state. It does no suspending work.
 */
package io.melsator.sdk.main.promotion

private suspend fun PromotionState.storedLBarBanner() =
    lBarBanner
