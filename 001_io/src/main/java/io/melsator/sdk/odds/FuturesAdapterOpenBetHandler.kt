/*
 * Forwards each OpenedBet picked in the futures list to the fragment's view model openBet.
 */
package io.melsator.sdk.odds

import kotlin.jvm.internal.Lambda

internal class FuturesAdapterOpenBetHandler(private val fragment: OddsFragment) :
  Lambda<Unit>(1), Function1<OpenedBet, Unit> {
  override fun invoke(it: OpenedBet) {
    fragment.viewModel.openBet(it)
  }
}
