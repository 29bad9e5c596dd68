/*
 * Maps an Error element's text to link.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

/**
 * data = false makes the text be written as plain text rather than CDATA.
 */
@Root(name = "Error", strict = false)
data class Error(
    @get:Text(data = false)
    @param:Text(data = false)
    val link: String
)
