/*
 * Flattens a table into a list of OddsData items: the table itself always comes first, and only
 * when expanded are its header and rows added after it.
 */
package io.melsator.sdk.odds

data class OddsDataTable(
    val header: OddsDataTableHeader,
    val elements: List<OddsDataTableRow>,
    val expanded: Boolean = false,
    val viewAll: Boolean = false,
    val initialRows: Int = 4
): OddsData {

    fun toOddsData(): List<OddsData> {
        val list = mutableListOf<OddsData>()

        list.add(this)

        if (expanded) {
            list.add(header)

            elements.lastOrNull()?.lastInTable = true
            // With 6 rows, initialRows 4 and viewAll true, the list is table, header, 4 rows, then
            // a view-all item; with 4 rows, all of them are added.
            if (viewAll && elements.size > initialRows) {
                val firstElements = elements.subList(0, initialRows)
                list.addAll(firstElements)
                val viewAllData = OddsDataViewAll(this)
                list.add(viewAllData)
            } else {
                list.addAll(elements)
            }
        }
        return list
    }

}
