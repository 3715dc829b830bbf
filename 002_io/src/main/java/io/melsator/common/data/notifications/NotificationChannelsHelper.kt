package io.melsator.common.data.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

/**
 * The SDK's two notification channels: melsator_high for messages and watch party invites (sound
 * and heads-up), melsator_low for the ongoing watch party service (silent).
 */
object NotificationChannelsHelper {

    const val CHANNEL_HIGH = "melsator_high"
    const val CHANNEL_LOW = "melsator_low"

    /**
     * Creates both channels; creating an existing channel only updates its name, so this is safe
     * on every start. Channels exist from Android 8 (API 26); below that there is nothing to do.
     */
    fun initChannels(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        manager.createNotificationChannels(
            listOf(
                NotificationChannel(CHANNEL_HIGH, "Messages", NotificationManager.IMPORTANCE_HIGH),
                NotificationChannel(CHANNEL_LOW, "Watch party", NotificationManager.IMPORTANCE_LOW),
            )
        )
    }
}
