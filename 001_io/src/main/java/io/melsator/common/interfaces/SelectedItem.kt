package io.melsator.common.interfaces

/**
 * Interface meant to be implemented by models which contains a 'isSelected' property.
 */
interface SelectedItem {

    /**
     * Mutable field meant to indicate if an object should be considered selected or not.
     */
    var isSelected: Boolean

    /**
     * Declares id and name alongside isSelected, so implementers must supply them too.
     */
    val id: Long
    val name: String
}
