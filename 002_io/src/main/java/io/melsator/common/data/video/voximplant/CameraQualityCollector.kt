/*
 * Applies each emitted video quality by logging it and then reselecting the front camera on the
 * manager's camera manager with that quality.
 */
package io.melsator.common.data.video.voximplant

import com.voximplant.sdk.hardware.VideoQuality
import io.melsator.common.utils.SLRLog
import kotlinx.coroutines.flow.FlowCollector

internal class CameraQualityCollector(private val manager: VoximplantCallManager) :
    FlowCollector<VideoQuality> {
    override suspend fun emit(value: VideoQuality) {
        SLRLog.d("VoximplantCallManager", "setVideoQuality $value")
        // 1 selects the front camera
        manager.cameraManager.setCamera(1, value)
    }
}
