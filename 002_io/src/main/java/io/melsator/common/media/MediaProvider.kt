/*
 * Holds an optional, mutable video player provider that starts as null.
 */
package io.melsator.common.media

import io.melsator.sdk.SLRVideoPlayerProvider

class MediaProvider {
    var videoPlayerProvider: SLRVideoPlayerProvider? = null
}
