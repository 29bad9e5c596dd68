/*
 * Maps a StaticResource element: the creativeType attribute and the element's text as link; a
 * missing creativeType fails the parse.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

@Root(name = "StaticResource", strict = false)
data class StaticResource(
    @param:Attribute(name = "creativeType")
    @get:Attribute(name = "creativeType")
    val creativeType: String,
    @param:Text
    @get:Text
    val link: String
)
