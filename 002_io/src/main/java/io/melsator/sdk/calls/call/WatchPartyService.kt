/*
 * Keeps a watch party running as a foreground service with an ongoing notification. Callers use
 * the companion start and stop, which send this service intents tagged with an action. On START,
 * onStartCommand promotes the service to the foreground with a notification built from the topic
 * id, the managed flag and an optional message. On STOP, it calls stopSelf. Tapping the
 * notification reopens the party through a deep link.
 */
package io.melsator.sdk.calls.call

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import io.melsator.common.utils.NavigationUtils
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.SLRDeepLink
import io.melsator.sdk.deeplink.DeepLinkHandler
import io.melsator.sdk.deeplink.DeepLinkRoute

private const val TAG = "WatchPartyService"

/**
 * Default notification text, used when start is given no message.
 */
fun Context.getWatchPartyServiceNotification(): String = getString(R.string.slr_watch_party_is_in_progress)

internal class WatchPartyService : Service() {

    companion object {
        private const val START_ACTION = "io.melsator.sdk.watch_party.service_start"
        private const val STOP_ACTION = "io.melsator.sdk.watch_party.service_stop"
        private const val TOPIC_ID_EXTRA = "TOPIC_ID_EXTRA"
        private const val TOPIC_IS_MANAGED_EXTRA = "TOPIC_IS_MANAGED_EXTRA"
        private const val NOTIFICATION_MESSAGE_EXTRA = "NOTIFICATION_MESSAGE_EXTRA"
        /**
         * A fixed id, so a repeated START replaces the same notification instead of adding one.
         */
        private const val NOTIFICATION_ID = Integer.MAX_VALUE
        /**
         * startService can throw IllegalStateException when the app may not start a service, for
         * example from the background on newer Android. The error is logged and swallowed, so the
         * party runs without a notification.
         */
        fun start(context: Context, topicId: String, isManaged: Boolean, notificationMessage: String?) {
            try {
                Intent(context, WatchPartyService::class.java).apply {
                    action = START_ACTION
                    putExtra(TOPIC_ID_EXTRA, topicId)
                    putExtra(TOPIC_IS_MANAGED_EXTRA, isManaged)
                    putExtra(NOTIFICATION_MESSAGE_EXTRA, notificationMessage)
                    context.startService(this)
                }
            } catch (e: IllegalStateException) {
                SLRLog.e(TAG, "Can not start service: ${e.message}")
            }
        }

        /**
         * Stop goes through startService as well. onStartCommand then calls stopSelf, which also
         * ends a service that was just created by this intent.
         */
        fun stop(context: Context) {
            try {
                Intent(context, WatchPartyService::class.java).apply {
                    action = STOP_ACTION
                    context.startService(this)
                }
            } catch (e: IllegalStateException) {
                SLRLog.e(TAG, "Can not stop service: ${e.message}")
            }
        }
    }

    private fun getWatchPartyNotification(context: Context, topicId: String?, isManaged: Boolean, notificationMessage: String?): Notification {
        // Android 12 and above require a mutability flag, so IMMUTABLE is added there.
        // CANCEL_CURRENT drops an earlier pending intent so the new deep link replaces it.
        val flags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else
                PendingIntent.FLAG_CANCEL_CURRENT
        // Managed topics open through the MANAGED route and others through MAIN. The link opens
        // the running party again, so it is not marked as creating one.
        val intent = DeepLinkHandler.buildDeepLinkIntent(
            context,
            if (isManaged) DeepLinkRoute.MANAGED else DeepLinkRoute.MAIN,
            NavigationUtils.buildWatchPartyDeepLink(topicId.orEmpty()),
            SLRDeepLink.Payload.WatchParty(isCreating = false),
        )
        // Request code 0 is used every time, so all notifications share one pending intent, which
        // CANCEL_CURRENT replaces.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(context, 0, intent, flags)

        SLRLog.i(TAG, "getWatchPartyNotification notificationMessage=$notificationMessage")

        // On Android 8 and above, a notification is shown only on an existing channel with this
        // id.
        return NotificationCompat.Builder(context, "melsator_low")
            .setSmallIcon(R.drawable.slr_ic_logo)
            .setColor(ContextCompat.getColor(context, R.color.slr_push_color))
            .setAutoCancel(false)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setContentIntent(pendingIntent)
            .setContentText(notificationMessage ?: context.getWatchPartyServiceNotification())
            .build()
    }

    // An action other than START or STOP is ignored. START_NOT_STICKY stops the system from
    // recreating the service after it is killed, so the intent is never null here.
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        when (intent.action) {
            START_ACTION -> {
                startForeground(
                    NOTIFICATION_ID,
                    getWatchPartyNotification(
                        applicationContext,
                        intent.getStringExtra(TOPIC_ID_EXTRA),
                        intent.getBooleanExtra(TOPIC_IS_MANAGED_EXTRA, false),
                        intent.getStringExtra(NOTIFICATION_MESSAGE_EXTRA),
                    )
                )
            }
            STOP_ACTION -> {
                stopSelf()
            }
        }
        return START_NOT_STICKY
    }

    // Binding is not supported. The service is driven only through startService intents.
    override fun onBind(intent: Intent): IBinder? = null
}
