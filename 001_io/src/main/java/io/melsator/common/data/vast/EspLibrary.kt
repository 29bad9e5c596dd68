/*
 * Holds the LibraryName and LibraryUrl attributes of an EspLibrary element; both are required, so
 * parsing fails if either is missing.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

@Root(name = "EspLibrary", strict = false)
data class EspLibrary(
    @get:Attribute(name = "LibraryName")
    @param:Attribute(name = "LibraryName")
    val libraryName: String,
    @get:Attribute(name = "LibraryUrl")
    @param:Attribute(name = "LibraryUrl")
    val libraryUrl: String
)
