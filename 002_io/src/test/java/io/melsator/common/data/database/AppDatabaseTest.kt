/*
 * Runs Room's in-memory AppDatabase under Robolectric and checks the notification DAO. A fully
 * filled notification must survive a save and a lookup by its source id. Replacing predictions
 * must remove the rows of the listed types and leave other types in place. Each test instance
 * builds its own database and closes it after the test, so rows never carry over between tests.
 */
package io.melsator.common.data.database

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationIcon
import io.melsator.sdk.model.notifications.NotificationMode
import io.melsator.sdk.model.notifications.NotificationType
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * allowMainThreadQueries lets the DAO calls run on the test thread, which Room otherwise
     * rejects.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java)
        .allowMainThreadQueries()
        .build()

    @After
    fun close() = database.close()

    @Test
    fun storesAndReadsANotification() = runBlocking {
        val dao = database.notificationDao()
        val saved = Notification(
            title = "Goal!",
            description = "Who scores next?",
            type = NotificationType.Prediction,
            date = Date(1_700_000_000_000),
            sourceUniqueId = "question-1",
            mode = NotificationMode.LOWER_THIRD,
            dataJson = "{\"questionId\":\"question-1\"}",
            notificationIcon = NotificationIcon(mapOf("url" to "https://cdn.localhost/icon.png")),
        )

        val id = dao.saveNotification(saved)
        // The lookup goes by sourceUniqueId, not by row id; the !! fails the test at once if no
        // row is found.
        val read = dao.getNotification("question-1")!!

        // saveNotification returns the generated row id, and the row read back must carry that
        // same id.
        assertEquals(id, read.id)
        assertEquals("Goal!", read.title)
        assertEquals(NotificationType.Prediction, read.type)
        assertEquals(Date(1_700_000_000_000), read.date)
        assertEquals(NotificationMode.LOWER_THIRD, read.mode)
        assertEquals(saved.dataJson, read.dataJson)
        assertEquals(saved.notificationIcon, read.notificationIcon)
        // getNotifications is a flow; first() takes the list as it stands now.
        assertEquals(listOf("question-1"), dao.getNotifications().first().map { it.sourceUniqueId })
    }

    @Test
    fun replacingPredictionsKeepsOnlyTheNewOneAndClearingEmptiesTheTables() = runBlocking {
        val dao = database.notificationDao()
        dao.saveNotification(Notification(type = NotificationType.Poll, sourceUniqueId = "old-poll"))
        dao.saveNotification(Notification(type = NotificationType.Chat, sourceUniqueId = "chat"))

        // Poll and Prediction rows are cleared before the new prediction is saved, so old-poll
        // goes, while chat stays because its type is not in the list.
        dao.clearPredictionsAndSaveNotification(
            Notification(type = NotificationType.Prediction, sourceUniqueId = "new-prediction"),
            listOf(NotificationType.Poll, NotificationType.Prediction),
        )

        // new-prediction was saved after chat, yet it comes back first.
        assertEquals(
            listOf("new-prediction", "chat"),
            dao.getNotifications().first().map { it.sourceUniqueId },
        )

        database.clearAllTables()
        // clearAllTables empties every table, so even the chat row, which the replace kept, is
        // gone.
        assertNull(dao.getNotification("chat"))
    }
}
