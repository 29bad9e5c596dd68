/*
 * Screen flags and item lists; active and recent default to null rather than empty.
 */
package io.melsator.sdk.calls.recent

data class State(
    val hasFriends: Boolean = false,
    val isCreateEnabled: Boolean = false,
    val active: List<Item>? = null,
    val recent: List<Item>? = null,
    val isConnected: Boolean = false
)
