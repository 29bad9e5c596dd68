/*
 * Kinds of watch party; WatchPartyStatus defaults to REGULAR, and isRegularType checks for it.
 */
package io.melsator.sdk.model.calls

enum class WatchPartyType {
    PUBLIC,
    REGULAR
}
