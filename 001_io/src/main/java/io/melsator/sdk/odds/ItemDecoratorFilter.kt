/*
 * Decides which game rows get the item decoration: every row except the last, plus any view with
 * no adapter position.
 */
package io.melsator.sdk.odds

import android.view.View
import io.melsator.sdk.databinding.SlrFragmentOddsBinding
import kotlin.jvm.internal.Lambda

internal class ItemDecoratorFilter(
  private val binding: SlrFragmentOddsBinding,
  private val fragment: OddsFragment
) : Lambda<Boolean>(1), Function1<View, Boolean> {
  override fun invoke(it: View): Boolean {
    val position = binding.slGamesRV.getChildAdapterPosition(it)
    // With 5 items, positions 0 to 3 pass and 4 fails; position -1 (no adapter position) also
    // passes.
    return position < fragment.gamesAdapter.itemCount - 1 || position == -1
  }
}
