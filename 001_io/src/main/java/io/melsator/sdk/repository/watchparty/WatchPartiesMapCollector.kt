package io.melsator.sdk.repository.watchparty

import io.melsator.sdk.model.calls.WatchParty
import io.melsator.sdk.model.calls.WatchPartyRelation
import io.melsator.sdk.model.calls.toDomain

import kotlinx.coroutines.flow.FlowCollector

internal class WatchPartiesMapCollector<T>(
    private val downstream: FlowCollector<List<WatchParty>>,
    private val repo: WatchPartyRepoImpl,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Unchecked cast: a value that is not a list of relations fails only when the cast list is
        // read.
        val result = (value as List<WatchPartyRelation>).map {
            // Each relation is mapped relative to the current session user, read again for every
            // emission.
            it.toDomain(repo.session.tinodeUserId)
        }

        downstream.emit(result)
    }
}
