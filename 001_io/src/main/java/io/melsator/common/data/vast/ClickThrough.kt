/*
 * Binds a ClickThrough XML element with Simple XML: the id attribute becomes id and the text body
 * becomes link.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

/**
 * With strict = false, unmapped attributes and child elements are ignored.
 */
@Root(name = "ClickThrough", strict = false)
data class ClickThrough(
    @param:Attribute(name = "id")
    @get:Attribute(name = "id")
    val id: String,
    @param:Text
    @get:Text
    val link: String,
)
