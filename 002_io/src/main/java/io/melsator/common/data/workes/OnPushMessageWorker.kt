package io.melsator.common.data.workes

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.model.analytics.AnalyticNotificationType
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.toKind
import io.melsator.sdk.model.notifications.NotificationType
import io.melsator.sdk.repository.analytics.AnalyticsRepo

/**
 * Runs after each handled push (PushNotificationsService queues it): when the push was shown to
 * the user it reports the received push to analytics. Its input names the notification type,
 * the chat topic and whether the app was on screen.
 */
class OnPushMessageWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val needSendAnalytics = inputData.getBoolean(KEY_NEED_SEND_ANALYTICS, false)
        val type = inputData.getString(KEY_NOTIFICATION_TYPE)
            ?.let { name -> NotificationType.values().firstOrNull { it.name == name } }
            ?: NotificationType.Unset
        SLRLog.i(
            TAG,
            "doWork type=$type topic=${inputData.getString(KEY_TOPIC_ID)} " +
                "inForeground=${inputData.getBoolean(KEY_IS_APP_IN_FOREGROUND, false)} sendAnalytics=$needSendAnalytics"
        )
        // The SDK may not be initialized in a process started only to run this work.
        if (!needSendAnalytics || !MelsaTor.isInitialized()) return Result.success()
        MelsaTor.koin.get<AnalyticsRepo>().triggerNotificationEvent(
            AnalyticNotificationType.PUSH,
            type.toKind(),
            CommonKind.NOTIFICATION_RECEIVED,
        )
        return Result.success()
    }

    private companion object {
        const val TAG = "OnPushMessageWorker"
        const val KEY_NEED_SEND_ANALYTICS = "need_send_analytics"
        const val KEY_NOTIFICATION_TYPE = "notification_type"
        const val KEY_TOPIC_ID = "topic_id"
        const val KEY_IS_APP_IN_FOREGROUND = "is_app_in_foreground"
    }
}
