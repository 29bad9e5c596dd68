/*
 * Maps the text content of a CompanionClickThrough XML element to one string.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

@Root(name = "CompanionClickThrough", strict = false)
data class CompanionClickThrough(
    @get:Text
    @param:Text
    val link: String
)
