/*
 * A VAST <Companion> banner: its size, image resource and click-through link.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Every attribute and child here is optional, so an absent one binds to null instead of failing
 * the parse, and strict = false skips any child not declared here. The click-through reuses the
 * NonLinearClickThrough type that VideoClicks also uses for its ClickThrough, so both links are
 * read the same way.
 */
@Root(name = "Companion", strict = false)
data class Companion(
    @param:Attribute(name = "id", required = false)
    @get:Attribute(name = "id", required = false)
    val id: String?,
    @param:Attribute(name = "width", required = false)
    @get:Attribute(name = "width", required = false)
    val width: Int?,
    @param:Attribute(name = "height", required = false)
    @get:Attribute(name = "height", required = false)
    val height: Int?,
    @param:Element(name = "StaticResource", required = false)
    @get:Element(name = "StaticResource", required = false)
    val staticResource: StaticResource?,
    @param:Element(name = "CompanionClickThrough", required = false)
    @get:Element(name = "CompanionClickThrough", required = false)
    val companionClickThrough: NonLinearClickThrough?,
)
