/*
 * Exposes the contacts list held in the watch party state.
 */
package io.melsator.sdk.calls.call

internal  fun contactsState(state: WatchPartyState): List<WatchPartyParticipant> = state.contacts
