/*
 * Maps one fallback image for an icon click, with optional size attributes, alt text and a static
 * resource.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Every field is optional, so an empty element still parses. Unlike in Icon, alt text here is a
 * child element rather than an attribute, and StaticResource may be absent.
 */
@Root(name = "IconClickFallbackImage", strict = false)
data class IconClickFallbackImage(
    @param:Attribute(name = "width", required = false)
    @get:Attribute(name = "width", required = false)
    val width: Int?,
    @param:Attribute(name = "height", required = false)
    @get:Attribute(name = "height", required = false)
    val height: Int?,
    @param:Element(name="AltText", required = false)
    @get:Element(name="AltText", required = false)
    val altText: String?,
    @param:Element(name="StaticResource", required = false)
    @get:Element(name="StaticResource", required = false)
    val staticResource: StaticResource?
)
