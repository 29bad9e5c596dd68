/*
 * Header item giving a table's title and its two column captions.
 */
package io.melsator.sdk.odds

data class OddsDataTableHeader(val title: String, val column1: String, val column2: String) : OddsData
