/*
 * Wraps the generated binding's bind function as a function from root view to binding.
 */
package io.melsator.sdk.statistics.soccer

import android.view.View

import io.melsator.sdk.databinding.SlrFragmentStatisticsSummarySoccerBinding

internal object SoccerSummaryBinder : (View) -> SlrFragmentStatisticsSummarySoccerBinding by SlrFragmentStatisticsSummarySoccerBinding::bind
