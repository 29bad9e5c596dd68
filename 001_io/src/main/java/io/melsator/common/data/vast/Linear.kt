/*
 * Maps a VAST Linear XML element onto an immutable value through Simple XML, with nested tracking,
 * click, icon and media file objects. Each field is annotated on both its constructor parameter
 * and its getter so the library can build the object through its constructor.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root

/**
 * Non-strict parsing skips unknown children and attributes. TrackingEvents and VideoClicks are
 * required, so a Linear missing either fails to parse. Icon and MediaFile items are read inline
 * from under their Icons and MediaFiles wrappers, and each list is null when its wrapper is
 * absent.
 */
@Root(name = "Linear", strict = false)
internal data class Linear(
    @param:Attribute(name = "skipoffset", required = false) @get:Attribute(name = "skipoffset", required = false) val skipoffset: String?,
    @param:Element(name = "Duration", required = false) @get:Element(name = "Duration", required = false) val duration: String?,
    @param:Element(name = "TrackingEvents") @get:Element(name = "TrackingEvents") val trackingEvents: TrackingEvents,
    @param:Element(name = "VideoClicks") @get:Element(name = "VideoClicks") val videoClicks: VideoClicks,
    @param:Path("Icons") @param:ElementList(name = "Icon", required = false, inline = true)
    @get:Path("Icons") @get:ElementList(name = "Icon", required = false, inline = true) val icons: List<Icon>?,
    @param:Path("MediaFiles") @param:ElementList(
        name = "MediaFile",
        required = false,
        inline = true
    ) @get:Path("MediaFiles") @get:ElementList(
        name = "MediaFile",
        required = false,
        inline = true
    ) val mediaFiles: List<MediaFile>?
)
