/*
 * Maps callback events to fixed string keys and turns a received key back into its event.
 */
package io.melsator.sdk.web

internal enum class CallBackType(val value: String) {
    OPEN_GAME_CENTER("slOpenGameCenter"),
    HARD_REFRESH("slHardRefresh"),
    BET_PACK_READY("slBetPackReady"),
    VOTED("slVoted");

    companion object {
        /**
         * Matching is exact and case-sensitive: "slVoted" gives VOTED, and any unlisted string
         * gives null.
         */
        fun map(value: String): CallBackType? {
            return when (value) {
                OPEN_GAME_CENTER.value -> OPEN_GAME_CENTER
                BET_PACK_READY.value -> BET_PACK_READY
                VOTED.value -> VOTED
                else -> null
            }
        }
    }
}
