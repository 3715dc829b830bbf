/*
 * Describes an ad background: transparent, or remote images for each orientation.
 */
package io.melsator.sdk.ad

sealed interface Background {

    object Transparent : Background

    data class ImageRemote(val portraitUrl: String?, val landscapeUrl: String?) : Background

}
