package io.melsator.sdk.calls.call

import io.melsator.common.utils.SLRLog

/**
 * Logs every new watch party state under the view model's tag.
 */
internal object StateLogger : (WatchPartyState) -> Unit {

    override fun invoke(newState: WatchPartyState) {
        SLRLog.i(
            "WatchPartyViewModel", "New state: $newState"
        )
    }
}
