/*
 * Runs a started, unbound Android service that keeps a watch-party notification on screen while a
 * session lasts. Callers use the companion's start and stop helpers, which send an intent to this
 * service carrying an action string and, for start, the deeplink intent, channel id and message as
 * extras. onStartCommand reads that action and either promotes the service to the foreground with
 * a built notification or stops it. The notification's tap target is the caller's deeplink intent,
 * wrapped as an activity PendingIntent.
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

    /**
     * Returning null rejects binding, so the service can only be driven through start commands.
     */
    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // An intent with no action, or an action other than the two constants, falls through and
        // only returns the restart mode.
        intent.action?.let { action ->
            when (action) {
                START_ACTION -> {
                    // If any of the three extras is missing, return@let leaves the block before
                    // startForeground, so no notification is posted for that command.
                    val deeplinkIntent = intent.getParcelableExtra<Intent>(DEEPLINK_INTENT_EXTRA) ?: return@let
                    val notificationChannel = intent.getStringExtra(NOTIFICATION_CHANNEL_EXTRA) ?: return@let
                    val notificationMessage = intent.getStringExtra(NOTIFICATION_MESSAGE_EXTRA) ?: return@let
                    // The fixed id means a repeated start replaces the existing notification
                    // instead of adding a second one.
                    startForeground(
                        NOTIFICATION_ID,
                        getWatchPartyNotification(
                            context = applicationContext,
                            deeplinkIntent = deeplinkIntent,
                            notificationChannel = notificationChannel,
                            notificationMessage = notificationMessage
                        )
                    )
                }
                STOP_ACTION -> stopSelf()
            }
        }
        // START_NOT_STICKY keeps the system from recreating the service after killing it, so the
        // notification stays gone until start is called again.
        return START_NOT_STICKY
    }

    @Suppress("DEPRECATION")
    private fun getWatchPartyNotification(
        context: Context,
        deeplinkIntent: Intent,
        notificationChannel: String,
        notificationMessage: String
    ): Notification {
        // From Android 12 every PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
        // added only there.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE or
                PendingIntent.FLAG_CANCEL_CURRENT
        } else {
            PendingIntent.FLAG_CANCEL_CURRENT
        }

        // Request code 0 with FLAG_CANCEL_CURRENT cancels a matching earlier PendingIntent, so a
        // new start's deeplink extras replace the old ones.
        val engagementPendingIntent = PendingIntent.getActivity(
            context,
            0,
            deeplinkIntent,
            flags
        )
        val engagementPushNotificationBuilder = NotificationCompat
            .Builder(context, notificationChannel)
            .setSmallIcon(R.drawable.slr_ic_logo)
            .setColor(ContextCompat.getColor(context, R.color.slr_push_color))
            .setAutoCancel(false)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setContentIntent(engagementPendingIntent)
            .setContentText(notificationMessage)

        return engagementPushNotificationBuilder.build()
    }

companion object {
        private const val START_ACTION = "io.melsator.sdk.watch_party.service_start"
        private const val STOP_ACTION = "io.melsator.sdk.watch_party.service_stop"
        private const val DEEPLINK_INTENT_EXTRA = "DEEPLINK_INTENT_EXTRA"
        private const val NOTIFICATION_CHANNEL_EXTRA = "NOTIFICATION_CHANNEL_EXTRA"
        private const val NOTIFICATION_MESSAGE_EXTRA = "NOTIFICATION_MESSAGE_EXTRA"
        private const val NOTIFICATION_ID = Int.MAX_VALUE
        fun start(
            context: Context,
            deeplinkIntent: Intent,
            notificationChannel: String,
            notificationMessage: String
        ) {
            // runCatching swallows any exception from startService, such as the platform refusing
            // a start from the background, so callers get no error signal.
            runCatching {
                val intent = Intent(context, MelsaTorWatchPartyService::class.java)
                intent.action = START_ACTION
                intent.putExtra(DEEPLINK_INTENT_EXTRA, deeplinkIntent)
                intent.putExtra(NOTIFICATION_CHANNEL_EXTRA, notificationChannel)
                intent.putExtra(NOTIFICATION_MESSAGE_EXTRA, notificationMessage)
                context.startService(intent)
            }
        }
        /**
         * Stopping also goes through startService, delivering STOP_ACTION to onStartCommand, which
         * calls stopSelf.
         */
        fun stop(context: Context) {
            runCatching {
                val intent = Intent(context, MelsaTorWatchPartyService::class.java)
                intent.action = STOP_ACTION
                context.startService(intent)
            }
        }
    }
}
