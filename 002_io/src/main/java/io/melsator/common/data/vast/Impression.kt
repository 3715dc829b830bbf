/*
 * A VAST <Impression> pixel: its id attribute and its URL text.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

@Root(name = "Impression", strict = false)
data class Impression(
    @param:Attribute(name = "id", required = false)
    @get:Attribute(name = "id", required = false)
    val id: String?,
    @param:Text(required = false)
    @get:Text(required = false)
    val link: String?,
)
