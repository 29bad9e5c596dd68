package io.melsator.common.data.vast

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root

/**
 * InLine
 *
 * AdSystem	         The ad system used.
 *
 * AdTitle	         The name of the ad. May contain device-friendly ad information
 *
 * Description       Additional details about the creative such as product information.
 *                   May contain HTML.
 *
 * Error	         The address of an error-tracking pixel to be called when an error occurs.
 *                   Macros are supported.
 *
 * Impression        URI used to track events of loading creative.
 *
 * Creatives	     Container for creative elements.
 */
@Root(name = "InLine", strict = false)
internal data class InLine(
    @Element(name = "AdSystem", required = false) val adSystem: String?,
    @Element(name = "VASTAdTagURI", required = false) val vASTAdTagURI: String?,
    @Element(name = "AdTitle", required = false) val adTitle: String?,
    @Element(name = "Description", required = false) val description: String?,
    @Element(name = "Error", required = false) val error: Error?,
    @Element(name = "Impression", required = false) val impression: Impression?,
    @Path(value = "Creatives") @ElementList(name = "Creative", required = false, inline = true) val creatives: List<Creative>?,
    @Path(value = "Extensions") @ElementList(name = "Extension", required = false, inline = true) val extensions: List<Extension>?
)
