/*
 * Maps VideoClicks to an optional nested ClickThrough element and a ClickTracking value read as
 * plain text; absent children leave fields null.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Non-strict, so unmapped children are ignored.
 */
@Root(name = "VideoClicks", strict = false)
internal data class VideoClicks(

    @param:Element(name = "ClickThrough", required = false)
    @get:Element(name = "ClickThrough", required = false)
    val clickThrough: ClickThrough?,

    @param:Element(name = "ClickTracking", required = false)
    @get:Element(name = "ClickTracking", required = false)
    val clickTracking: String?
)
