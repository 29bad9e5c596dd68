/*
 * Removes index 0 until the count reaches zero, clearing every decoration.
 */
package io.melsator.sdk.games.question.view

import androidx.recyclerview.widget.RecyclerView

/**
 * Removes every item decoration, so the spacing can be set afresh.
 */
internal fun RecyclerView.clearItemDecorations() {
    while (itemDecorationCount > 0) removeItemDecorationAt(0)
}
