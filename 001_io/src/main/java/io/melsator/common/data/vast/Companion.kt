/*
 * Maps a Companion XML element with Simple XML. It reads the id, width and height attributes, a
 * required StaticResource element and a required CompanionClickThrough element. It also reads an
 * optional list of Tracking elements nested under a TrackingEvents wrapper.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root

@Root(name = "Companion", strict = false)
data class Companion(
    @param:Attribute(name = "id")
    @get:Attribute(name = "id")
    val id: String,
    @param:Attribute(name = "width")
    @get:Attribute(name = "width")
    val width: Int,
    @param:Attribute(name = "height")
    @get:Attribute(name = "height")
    val height: Int,
    @param:Element(name = "StaticResource")
    @get:Element(name = "StaticResource")
    val staticResource: StaticResource,
    @param:Path("TrackingEvents")
    @param:ElementList(inline = true, name = "Tracking", required = false)
    @get:Path("TrackingEvents")
    @get:ElementList(inline = true, name = "Tracking", required = false)
    val trackings: List<Tracking>?,
    @param:Element(name = "CompanionClickThrough")
    @get:Element(name = "CompanionClickThrough")
    val companionClickThrough: CompanionClickThrough,
)
