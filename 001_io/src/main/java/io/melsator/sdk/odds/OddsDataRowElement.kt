/*
 * Named odds value that can be matched against an opened bet.
 */
package io.melsator.sdk.odds

data class OddsDataRowElement(val name: String, val value: Int) {

    /**
     * True only when the name equals the bet's title and the value equals its bet converted with
     * toInt().
     */
    fun isForOpenedBet(openedBet: OpenedBet): Boolean {
        return name == openedBet.title && value == openedBet.bet.toInt()
    }
}
