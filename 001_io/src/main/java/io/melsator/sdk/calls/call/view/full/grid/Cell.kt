/*
 * Pairs one watch-party participant with the sizes computed for its grid tile.
 */
package io.melsator.sdk.calls.call.view.full.grid

import io.melsator.sdk.calls.call.WatchPartyParticipant

data class Cell(
    val params: Params,
    val participant: WatchPartyParticipant
) {

    data class Params(
        val width: Int,
        val height: Int,
        val nameGradientHeight: Int,
        val avatarHeight: Int,
        val rippleHeight: Int,
    )
}
