/*
 * Orders overlays by ascending position; compareValues sorts a null before any value and treats
 * equal positions as zero.
 */
package io.melsator.sdk.main

import io.melsator.sdk.model.sdksettings.SdkOverlay

internal class OverlayPositionComparator : Comparator<SdkOverlay> {
    override fun compare(o1: SdkOverlay, o2: SdkOverlay): Int {
        return compareValues(o1.position, o2.position)
    }

}
