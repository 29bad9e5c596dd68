/*
 * Reads a CreativeExtension element's optional type attribute and its optional nested
 * UniversalAdId child; strict = false skips any other content inside the extension.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "CreativeExtension", strict = false)
internal data class CreativeExtension(
    @get:Attribute(name = "type", required = false)
    @param:Attribute(name = "type", required = false)
    val type: String,
    @get:Element(name = "UniversalAdId", required = false)
    @param:Element(name = "UniversalAdId", required = false)
    val universalAdId: UniversalAdId?
)
