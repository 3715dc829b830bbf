/*
 * Collects the manager's quality state and applies a value only after three seconds pass with no
 * newer value.
 */
package io.melsator.common.data.video.voximplant

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce

@OptIn(FlowPreview::class)
internal suspend fun VoximplantCallManager.collectCameraQuality() {
    qualityState
        .debounce(3000)
        .collect(
            CameraQualityCollector(this)
        )
}
