/*
 * Holds one VAST MediaFile element as read by Simple XML: its attributes become typed fields and
 * its text body becomes link. As in Linear, each field is annotated on both its parameter and its
 * getter so the object can be built through its constructor.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

/**
 * The id, delivery and type attributes are required, so a MediaFile missing any of them fails to
 * deserialize. Width, height and the three bitrate attributes are read as Int, scalable and
 * maintainAspectRatio as Boolean, and each is null when absent. Non-strict mode ignores any other
 * attributes.
 */
@Root(name = "MediaFile", strict = false)
data class MediaFile(
    @param:Attribute(name = "id") @get:Attribute(name = "id") val id: String,
    @param:Attribute(name = "delivery") @get:Attribute(name = "delivery") val delivery: String,
    @param:Attribute(name = "width", required = false) @get:Attribute(name = "width", required = false) val width: Int?,
    @param:Attribute(name = "height", required = false) @get:Attribute(name = "height", required = false) val height: Int?,
    @param:Attribute(name = "type") @get:Attribute(name = "type") val type: String,
    @param:Attribute(name = "bitrate", required = false) @get:Attribute(name = "bitrate", required = false) val bitrate: Int?,
    @param:Attribute(name = "minBitrate", required = false) @get:Attribute(name = "minBitrate", required = false) val minBitrate: Int?,
    @param:Attribute(name = "maxBitrate", required = false) @get:Attribute(name = "maxBitrate", required = false) val maxBitrate: Int?,
    @param:Attribute(name = "scalable", required = false) @get:Attribute(name = "scalable", required = false) val scalable: Boolean?,
    @param:Attribute(
        name = "maintainAspectRatio",
        required = false
    ) @get:Attribute(
        name = "maintainAspectRatio",
        required = false
    ) val maintainAspectRatio: Boolean?,
    @param:Text @get:Text val link: String
)
