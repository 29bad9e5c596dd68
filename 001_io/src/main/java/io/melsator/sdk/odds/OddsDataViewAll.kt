/*
 * Wraps a whole OddsDataTable as a single OddsData item.
 */
package io.melsator.sdk.odds

data class OddsDataViewAll(val table: OddsDataTable) : OddsData
