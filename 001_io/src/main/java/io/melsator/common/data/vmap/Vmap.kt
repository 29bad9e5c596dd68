/*
 * The top-level VMAP document has a required version attribute and inline AdBreak children. Each
 * child leads through AdSource and VASTAdData to embedded VAST ads.
 */
package io.melsator.common.data.vmap

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "VMAP", strict = false)
internal data class Vmap(
    @Attribute(name = "version")
    @get:Attribute(name = "version")
    val version: String,
    @ElementList(name = "AdBreak", required = false, inline = true)
    @get:ElementList(name = "AdBreak", required = false, inline = true)
    val adBreak: List<AdBreak>?,
)
