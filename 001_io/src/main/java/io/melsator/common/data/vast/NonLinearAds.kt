/*
 * Maps a NonLinearAds element to its TrackingEvents block and its NonLinear child; both are
 * required, so a missing one fails the parse.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "NonLinearAds", strict = false)
data class NonLinearAds(
    @param:Element(name = "TrackingEvents")
    @get:Element(name = "TrackingEvents")
    val trackingEvents: TrackingEvents,
    @param:Element(name = "NonLinear")
    @get:Element(name = "NonLinear")
    val nonLinear: NonLinear
)
