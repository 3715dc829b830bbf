/*
 * Serializable actions a banner can trigger: opening a URL, add-on content, or nothing.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
enum class BannerInteraction {
    URL, ADD_ON_CONTENT, NONE
}
