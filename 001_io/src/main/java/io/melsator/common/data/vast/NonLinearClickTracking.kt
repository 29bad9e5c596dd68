/*
 * Maps a NonLinearClickTracking element, reading its text content into link.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

@Root(name = "NonLinearClickTracking", strict = false)
data class NonLinearClickTracking(
    @param:Text
    @get:Text
    val link: String
)
