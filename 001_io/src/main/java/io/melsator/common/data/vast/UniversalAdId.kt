/*
 * Maps a VAST UniversalAdId element with Simple XML: idRegistry is a required attribute, while
 * idValue and the element text are optional and may be null.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

/**
 * Non-strict, so unmapped content is ignored.
 */
@Root(name = "UniversalAdId", strict = false)
internal data class UniversalAdId(

    @param:Attribute(name = "idRegistry")
    @get:Attribute(name = "idRegistry")
    val idRegistry: String,

    @param:Attribute(name = "idValue", required = false)
    @get:Attribute(name = "idValue", required = false)
    val idValue: String?,

    @param:Text(required = false)
    @get:Text(required = false)
    val value: String?
)
