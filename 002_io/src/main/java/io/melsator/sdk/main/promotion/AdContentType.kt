/*
 * Lists the two ad content layouts: a default one and an image-only one.
 */
package io.melsator.sdk.main.promotion

enum class AdContentType {
    Default,
    Image_Only
}
