/*
 * Binds the bottom-sheet layout onto the odds fragment's root view, so its views must exist inside
 * that layout or bind fails.
 */
package io.melsator.sdk.odds

import io.melsator.sdk.databinding.SlrOddsBottomsheetBinding
import kotlin.jvm.internal.Lambda

internal class OddsBottomSheetBindingFactory(private val fragment: OddsFragment) :
  Lambda<SlrOddsBottomsheetBinding>(0), Function0<SlrOddsBottomsheetBinding> {
  override fun invoke(): SlrOddsBottomsheetBinding = SlrOddsBottomsheetBinding.bind(fragment.binding.root)
}
