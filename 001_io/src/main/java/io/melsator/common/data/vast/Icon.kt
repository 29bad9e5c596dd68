/*
 * Maps a VAST Icon element, with its attributes and its nested resource and click elements, to an
 * immutable value built through the annotated constructor.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Parsing fails when the program attribute or the StaticResource child is missing, because both
 * are marked required. The other attributes become null when absent. Positions stay as raw
 * strings, while width and height are read as integers.
 */
@Root(name = "Icon", strict = false)
data class Icon(
    @param:Attribute(name = "program", required = true)
    @get:Attribute(name = "program", required = true)
    val program: String,
    @param:Attribute(name = "width", required = false)
    @get:Attribute(name = "width", required = false)
    val width: Int?,
    @param:Attribute(name = "height", required = false)
    @get:Attribute(name = "height", required = false)
    val height: Int?,
    @param:Attribute(name = "xPosition", required = false)
    @get:Attribute(name = "xPosition", required = false)
    val xPosition: String?,
    @param:Attribute(name = "yPosition", required = false)
    @get:Attribute(name = "yPosition", required = false)
    val yPosition: String?,
    @param:Attribute(name = "altText", required = false)
    @get:Attribute(name = "altText", required = false)
    val altText: String?,
    @param:Element(name="StaticResource", required = true)
    @get:Element(name="StaticResource", required = true)
    val staticResource: StaticResource,
    @param:Element(name="IconClicks", required = false)
    @get:Element(name="IconClicks", required = false)
    val iconClicks: IconClicks?,
)
