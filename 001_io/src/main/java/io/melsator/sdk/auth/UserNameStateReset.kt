/*
 * Returns a copy of State with its first two properties set to false and null.
 */
package io.melsator.sdk.auth

internal val UserNameStateReset: State.() -> State = { copy(false, null) }
