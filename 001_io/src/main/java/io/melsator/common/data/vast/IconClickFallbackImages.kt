package io.melsator.common.data.vast

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * The IconClickFallbackImages element contains links to one or more images that should
 * be displayed in lieu of covering the video with a clickable element. The image
 * selected should correspond to the requested height and width. Some location types
 * might recommend a static fallback image with a link for accessibility reasons.
 * The program attribute has the same meaning as in the Icon element.
 *
 * program -> attribute
 */
@Root(name = "IconClickFallbackImages", strict = false)
data class IconClickFallbackImages(
    @Attribute(name = "program") val program: String,
    @ElementList(name = "IconClickFallbackImage", required = false, inline = true) val iconClickFallbackImage: List<IconClickFallbackImage>?
)
