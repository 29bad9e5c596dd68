/*
 * Maps each single emitted WatchPartyRelation to a WatchParty using the session's tinode user id,
 * emitting one result downstream for every input value.
 */
package io.melsator.sdk.repository.watchparty

import io.melsator.sdk.model.calls.WatchParty
import io.melsator.sdk.model.calls.WatchPartyRelation
import io.melsator.sdk.model.calls.toDomain

import kotlinx.coroutines.flow.FlowCollector

internal class WatchPartyMapCollector<T>(
    private val downstream: FlowCollector<WatchParty>,
    private val repo: WatchPartyRepoImpl,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as WatchPartyRelation).toDomain(repo.session.tinodeUserId))
    }
}
