/*
 * Maps a VAST Extension XML element to an immutable Kotlin value through the Simple XML framework.
 * The framework builds the value by calling the constructor with values matched through the @param
 * annotations, and writes it back out through the @get annotations. Only the type attribute is
 * mandatory. Every child element is optional and is left null when absent. Nested Icon,
 * CustomTracking and fallback-image elements are parsed into their own mapped types.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.ElementListUnion
import org.simpleframework.xml.Root

/**
 * With strict = false, the parser skips child elements and attributes that have no matching
 * parameter instead of failing, so unfamiliar extension content is tolerated. The EspLibrary union
 * is inline, so repeated EspLibrary children sit directly under Extension with no wrapper element,
 * and each occurrence becomes one list entry.
 */
@Root(name = "Extension", strict = false)
data class Extension @JvmOverloads constructor(
    @param:Attribute(name = "type", required = true)
    @get:Attribute(name = "type", required = true)
    val type: String,
    @param:Element(name="Country", required = false)
    @get:Element(name="Country", required = false)
    val country: String?,
    @param:Element(name="Bandwidth", required = false)
    @get:Element(name="Bandwidth", required = false)
    val bandwidth: Int?,
    @param:Element(name="BandwidthKbps", required = false)
    @get:Element(name="BandwidthKbps", required = false)
    val bandwidthKbps: Int?,
    @param:Element(name="FeEventId", required = false)
    @get:Element(name="FeEventId", required = false)
    val feEventId: String?,
    @param:Element(name="AdEventId", required = false)
    @get:Element(name="AdEventId", required = false)
    val adEventId: String?,
    @param:Element(name="UiHideable", required = false)
    @get:Element(name="UiHideable", required = false)
    val uiHideable: Int?,
    @param:Element(name="CustomTracking", required = false)
    @get:Element(name="CustomTracking", required = false)
    val customTracking: CustomTracking?,
    @param:ElementListUnion(ElementList(name="EspLibrary", type = EspLibrary::class, required = false, inline = true))
    @get:ElementListUnion(ElementList(name="EspLibrary", type = EspLibrary::class, required = false, inline = true))
    val espLibrary: List<EspLibrary>?,
    @param:Element(name="Icon", required = false)
    @get:Element(name="Icon", required = false)
    val icon: Icon?,
    @param:Element(name="IconClickFallbackImages", required = false)
    @get:Element(name="IconClickFallbackImages", required = false)
    val iconClickFallbackImages: IconClickFallbackImages?
)
