/*
 * Gives the same ordering as OverlayPositionComparator: overlays sorted by ascending position,
 * with equal positions comparing as zero.
 */
package io.melsator.sdk.main

import io.melsator.sdk.model.sdksettings.SdkOverlay

internal class OverlayPositionComparator2 : Comparator<SdkOverlay> {
    override fun compare(o1: SdkOverlay, o2: SdkOverlay): Int {
        return compareValues(o1.position, o2.position)
    }

}
