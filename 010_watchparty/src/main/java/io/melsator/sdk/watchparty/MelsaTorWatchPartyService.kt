/*
 * Keeps a watch-party notification on screen by running a foreground service. The companion's
 * start and stop helpers both send intents to this same service and differ only in their action.
 * onStartCommand reads the start extras, builds a notification whose tap opens the supplied
 * deeplink intent, and promotes the service to the foreground. The stop action ends the service.
 * No state is kept between calls except the fixed notification id.
 */
package io.melsator.sdk.watchparty

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import io.melsator.sdk.R

internal class MelsaTorWatchPartyService : Service() {

    companion object {
        private const val START_ACTION = "io.melsator.sdk.watch_party.service_start"
        private const val STOP_ACTION = "io.melsator.sdk.watch_party.service_stop"

        /**
         * A single fixed id means a repeated start reuses the same notification slot instead of
         * adding another one.
         */
        private const val NOTIFICATION_ID = Int.MAX_VALUE

        private const val DEEPLINK_INTENT_EXTRA = "DEEPLINK_INTENT_EXTRA"
        private const val NOTIFICATION_CHANNEL_EXTRA = "NOTIFICATION_CHANNEL_EXTRA"
        private const val NOTIFICATION_MESSAGE_EXTRA = "NOTIFICATION_MESSAGE_EXTRA"

        fun start(
            context: Context,
            deeplinkIntent: Intent,
            notificationChannel: String,
            notificationMessage: String
        ) {
            // runCatching swallows any exception thrown by startService, so a failed start gives
            // the caller no signal.
            runCatching {
                Intent(context, MelsaTorWatchPartyService::class.java)
                    .apply {
                        action = START_ACTION
                        putExtra(DEEPLINK_INTENT_EXTRA, deeplinkIntent)
                        putExtra(NOTIFICATION_CHANNEL_EXTRA, notificationChannel)
                        putExtra(NOTIFICATION_MESSAGE_EXTRA, notificationMessage)
                    }.let {
                        context.startService(it)
                    }
            }
        }

        fun stop(
            context: Context
        ) {
            runCatching {
                Intent(context, MelsaTorWatchPartyService::class.java)
                    .apply {
                        action = STOP_ACTION
                    }.let {
                        // Stopping goes through startService rather than stopService, so the
                        // service receives STOP_ACTION in onStartCommand and calls stopSelf on
                        // itself.
                        context.startService(it)
                    }
            }
        }
    }

    override fun onBind(intent: Intent): IBinder? = null

    private fun getWatchPartyNotification(
        context: Context,
        deeplinkIntent: Intent,
        notificationChannel: String,
        notificationMessage: String
    ): Notification {
        // From Android S on, a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added
        // there. FLAG_CANCEL_CURRENT drops any earlier PendingIntent with request code 0, so the
        // newest deeplink intent is the one used.
        val pendingIntentFlags = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
            else -> PendingIntent.FLAG_CANCEL_CURRENT
        }
        val pendingIntent = PendingIntent.getActivity(context, 0, deeplinkIntent, pendingIntentFlags)
        return NotificationCompat.Builder(context, notificationChannel)
            .setSmallIcon(R.drawable.slr_ic_logo)
            .setColor(ContextCompat.getColor(context, R.color.slr_push_color))
            .setAutoCancel(false)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setContentIntent(pendingIntent)
            .setContentText(notificationMessage)
            .build()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        when (intent.action) {
            START_ACTION -> {
                val deeplinkIntent = intent.getParcelableExtra<Intent>(DEEPLINK_INTENT_EXTRA)
                val notificationChannel = intent.getStringExtra(NOTIFICATION_CHANNEL_EXTRA)
                val notificationMessage = intent.getStringExtra(NOTIFICATION_MESSAGE_EXTRA)
                // If any of the three extras is missing, the start is ignored and the service
                // never enters the foreground.
                if (null != deeplinkIntent && null != notificationChannel && notificationMessage != null) {
                    startForeground(
                        NOTIFICATION_ID,
                        getWatchPartyNotification(applicationContext, deeplinkIntent, notificationChannel, notificationMessage)
                    )
                }
            }
            STOP_ACTION -> {
                stopSelf()
            }
        }
        // START_NOT_STICKY stops the system from recreating the service after it kills the
        // process.
        return START_NOT_STICKY
    }
}
