package io.melsator.sdk.calls.invite

/**
 * Reads one value out of a state.
 */
internal typealias Mapper<S, R> = suspend (S) -> R
