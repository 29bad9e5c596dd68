/*
 * Suspend selector that reads the futures list from an odds state.
 */
package io.melsator.sdk.odds

import io.melsator.sdk.model.odds.Future

internal val currentFutures: suspend (OddsState) -> List<Future> = { it.futures }
