/*
 * Sets item offsets for a RecyclerView: in portrait it spaces a two-column grid, and in landscape
 * it adds only a gap above every row after the first. Offsets are set only when an adapter is
 * attached.
 */
package io.melsator.sdk.odds

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.dp
import kotlin.jvm.internal.Lambda

internal class SetupUiItemDecoration(
  private val isScreenPortrait: Boolean
) : Lambda<Unit>(4), Function4<Rect, View, RecyclerView, RecyclerView.State, Unit> {
  override fun invoke(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    val pos = parent.getChildAdapterPosition(view)
    parent.adapter?.let { adapter ->
      // portrait: two-column grid spacing; landscape: single column
      if (isScreenPortrait) {
        // Even positions form the left column and odd positions the right, which gives a 12dp gap
        // between columns. Position 5 gets left 6dp, and since it is in row 2 it also gets top
        // 16dp. Position -1 gets nothing, because -1 % 2 is -1 and -1 / 2 is 0.
        if (pos % 2 == 0) outRect.right = 6f.dp
        if (pos % 2 == 1) outRect.left = 6f.dp
        if (pos / 2 > 0) outRect.top = 16f.dp
      } else
        if (pos > 0) outRect.top = 8f.dp
    }
  }
}
