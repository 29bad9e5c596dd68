/*
 * Wraps every emitted WatchParty in a successful Result, so the flow never emits a failure.
 */
package io.melsator.sdk.repository.watchparty

import io.melsator.sdk.model.calls.WatchParty
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<WatchParty>.mapToResults(): Flow<Result<WatchParty>> = map { Result.success(it) }
