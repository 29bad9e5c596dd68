package io.melsator.sdk.twitter

/**
 * A suspending one-argument function, implemented by the twitter screen's handlers and selectors.
 */
internal typealias SuspendFun1<P, R> = suspend (P) -> R
