package io.melsator.sdk.model.notifications

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date
import java.util.UUID

/**
 * A notification of the SDK's notification centre, kept in the database (NotificationDao). id is
 * given by the database unless the sender sets one (a second save with the same id replaces the
 * row); sourceUniqueId names what it came from (a question, a message) so it can be found and
 * removed by that.
 */
@Entity
open class Notification(
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,
    var title: String? = null,
    var description: String? = null,
    var type: NotificationType = NotificationType.Unset,
    var date: Date = Date(),
    var sourceUniqueId: String = UUID.randomUUID().toString(),
    var mode: NotificationMode? = null,
    var dataJson: String? = null,
    @Embedded
    var notificationIcon: NotificationIcon? = null,
) {
    override fun toString(): String =
        "Notification(id=$id, type=$type, title=$title, sourceUniqueId=$sourceUniqueId, date=$date)"
}
