/*
 * Holds the text content of a VAST NonLinearClickTracking element as its link.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

@Root(name = "NonLinearClickTracking", strict = false)
data class NonLinearClickTracking(
        @get:Text
        @param:Text
        val link: String
)
