/*
 * State reducer that returns a copy with advVideo cleared to null.
 */
package io.melsator.sdk.main

internal val advertisingPlayingFinishedUpdate: (State) -> State = {
    it.copy(
            advVideo = null
    )
}
