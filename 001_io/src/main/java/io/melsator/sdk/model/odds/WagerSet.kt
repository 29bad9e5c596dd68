/*
 * Holds spread, total and money line figures, plus labels derived from total and side.
 */
package io.melsator.sdk.model.odds

data class WagerSet(
        val spread: Float = 0f,
        val spreadValue: Int? = null,
        val total: Float = 0f,
        val side: Side = Side.OVER,
        val totalValue: Int? = null,
        val moneyLine: Int? = null
) {
    /**
     * Built on each read: OVER with total 7.5 gives "O 7.5", UNDER gives "U 7.5".
     */
    val totalTitle: String
        get() {
            return if (side == WagerSet.Side.OVER)
                "O $total"
            else
                "U $total"
        }
    /**
     * Same rule spelled out: "Over 7.5" or "Under 7.5".
     */
    val fullTotalTitle: String
        get() {
            return if (side == WagerSet.Side.OVER)
                "Over $total"
            else
                "Under $total"
        }
    enum class Side {
        OVER, UNDER
    }
}
