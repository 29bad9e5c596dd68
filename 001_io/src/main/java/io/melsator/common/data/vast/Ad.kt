/*
 * Maps one VAST Ad element for Simple XML: an optional id attribute and optional InLine and
 * Wrapper children, with both children read into InLine. strict = false lets unknown elements and
 * attributes be ignored.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "Ad", strict = false)
internal data class Ad(
    @param:Attribute(name = "id", required = false) @get:Attribute(name = "id", required = false) val id: String?,
    @param:Element(name = "InLine", required = false) @get:Element(name = "InLine", required = false) val inLine: InLine?,
    @param:Element(name = "Wrapper", required = false) @get:Element(name = "Wrapper", required = false) val wrapper: InLine?
)
