/*
 * Summary tab for football, which only passes its layout to OverlayFragment.
 */
package io.melsator.sdk.statistics.football

import io.melsator.sdk.R
import io.melsator.sdk.overlay.OverlayFragment

internal class FootballSummaryFragment : OverlayFragment(R.layout.slr_fragment_statistics_summary_football) {
}
