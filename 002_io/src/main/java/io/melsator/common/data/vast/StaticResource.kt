/*
 * Reads a VAST StaticResource element, keeping its creativeType attribute and taking its text
 * content as the link.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

/**
 * creativeType is required by default, so parsing fails when it is absent.
 */
@Root(name = "StaticResource", strict = false)
data class StaticResource(
        @get:Attribute(name = "creativeType")
        @param:Attribute(name = "creativeType")
        val creativeType: String,
        @get:Text
        @param:Text
        val link: String
)
