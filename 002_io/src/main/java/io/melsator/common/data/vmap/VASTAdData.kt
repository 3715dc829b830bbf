/*
 * <vmap:VASTAdData>: a whole VAST document embedded in the VMAP.
 */
package io.melsator.common.data.vmap

import io.melsator.common.data.vast.VastModel
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "VASTAdData", strict = false)
data class VASTAdData(
    @param:Element(name = "VAST", required = false)
    @get:Element(name = "VAST", required = false)
    val vast: VastModel?,
)
