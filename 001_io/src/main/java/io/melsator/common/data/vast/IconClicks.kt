package io.melsator.common.data.vast

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root

/**
 * The IconClicks element allows clickable elements. Here you must provide the link
 * and the image or other kind of clickable for the resource.
 */
@Root(name = "IconClicks", strict = false)
data class IconClicks(
    @Element(name = "IconClickThrough") val iconClickThrough: IconClickThrough,
    @Path(value = "IconClickFallbackImages") @ElementList(name = "IconClickFallbackImage", required = false, inline = true) val iconClickFallbackImage: List<IconClickFallbackImage>?
)
