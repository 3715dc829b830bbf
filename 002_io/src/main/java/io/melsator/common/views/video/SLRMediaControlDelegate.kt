/*
 * A screen that plays media through a MediaProvider keeps here what the shared video setup gives
 * it: the provider, the controller of the video on screen and the lifecycle observer that pauses
 * and resumes it (both null until a video is set up, and cleared when it goes away).
 */
package io.melsator.common.views.video

import androidx.lifecycle.DefaultLifecycleObserver

internal interface SLRMediaControlDelegate {
    var mediaProvider: MediaProvider?
    var videoController: SLRVideoController?
    var lifecycleObserver: DefaultLifecycleObserver?
}
