/*
 * Syncs the signed-in user's chats. It takes the topics reported on connect and splits them into
 * watch party topics and plain chat topics, using a set of chat ids so that no chat lands in both
 * groups. It then subscribes to both groups at the same time. Plain chats are subscribed in
 * batches of ten with a pause after each batch, and each chat is reported to the sync processor,
 * which is cleared at the start of every sync. The class also exposes the online contacts other
 * than the current user, and the message listener stream.
 */
package io.melsator.sdk.usecases

import io.melsator.common.extensions.catchDefault
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.repository.watchparty.WatchPartyRepo
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class SyncChatsUseCase @Inject constructor(
    private val repo: MessagingRepo,
    internal val watchPartyRepo: WatchPartyRepo,
    private val tinodeContactRepo: TinodeContactRepo,
    internal val session: Session,
    private val syncProcessor: TinodeUserSyncProcessor,
) {

    companion object {
        private const val TAG = "SyncChatsUseCase"
        private const val DELAY_SYNC = 2000L
    }

    /**
     * Each emitted contact list is re-filtered, dropping offline contacts and the session's own
     * user id.
     */
    val tinodeContactsOnline: Flow<List<TinodeContact>> =
        tinodeContactRepo.getAllTinodeContacts().map { resource ->
            resource.filter { it.online && it.chatUserId != session.tinodeUserId }
        }

    fun startListenMessages() = repo.messagesListener().catchDefault(TAG)

    suspend fun syncChats() {
        val watchPartiesToSync = mutableListOf<Topic>()
        val chatsToSync = mutableListOf<Topic>()
        val syncedChats = mutableSetOf<String>()
        syncProcessor.clear()

        val resourceTopics = tinodeContactRepo.listenOnConnectTopics()
        val topicSets = resourceTopics.data
        val allChats = topicSets?.toSet() ?: emptySet()
        SLRLog.d(TAG, "syncChats allChats=${allChats.size} $this")

        SLRLog.d(TAG, "syncChats syncedChats before=${syncedChats.size}")

        tinodeContactRepo.syncTinodeContact()

        val watchParties = watchPartyRepo.observeWatchParties().first()


        // find all watchparty chats
        watchParties.filter { it.isActive || it.owner == null }.also {
            // Watch parties that are active or have no owner are synced first, and their chat ids
            // are claimed so the later steps skip them.
            val topics = it.map { watchParty -> watchParty.data }
            // These ids come from every watch party, not only the filtered ones, so a topic of an
            // inactive party is left out of both lists.
            val chatIds = watchParties.map { watchParty -> watchParty.data.chatId }
            watchPartiesToSync.addAll(topics)
            syncedChats.addAll(topics.map { topic -> topic.chatId })
            // find all topics that are watchparties
            allChats.sortedByDescending { it.updatedAt }.filter {
                // Watch party topics not tied to any known party, newest first.
                it.isWPTopic && !syncedChats.contains(it.chatId)
            }.filterNot {
                chatIds.contains(it.chatId)
            }.also { wpTopics ->
                syncedChats.addAll(wpTopics.map { topic -> topic.chatId })
                watchPartiesToSync.addAll(wpTopics)
            }
        }

        // What remains are plain chats; sorting is only needed when there are two or more.
        allChats.filter { !it.isWPTopic && !syncedChats.contains(it.chatId) }.also {
            syncedChats.addAll(it.map { topic -> topic.chatId })
            chatsToSync.addAll(it)
            if (chatsToSync.size > 1) {
                chatsToSync.sortByDescending { it.updatedAt }
            }
        }

        // coroutineScope waits for both launches, so syncChats returns only after both groups have
        // been processed.
        coroutineScope {
            launch {
                SLRLog.d(TAG, "syncChats watchParties =${watchPartiesToSync.size}")
                watchPartyRepo.subscribeToWatchParties(watchPartiesToSync.toMutableList())
                SLRLog.d(TAG, "syncChats watchParties end")
            }
            launch {
                SLRLog.d(TAG, "syncChats chatsToSync =${chatsToSync.size}")
                proceedChats(chatsToSync)
                SLRLog.d(TAG, "syncChats chatsToSync end")
            }
        }
    }



    /** The user changed: the previous user's chats and parties are forgotten before the next sync. */
    fun clear() {
        repo.clear()
        watchPartyRepo.clear()
    }

    private suspend fun proceedChats(topics: MutableList<Topic>) {
        SLRLog.d(TAG, "proceedChats start ${topics.size}")
        if (topics.isEmpty()) return

        // Example: 23 topics run as batches of 10, 10 and 3, with a 2000 ms delay after each one,
        // including the last.
        val batch = topics.take(10).toMutableList()
        // Taking the batch out of the shared list is what makes the recursion reach the empty case
        // and stop.
        topics.removeAll(batch)
        batch.asFlow().onEach { topic ->

                repo.subscribeToChat(topic)
                // Each chat is reported only after its subscribe call has returned.
                syncProcessor.userSynced(topic.chatId)


            SLRLog.d(TAG, "doAfterNext chat ${topic.chatId}")
        }
            .collect()
        delay(DELAY_SYNC)
        proceedChats(topics)
    }

}
