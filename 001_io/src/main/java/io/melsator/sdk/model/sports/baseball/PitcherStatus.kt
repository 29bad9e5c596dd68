package io.melsator.sdk.model.sports.baseball

/**
 * Pitcher status
 *
 * @property id Status unique identifier
 */
enum class PitcherStatus(val id: Int) {

    /**
     * Unset status
     */
    UNSET(0),

    /**
     * Win status
     */
    WIN(1),

    /**
     * Loss status
     */
    LOSS(2),

    /**
     * Unrecognized status
     */
    UNRECOGNIZED(-1);

    /**
     * Lookup table for from(), built on first use so values() is not copied on every call.
     */
    companion object {
        private val values by lazy { PitcherStatus.values() }

        /**
         * Any id other than 0, 1, 2 or -1 throws instead of mapping to UNRECOGNIZED; that constant
         * is returned only when -1 is passed.
         */
        fun from(id: Int): PitcherStatus {
            return values.find { it.id == id } ?: throw RuntimeException("Couldn't find status for the id=$id")
        }
    }
}
