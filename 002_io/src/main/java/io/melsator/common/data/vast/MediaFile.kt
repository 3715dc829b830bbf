/*
 * Represents one MediaFile entry of a VAST document, whose attributes describe a single media
 * rendition and whose text content holds the media link. Only delivery and type are required
 * attributes, so parsing fails when either is missing. The numeric and boolean attributes are
 * nullable and are converted from the attribute text when present.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

/**
 * Setting strict to false lets unrecognised attributes pass without error. Text binds link to the
 * character content inside the element rather than to an attribute. The annotations are repeated
 * on parameter and getter so that the constructor serves reading and the getters serve writing.
 */
@Root(name = "MediaFile", strict = false)
data class MediaFile(
    @param:Attribute(name = "id", required = false) @get:Attribute(name = "id", required = false) val id: String?,
    @param:Attribute(name = "delivery") @get:Attribute(name = "delivery") val delivery: String,
    @param:Attribute(name = "width", required = false) @get:Attribute(name = "width", required = false) val width: Int?,
    @param:Attribute(name = "height", required = false) @get:Attribute(name = "height", required = false) val height: Int?,
    @param:Attribute(name = "type") @get:Attribute(name = "type") val type: String,
    @param:Attribute(name = "bitrate", required = false) @get:Attribute(name = "bitrate", required = false) val bitrate: Int?,
    @param:Attribute(name = "minBitrate", required = false) @get:Attribute(name = "minBitrate", required = false) val minBitrate: Int?,
    @param:Attribute(name = "maxBitrate", required = false) @get:Attribute(name = "maxBitrate", required = false) val maxBitrate: Int?,
    @param:Attribute(name = "scalable", required = false) @get:Attribute(name = "scalable", required = false) val scalable: Boolean?,
    @param:Attribute(name = "maintainAspectRatio", required = false) @get:Attribute(name = "maintainAspectRatio", required = false) val maintainAspectRatio: Boolean?,
    @param:Text @get:Text val link: String
)
