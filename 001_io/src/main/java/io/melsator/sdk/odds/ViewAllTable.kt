package io.melsator.sdk.odds

class ViewAllTable(
    private val table: OddsDataTable
) : () -> OddsDataTable {
    /**
     * Always sets viewAll to false, whatever its current value.
     */
    override fun invoke(): OddsDataTable =
        table.copy(viewAll = false)
}
