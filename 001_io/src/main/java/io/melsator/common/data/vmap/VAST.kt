/*
 * Holds the VAST document embedded in VASTAdData. Its Ad elements sit directly under VAST with no
 * wrapper, so they are read inline.
 */
package io.melsator.common.data.vmap

import io.melsator.common.data.vast.Ad
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "VAST", strict = false)
internal data class VAST(
    @ElementList(name = "Ad", required = false, inline = true)
    @get:ElementList(name = "Ad", required = false, inline = true)
    val ads: List<Ad>?
)
