/*
 * Holds the text content of a VAST NonLinearClickThrough element as its link.
 */
package io.melsator.common.data.vast

import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

@Root(name = "NonLinearClickThrough", strict = false)
data class NonLinearClickThrough(
        @get:Text
        @param:Text
        val link: String
)
