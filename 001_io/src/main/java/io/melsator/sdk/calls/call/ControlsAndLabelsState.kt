/*
 * Pairs the controls-shown flag with the labels-shown flag, controls first.
 */
package io.melsator.sdk.calls.call

internal fun controlsAndLabelsState(state: WatchPartyState): Pair<Boolean, Boolean> =
    state.isControlsShown to state.isLabelsShown
