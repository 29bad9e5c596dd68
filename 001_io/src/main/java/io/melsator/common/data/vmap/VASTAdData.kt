/*
 * Wraps the optional VAST document that an AdSource can carry, so a break can embed its ads.
 */
package io.melsator.common.data.vmap

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "VASTAdData", strict = false)
internal data class VASTAdData(
    @Element(name = "VAST", required = false)
    @get:Element(name = "VAST", required = false)
    val vast: VAST?
)
