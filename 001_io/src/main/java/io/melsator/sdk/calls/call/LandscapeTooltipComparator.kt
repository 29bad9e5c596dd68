/*
 * Orders landscape watch-party tooltips by delegating to the tooltip type's own compareTo.
 */
package io.melsator.sdk.calls.call

import io.melsator.sdk.SLRAppHost

private class LandscapeTooltipComparator : Comparator<SLRAppHost.Tooltip.WatchParty.Landscape> {

    override fun compare(
        o1: SLRAppHost.Tooltip.WatchParty.Landscape,
        o2: SLRAppHost.Tooltip.WatchParty.Landscape
    ): Int = o1.compareTo(o2)

}
