/*
 * Reads the stored logo pair from the state. It does no suspending work.
 */
package io.melsator.sdk.main.promotion

private suspend fun PromotionState.storedLogo() =
    logo
