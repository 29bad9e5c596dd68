package io.melsator.common.data.vast

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Maps a VAST NonLinear element; strict = false makes unknown attributes and children get skipped
 * instead of failing the parse. Only id is required; the optional members are nullable and stay
 * null when absent.
 */
@Root(name = "NonLinear", strict = false)
data class NonLinear(
    @param:Attribute(name = "id")
    @get:Attribute(name = "id")
    val id: String,
    @param:Attribute(name = "width", required = false)
    @get:Attribute(name = "width", required = false)
    val width: Int?,
    @param:Attribute(name = "height", required = false)
    @get:Attribute(name = "height", required = false)
    val height: Int?,
    @param:Attribute(name = "minSuggestedDuration", required = false)
    @get:Attribute(name = "minSuggestedDuration", required = false)
    val minSuggestedDuration: String?,
    @param:Attribute(name = "scalable", required = false)
    @get:Attribute(name = "scalable", required = false)
    val scalable: Boolean?,
    @param:Attribute(name = "maintainAspectRatio", required = false)
    @get:Attribute(name = "maintainAspectRatio", required = false)
    val maintainAspectRatio: Boolean?,
    @param:Element(name = "AdParameters", required = false)
    @get:Element(name = "AdParameters", required = false)
    val adParameters: String?,
    @param:Element(name = "StaticResource", required = false)
    @get:Element(name = "StaticResource", required = false)
    val staticResource: StaticResource?,
    @param:Element(name = "NonLinearClickThrough", required = false)
    @get:Element(name = "NonLinearClickThrough", required = false)
    val nonLinearClickThrough: NonLinearClickThrough?,
    @param:Element(name = "NonLinearClickTracking", required = false)
    @get:Element(name = "NonLinearClickTracking", required = false)
    val nonLinearClickTracking: NonLinearClickTracking?
)
