/*
 * Builds the FuturesAdapter from the fragment's primary and text colors, and sends its bet-open
 * callback through FuturesAdapterOpenBetHandler to the fragment's view model.
 */
package io.melsator.sdk.odds

import io.melsator.sdk.odds.adapters.FuturesAdapter
import kotlin.jvm.internal.Lambda

internal class FuturesAdapterFactory(
  private val fragment: OddsFragment
) : Lambda<FuturesAdapter>(0), Function0<FuturesAdapter> {
  override fun invoke(): FuturesAdapter {
    // Settings are read when this is invoked, not when the factory is built, so the fragment's
    // settings must be available by then.
    return FuturesAdapter(
      fragment.settings.primaryColor,
      fragment.settings.getTextColor(),
      FuturesAdapterOpenBetHandler(fragment)
    )
  }
}
