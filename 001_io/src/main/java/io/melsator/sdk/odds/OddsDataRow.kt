/*
 * Titled row of odds elements, listed as one OddsData item.
 */
package io.melsator.sdk.odds

data class OddsDataRow(
    val title: String,
    val columns: Int,
    val elements: List<OddsDataRowElement>
): OddsData {

    /**
     * Takes a 1-based position, so 1 gives the first element; an out-of-range position returns
     * null.
     */
    fun variant(position: Int): OddsDataRowElement? {
        return elements.getOrNull(position - 1)
    }
}
