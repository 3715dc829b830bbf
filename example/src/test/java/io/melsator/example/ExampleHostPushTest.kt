package io.melsator.example

import android.app.NotificationManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.WorkManager
import io.melsator.common.data.workes.OnPushMessageWorker
import io.melsator.sdk.MelsaTor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The host's start runs what its merged manifest starts (ProcessLifecycleOwner, WorkManager): with
 * the host on screen, a group chat push posts no system notification and schedules its worker.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHostPushTest {

    @Test
    fun aChatPushWhileTheHostIsOnScreenOnlySchedulesItsWorker() = ExampleHost().use { host ->
        assertEquals(Lifecycle.State.RESUMED, ProcessLifecycleOwner.get().lifecycle.currentState)

        val handled = MelsaTor.handlePush(
            mapOf("category" to "sl_chat", "title" to "Ann", "extra" to """{"topic":"grpFans","seq":7,"from":"usrAnn","content":"Kick-off!"}""")
        )

        assertTrue(handled)
        val notifications = host.activity.getSystemService(NotificationManager::class.java)
        assertEquals(0, shadowOf(notifications).allNotifications.size)
        val work = WorkManager.getInstance(host.activity).getWorkInfosByTag(OnPushMessageWorker::class.java.name).get()
        assertEquals(1, work.size)
    }
}
