/*
 * A VAST <Icon> (e.g. the "why this ad" disclosure) with its image, alt text and click fallbacks.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root

/**
 * The program attribute and every child are optional and bind to null when absent. The model
 * reaches fallback images in two places: as a flat list under IconClicks, and through an
 * Extension's IconClickFallbackImages group, which carries its own program attribute. Code that
 * looks for fallback images must check whichever of these paths its document uses, because the two
 * lists are filled independently.
 */
@Root(name = "Icon", strict = false)
data class Icon(
    @param:Attribute(name = "program", required = false)
    @get:Attribute(name = "program", required = false)
    val program: String?,
    @param:Element(name = "StaticResource", required = false)
    @get:Element(name = "StaticResource", required = false)
    val staticResource: StaticResource?,
    @param:Element(name = "AltText", required = false)
    @get:Element(name = "AltText", required = false)
    val altText: String?,
    @param:Element(name = "IconClicks", required = false)
    @get:Element(name = "IconClicks", required = false)
    val iconClicks: IconClicks?,
)

/**
 * The fallback images sit in an <IconClickFallbackImages> wrapper, read here as one list.
 */
@Root(name = "IconClicks", strict = false)
data class IconClicks(
    @param:Element(name = "IconClickThrough", required = false)
    @get:Element(name = "IconClickThrough", required = false)
    val iconClickThrough: String?,
    @param:Path("IconClickFallbackImages")
    @param:ElementList(inline = true, name = "IconClickFallbackImage", required = false)
    @get:Path("IconClickFallbackImages")
    @get:ElementList(inline = true, name = "IconClickFallbackImage", required = false)
    val iconClickFallbackImage: List<IconClickFallbackImage>?,
)

/**
 * An <IconClickFallbackImages> group; program tells whose group it is (e.g. GoogleWhyThisAd).
 */
@Root(name = "IconClickFallbackImages", strict = false)
data class IconClickFallbackImages(
    @param:Attribute(name = "program", required = false)
    @get:Attribute(name = "program", required = false)
    val program: String?,
    @param:ElementList(inline = true, name = "IconClickFallbackImage", required = false)
    @get:ElementList(inline = true, name = "IconClickFallbackImage", required = false)
    val iconClickFallbackImage: List<IconClickFallbackImage>?,
)

/**
 * One fallback image. This type is used both in IconClicks' list and in the
 * IconClickFallbackImages group, so a change here affects both. Width and height are optional
 * Ints, and a missing attribute gives null, so a consumer that needs a size must handle that case.
 * The image itself comes from the StaticResource child, and AltText describes it.
 */
@Root(name = "IconClickFallbackImage", strict = false)
data class IconClickFallbackImage(
    @param:Attribute(name = "width", required = false)
    @get:Attribute(name = "width", required = false)
    val width: Int?,
    @param:Attribute(name = "height", required = false)
    @get:Attribute(name = "height", required = false)
    val height: Int?,
    @param:Element(name = "AltText", required = false)
    @get:Element(name = "AltText", required = false)
    val altText: String?,
    @param:Element(name = "StaticResource", required = false)
    @get:Element(name = "StaticResource", required = false)
    val staticResource: StaticResource?,
)
