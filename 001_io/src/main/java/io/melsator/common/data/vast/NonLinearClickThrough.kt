/*
 * Maps a NonLinearClickThrough element, reading its text content into link.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

@Root(name = "NonLinearClickThrough", strict = false)
data class NonLinearClickThrough(
    @param:Text
    @get:Text
    val link: String
)
