/*
 * Pairs the state's share item with its contact items.
 */
package io.melsator.sdk.calls.invite

internal class ShareAndContactsMapper : Mapper<WatchPartyInviteState, Pair<Item.Share?, List<Item>?>?> {

    override suspend fun invoke(
        state: WatchPartyInviteState
    ): Pair<Item.Share?, List<Item>?>? {
        // Null only while both are unset; otherwise the pair may still hold one null.
        return if (state.share == null && state.contacts == null) {
            null
        } else {
            state.share to state.contacts
        }
    }
}
