package io.melsator.common.data.vast

import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

/**
 * URI used to track events of loading creative.
 */
@Root(name = "Impression", strict = false)
data class Impression(
    @Text val link: String
)
