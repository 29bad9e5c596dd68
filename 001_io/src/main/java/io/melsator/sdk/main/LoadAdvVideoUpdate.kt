/*
 * Reducer that stores the given advertising video, which advertisingPlayingFinishedUpdate clears.
 */
package io.melsator.sdk.main

internal class LoadAdvVideoUpdate(private val advVideo: AdvVideo) : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(advVideo = advVideo)
    }
}
