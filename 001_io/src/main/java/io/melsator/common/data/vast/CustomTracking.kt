/*
 * Collects the Tracking children of a CustomTracking element into one list.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.ElementListUnion
import org.simpleframework.xml.Root

/**
 * The union holds a single ElementList entry, so only Tracking elements are matched. inline = true
 * means they sit directly under CustomTracking with no extra wrapper.
 */
@Root(name = "CustomTracking", strict = false)
data class CustomTracking(
    @get:ElementListUnion(
        value = [
            ElementList(
                name = "Tracking",
                inline = true,
                required = false,
                type = Tracking::class
            ),
        ]
    )
    @param:ElementListUnion(
        value = [
            ElementList(
                name = "Tracking",
                inline = true,
                required = false,
                type = Tracking::class
            ),
        ]
    )
    val tracking: List<Tracking>
)
