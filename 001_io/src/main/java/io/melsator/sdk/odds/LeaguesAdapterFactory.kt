/*
 * Builds the LeaguesAdapter with the primary color and a handler that passes a tapped league,
 * which may be null, to the view model.
 */
package io.melsator.sdk.odds

import io.melsator.sdk.odds.adapters.LeaguesAdapter
import kotlin.jvm.internal.Lambda

internal class LeaguesAdapterFactory(
  private val fragment: OddsFragment
) : Lambda<LeaguesAdapter>(0), Function0<LeaguesAdapter> {
  override fun invoke(): LeaguesAdapter {
    return LeaguesAdapter(fragment.settings.primaryColor, LeaguesAdapterLeagueHandler(fragment))
  }
}
