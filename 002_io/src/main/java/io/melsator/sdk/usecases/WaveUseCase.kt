/*
 * Handles "wave" messages through the chat service and the local database. sendWaveMessage
 * subscribes to the user's topic, sends the content and, if sending succeeded and a chat name is
 * given, stores a timestamped wave record. subscribeToWaveMessages reacts to contact presence
 * events. When a contact comes online, it looks up that user's stored wave newer than the reply
 * window, shows an in-app notification, deletes the wave, and then purges every wave older than
 * the window. So sending writes waves, and presence events consume or expire them.
 */
package io.melsator.sdk.usecases

import io.reactivex.Observable
import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.notifications.InAppNotificationsService
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.messaging.WaveMessage
import io.melsator.sdk.model.tinodecontact.TinodeWhat
import io.melsator.sdk.repository.oneSideCall
import java.util.Date
import javax.inject.Inject

//3 Hours
private const val WAVE_REPLY_INTERVAL = 10800000L

internal class WaveUseCase @Inject constructor(
    private val database: AppDatabase,
    private val inAppNotificationsService: InAppNotificationsService,
    private val tinode: TinodeService
) {
    fun subscribeToWaveMessages(): Observable<Boolean> {
        return tinode.subscribeToContactPresence().flatMap {
            if (it.what == TinodeWhat.ON) {
                // The cutoff is now minus the reply window; waves saved before it count as
                // outdated.
                val endDate = Date(Date().time - WAVE_REPLY_INTERVAL)
                val messagingDao = database.messagingDao()

                //Check if user was wave, show notification and delete it
                val wave = messagingDao.getWaveByIdAndDate(it.chatUserId, endDate)
                wave?.let { waveMessage ->
                    inAppNotificationsService.notifyWaveMessage(waveMessage)
                    messagingDao.deleteWaveMessage(waveMessage)
                }

                //Delete all outdated wave messages from db
                messagingDao.deleteWaveEvents(endDate)
            }

            // Emits true for every presence event, whether or not a contact came online.
            Observable.just(true)
        }
    }

    fun sendWaveMessage(
        chatUserId: String,
        chatName: String?,
        chatUserAvatar: String?,
        content: String
    ): Observable<ResourceState<Boolean>> {
        return oneSideCall({
            // The topic subscription must finish before the message is sent, because sendMessage
            // runs inside its flatMap.
            tinode.setSubscriptionToTopic(chatUserId, null, false).flatMap {
                tinode.sendMessage(chatUserId, content, mutableMapOf()).flatMap {
                    // A wave is recorded only when sending succeeded; with a null chat name,
                    // nothing is saved.
                    if (it && chatName !== null) {
                        val messagingDao = database.messagingDao()
                        val waveMessage =
                            WaveMessage(chatUserId, chatName, chatUserAvatar, Date())
                        messagingDao.saveWaveMessage(waveMessage)
                    }

                    Observable.just(it)
                }
            }
        })
    }
}
