/*
 * Orders portrait watch-party tooltips by delegating to the tooltip type's own compareTo.
 */
package io.melsator.sdk.calls.call

import io.melsator.sdk.SLRAppHost

private class PortraitTooltipComparator : Comparator<SLRAppHost.Tooltip.WatchParty.Portrait> {

    override fun compare(
        o1: SLRAppHost.Tooltip.WatchParty.Portrait,
        o2: SLRAppHost.Tooltip.WatchParty.Portrait
    ): Int = o1.compareTo(o2)

}
