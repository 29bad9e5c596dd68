/*
 * Maps a VMAP AdBreak element for the Simple XML parser. It holds the break's timeOffset, an
 * optional type and id, an optional AdSource, and TrackingEvents taken from the vast package.
 */
package io.melsator.common.data.vmap

import io.melsator.common.data.vast.TrackingEvents
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Because strict is false, unknown child elements and attributes are skipped rather than failing
 * the parse.
 */
@Root(name = "AdBreak", strict = false)
internal data class AdBreak(
    @Attribute(name = "timeOffset", required = false)
    @get:Attribute(name = "timeOffset", required = false)
    val timeOffset: String,
    @Attribute(name = "breakType", required = false)
    @get:Attribute(name = "breakType", required = false)
    val breakType: String?,
    @Attribute(name = "breakId", required = false)
    @get:Attribute(name = "breakId", required = false)
    val breakId: String?,
    @Element(name = "AdSource", required = false)
    @get:Element(name = "AdSource", required = false)
    val adSource: AdSource?,
    @Element(name = "TrackingEvents", required = false)
    @get:Element(name = "TrackingEvents", required = false)
    val trackingEvents: TrackingEvents?,
)
