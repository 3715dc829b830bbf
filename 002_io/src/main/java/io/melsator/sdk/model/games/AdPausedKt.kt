/*
 * Maps protocol pause-ad data to domain models: a question becomes an enabled, never-shown ad with
 * the caller's priority, and pause-ad options become a QR label, a QR URL and a layout.
 */
@file:JvmName("AdPausedKt")

package io.melsator.sdk.model.games

import com.melsator.interactive.common.QRCode
import com.melsator.interactive.common.QuestionOptions
import com.melsator.interactive.common.PauseAdLayout as ProtoPauseAdLayout

fun Question.toDomain(priority: Int): AdPaused {
    return AdPaused(
        id = id,
        priority = priority,
        isEnabled = true,
        showCounter = 0,
        question = this
    )
}

fun QuestionOptions.PauseAdOptions.toDomain(): PauseAdOptions {
    val isQrCodeEnabled = qrCode == QRCode.QR_CODE_ENABLED

    // The QR label and URL are kept only when QR_CODE_ENABLED is set; any other QR setting gives
    // null for both.
    val qrCodeLabel = if (isQrCodeEnabled) qrCodeLabel else null
    val qrCodeUrl = if (isQrCodeEnabled) qrCodeUrl else null
    // Unset or unrecognised protocol layouts fall back to LEFT.
    val layout = when (layout) {
        ProtoPauseAdLayout.PAUSE_AD_LAYOUT_CENTER -> PauseAdLayout.CENTER
        ProtoPauseAdLayout.PAUSE_AD_LAYOUT_IMAGE -> PauseAdLayout.IMAGE
        else -> PauseAdLayout.LEFT
    }

    return PauseAdOptions(
        qrLabel = qrCodeLabel,
        qrUrl = qrCodeUrl,
        position = layout
    )
}
