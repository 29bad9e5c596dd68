package io.melsator.sdk.twitter

/**
 * A reducer of the twitter screen state.
 */
internal typealias StateUpdate = (State) -> State
