/*
 * Binds a Creative XML element through Simple XML constructor injection, reading the id, AdID and
 * sequence attributes plus optional child elements, each into its own mapped type. Each annotation
 * appears on both the getter and the constructor parameter, so reading and writing share one
 * mapping. The two lists come from wrapper elements whose children sit inline directly beneath
 * them.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root

/**
 * strict = false lets unknown children and attributes go unread. sequence is the only member
 * without required = false, so a Creative lacking that attribute fails to parse, while any absent
 * optional part becomes null.
 */
@Root(name = "Creative", strict = false)
internal data class Creative(
    @get:Attribute(name = "id", required = false)
    @param:Attribute(name = "id", required = false)
    val id: String?,
    @get:Attribute(name = "AdID", required = false)
    @param:Attribute(name = "AdID", required = false)
    val adID: String?,
    @get:Attribute(name = "sequence")
    @param:Attribute(name = "sequence")
    val sequence: String,
    @get:Element(name = "UniversalAdId", required = false)
    @param:Element(name = "UniversalAdId", required = false)
    val universalAdId: UniversalAdId?,
    @get:Path("CreativeExtensions")
    @get:ElementList(name = "CreativeExtensions", required = false, inline = true)
    @param:Path("CreativeExtensions")
    @param:ElementList(name = "CreativeExtensions", required = false, inline = true)
    val creativeExtensions: List<CreativeExtension>?,
    @get:Element(name = "Linear", required = false)
    @param:Element(name = "Linear", required = false)
    val linear: Linear?,
    @get:Element(name = "NonLinearAds", required = false)
    @param:Element(name = "NonLinearAds", required = false)
    val nonLinearAds: NonLinearAds?,
    @get:Path("CompanionAds")
    @get:ElementList(name = "Companion", required = false, inline = true)
    @param:Path("CompanionAds")
    @param:ElementList(name = "Companion", required = false, inline = true)
    val companions: List<Companion>?
)
