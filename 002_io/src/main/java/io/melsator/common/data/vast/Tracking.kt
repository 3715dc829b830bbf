/*
 * Reads one VAST Tracking element, keeping its event attribute and taking its text content as the
 * link.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

/**
 * Both the event attribute and the text are required by default.
 */
@Root(name = "Tracking", strict = false)
data class Tracking(
        @get:Attribute(name = "event")
        @param:Attribute(name = "event")
        val event: String,
        @get:Text
        @param:Text
        val link: String
)
