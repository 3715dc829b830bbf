/*
 * Applies the latest video quality from the call manager to camera 1, but only after three seconds
 * pass with no newer value.
 */
package io.melsator.common.data.voximplant

import com.voximplant.sdk.hardware.VideoQuality

import io.melsator.common.utils.SLRLog

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce

class CameraQualityCollector(private val impl: VoxCallManagerImpl) {
    /**
     * Suspends for as long as qualityState keeps emitting, so several changes within three seconds
     * end in one setCamera call.
     */
    suspend fun collectQuality() {
        impl.qualityState
            .debounce(3_000)
            .collect { quality: VideoQuality ->
                SLRLog.d("VoxCallManager", "setVideoQuality $quality")
                // 1 is the front camera
                impl.cameraManager.setCamera(1, quality)
            }
    }
}
