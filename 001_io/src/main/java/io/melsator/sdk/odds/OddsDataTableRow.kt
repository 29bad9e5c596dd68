/*
 * Models one odds-table row as a name plus two integer values, one for each column of the shared
 * header. The subclasses differ only in how the row name is produced. Bet titles join the header
 * title with a column name. The isForOpenedBet checks compare an opened bet against column 1 or
 * column 2 by title, row name and integer bet.
 */
package io.melsator.sdk.odds

sealed class OddsDataTableRow(
    val header: OddsDataTableHeader,
    val value1: Int,
    val value2: Int
) : OddsData {

    abstract val rowName: String

    override fun equals(other: Any?): Boolean {
        if (other !is OddsDataTableRow) return false
        val row = other
        // Equality ignores lastInTable and the subclass type, so a StringName named "2.5" equals a
        // FloatName of 2.5f that has the same header and values.
        return header == row.header && rowName == row.rowName && value1 == row.value1 && value2 == row.value2
    }

    override fun toString(): String {
        return "$header name $rowName value1 $value1 value2 $value2"
    }

    val betTitle1: String
        get() = header.title + ": " + header.column1
    val betTitle2: String
        get() = header.title + ": " + header.column2

    fun isForOpenedBet1(openedBet: OpenedBet): Boolean {
        return betTitle1 == openedBet.betTitle && value1 == openedBet.bet.toInt() && rowName == openedBet.title
    }

    fun isForOpenedBet2(openedBet: OpenedBet): Boolean {
        return betTitle2 == openedBet.betTitle && value2 == openedBet.bet.toInt() && rowName == openedBet.title
    }

    /**
     * This mutable flag is set after construction and is left out of both equals and toString.
     */
    var lastInTable: Boolean = false

    class StringName internal constructor(
        val name: String,
        header: OddsDataTableHeader,
        value1: Int,
        value2: Int
    ) : OddsDataTableRow(header, value1, value2) {
        override val rowName: String
            get() = name
    }

    class FloatName internal constructor(
        val name: Float,
        header: OddsDataTableHeader,
        value1: Int,
        value2: Int
    ) : OddsDataTableRow(header, value1, value2) {
        override val rowName: String
            get() = name.toString()
    }

    class OverUnder internal constructor(
        val name: String,
        header: OddsDataTableHeader,
        val over: Int,
        val under: Int,
        val value: Float
    ) : OddsDataTableRow(header, over, under) {

        override val rowName: String
            get() = name

        val overHeader: String
            get() = "O $value"

        val underHeader: String
            get() = "U $value"
    }

}
