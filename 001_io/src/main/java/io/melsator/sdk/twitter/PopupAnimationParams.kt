/*
 * Holds the start and end position, size and padding of a popup animation. invert() builds the
 * reverse animation.
 */
package io.melsator.sdk.twitter

class PopupAnimationParams {
    var startX: Int = 0
    var startY: Int = 0
    var finalX: Int = 0
    var finalY: Int = 0
    var startWidth: Int = 0
    var startHeight: Int = 0
    var finalWidth: Int = 0
    var finalHeight: Int = 0
    var startPadding: Int = 0
    var finalPadding: Int = 0

    /**
     * Returns a new instance with every start and final pair swapped; this instance is left
     * unchanged.
     */
    fun invert(): PopupAnimationParams {
        return PopupAnimationParams().also {
            it.startX = this.finalX
            it.startY = this.finalY
            it.finalX = this.startX
            it.finalY = this.startY
            it.startWidth = this.finalWidth
            it.startHeight = this.finalHeight
            it.finalWidth = this.startWidth
            it.finalHeight = this.startHeight
            it.startPadding = this.finalPadding
            it.finalPadding = this.startPadding
        }
    }
}
