/*
 * Immutable snapshot of invite data: share entry, contacts, selected ids and connection and
 * sharing flags.
 */
package io.melsator.sdk.calls.invite

/**
 * Defaults give a fresh state: nothing selected, connection assumed available.
 */
internal data class WatchPartyInviteState(
    val share: Item.Share? = null,
    val contacts: List<Item>? = null,
    val selectedIds: Set<String> = emptySet(),
    val networkConnection: Boolean = true,
    val isInviteShared: Boolean = false,
    val isNameChanged: Boolean = false
)
