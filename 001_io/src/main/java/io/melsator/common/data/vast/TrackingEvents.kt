/*
 * Collects the Tracking elements that sit directly inside TrackingEvents.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "TrackingEvents", strict = false)
data class TrackingEvents(
    @param:ElementList(name = "Tracking", inline = true, required = false)
    @get:ElementList(name = "Tracking", inline = true, required = false)
    val trackings: List<Tracking>?
)
