/*
 * Builds the GamesAdapter with text color first and primary color second, the reverse of
 * FuturesAdapter's order, and gives game taps and bet opens separate handlers.
 */
package io.melsator.sdk.odds

import io.melsator.sdk.odds.adapters.GamesAdapter
import kotlin.jvm.internal.Lambda

internal class GamesAdapterFactory(
  private val fragment: OddsFragment
) : Lambda<GamesAdapter>(0), Function0<GamesAdapter> {
  override fun invoke(): GamesAdapter {
    return GamesAdapter(
      fragment.settings.getTextColor(),
      fragment.settings.primaryColor,
      GamesAdapterGameHandler(fragment),
      GamesAdapterOpenBetHandler(fragment)
    )
  }
}
