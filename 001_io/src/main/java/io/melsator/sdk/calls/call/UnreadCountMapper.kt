package io.melsator.sdk.calls.call

/** Extract unread count from WatchPartyState. */
private class UnreadCountMapper {
    /**
     * Returns the state's unreadCount value unchanged.
     */
    suspend operator fun invoke(state: WatchPartyState) = state.unreadCount
}
