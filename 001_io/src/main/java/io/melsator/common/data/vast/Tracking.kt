/*
 * Maps one Tracking element, pairing its required event attribute with the link held in its text.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

@Root(name = "Tracking", strict = false)
data class Tracking(
    @param:Attribute(name = "event")
    @get:Attribute(name = "event")
    val event: String,
    @param:Text
    @get:Text
    val link: String
)
