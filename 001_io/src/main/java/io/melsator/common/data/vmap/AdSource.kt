package io.melsator.common.data.vmap

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * A break's source may carry an AdTagURI, an embedded VASTAdData, or both. The parser requires
 * neither. The id and Boolean attributes stay null when they are absent.
 */
@Root(name = "AdSource", strict = false)
internal data class AdSource(
    @Attribute(name = "id", required = false)
    @get:Attribute(name = "id", required = false)
    val id: String?,
    @Attribute(name = "allowMultipleAds", required = false)
    @get:Attribute(name = "allowMultipleAds", required = false)
    val allowMultipleAds: Boolean?,
    @Attribute(name = "followRedirects", required = false)
    @get:Attribute(name = "followRedirects", required = false)
    val followRedirects: Boolean?,
    @Element(name = "AdTagURI", required = false)
    @get:Element(name = "AdTagURI", required = false)
    val adTagURI: String?,
    @Element(name = "VASTAdData", required = false)
    @get:Element(name = "VASTAdData", required = false)
    val vASTAdData: VASTAdData?,
)
