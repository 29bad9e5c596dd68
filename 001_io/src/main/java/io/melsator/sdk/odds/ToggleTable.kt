/*
 * Produces a copy of the table with its expanded flag flipped.
 */
package io.melsator.sdk.odds

class ToggleTable(
    private val table: OddsDataTable
) : () -> OddsDataTable {
    override fun invoke(): OddsDataTable =
        table.copy(expanded = !table.expanded)
}
