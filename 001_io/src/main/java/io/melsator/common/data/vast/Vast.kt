/*
 * Maps the root VAST element to an optional version attribute and at most one optional Ad child,
 * kept in a mutable field.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Non-strict root, so unmapped VAST content is skipped while reading.
 */
@Root(name = "VAST", strict = false)
internal data class Vast(

    @param:Attribute(name = "version", required = false)
    @get:Attribute(name = "version", required = false)
    val version: String?,

    @param:Element(name = "Ad", required = false)
    @get:Element(name = "Ad", required = false)
    var ad: Ad?,
)
