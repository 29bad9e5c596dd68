package io.melsator.common.data.vast

import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

/**
 * The IconClickThrough element contains the URL the user should be taken to when
 * clicking on the Icon. The user must be taken to a landing page immediately, as in
 * other forms of traffic from a VAST source.
 */
@Root(name = "IconClickThrough", strict = false)
data class IconClickThrough(
    @Text val link: String
)
