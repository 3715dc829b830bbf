/*
 * A VAST <Extension>; only the "about this ad" parts the mapper reads are kept: its icon and its
 * fallback image group.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "Extension", strict = false)
data class Extension(
    @param:Attribute(name = "type", required = false)
    @get:Attribute(name = "type", required = false)
    val type: String?,
    @param:Element(name = "Icon", required = false)
    @get:Element(name = "Icon", required = false)
    val icon: Icon?,
    @param:Element(name = "IconClickFallbackImages", required = false)
    @get:Element(name = "IconClickFallbackImages", required = false)
    val iconClickFallbackImages: IconClickFallbackImages?,
)
