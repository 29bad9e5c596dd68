package io.melsator.sdk.repository.watchparty

import io.melsator.sdk.model.calls.WatchPartyOwner
import io.melsator.sdk.model.calls.WatchPartyOwnerRelation
import io.melsator.sdk.model.calls.toDomain

import kotlinx.coroutines.flow.FlowCollector

internal class WatchPartyOwnerMapCollector<T>(
    private val downstream: FlowCollector<WatchPartyOwner>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a WatchPartyOwnerRelation throws ClassCastException and ends
        // collection.
        downstream.emit((value as WatchPartyOwnerRelation).toDomain())
    }
}
