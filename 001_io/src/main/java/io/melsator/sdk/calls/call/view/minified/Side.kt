package io.melsator.sdk.calls.call.view.minified

/**
 * The side of the view where the user can place the minified video.
 */
internal enum class Side {
    START,
    TOP,
    END,
    BOTTOM,
    ;

    /**
     * Start and end are the vertical strips along the left and right edges.
     */
    fun isVertical(): Boolean = this == START || this == END

    fun isHorizontal(): Boolean = this == TOP || this == BOTTOM
}
