/*
 * Keeps an in-memory map of chat contacts keyed by topic name, filled from the "me" topic's
 * subscriptions and patched by two collectors started in init. Presence messages flip online
 * flags, remove contacts or trigger a resync, and meta messages merge changed subscriptions. The
 * public flows are derived from that map: sorted, filtered, or combined with the observed and
 * viewed id sets to give newContacts. A visibility flag gates presence updates. Changes to the
 * user's own card read the current public JSON, change one field and write the whole card back.
 */
package io.melsator.sdk.repository.tinodecontacts

import com.google.protobuf.ByteString
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.mvvm.basemodels.BaseError
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.common.session.Session
import io.melsator.common.utils.GsonUtil
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.toDomainTopic
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.model.tinodecontact.TinodePhoto
import io.melsator.sdk.model.tinodecontact.TinodeUserPublic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pbx.Model

/**
 * The user's chat contacts are the one-to-one topics ("usr...") among the subscriptions of the
 * user's "me" topic; their presence comes from the "me" topic's pres messages (on/off, and upd
 * for a changed card). The user's own card is the "me" topic's public part. The list is kept in
 * memory and re-read from the server by syncTinodeContact.
 */
internal class TinodeContactRepoImpl(
    private val tinode: TinodeService,
    private val session: Session,
    private val dispatcherProvider: CoroutineDispatcherProvider,
) : TinodeContactRepo {

    /**
     * With a SupervisorJob, one failed collector does not cancel the other. Nothing here cancels
     * this scope, so both collectors run for as long as the instance lives.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.io)
    /**
     * Keyed by the contact's topic name, so each contact appears at most once.
     */
    private val contacts = MutableStateFlow<Map<String, TinodeContact>>(emptyMap())
    /**
     * Ids counted as new while observation is on; newContacts shows these minus the viewed ids
     * below.
     */
    private val observedNew = MutableStateFlow<Set<String>>(emptySet())
    private val viewedNew = MutableStateFlow<Set<String>>(emptySet())

    /**
     * Volatile because callers write it while the io collectors read it.
     */
    @Volatile
    private var observeNewContacts = false

    @Volatile
    private var isVisible = true

    init {
        scope.launch {
            tinode.presences.collect { pres -> onPresence(pres) }
        }
        scope.launch {
            // Only meta messages for "me" that carry subscriptions are merged; all others are
            // ignored.
            tinode.metas.collect { meta -> if (meta.topic == ME && meta.subCount > 0) applySubs(meta.subList) }
        }
    }

    /**
     * Sorted by lowercased name. sortedBy puts null keys first, so contacts without a name lead
     * the list.
     */
    override fun getAllTinodeContacts(): Flow<List<TinodeContact>> =
        contacts.map { it.values.sortedBy { contact -> contact.chatName?.lowercase() } }

    /**
     * Example: the query " ann " is trimmed to "ann" and matches "Joanna". A blank query returns
     * every contact, and a contact without a name never matches a non-blank query.
     */
    override fun queryTinodeContacts(query: String): Flow<List<TinodeContact>> =
        getAllTinodeContacts().map { list ->
            if (query.isBlank()) list else list.filter { it.chatName?.contains(query.trim(), ignoreCase = true) == true }
        }

    /**
     * An observed id whose contact is missing or offline is left out of the result but stays in
     * the observed set, so it shows again when the contact comes back online.
     */
    override val newContacts: Flow<List<TinodeContact>> =
        combine(contacts, observedNew, viewedNew) { all, observed, viewed ->
            observed.minus(viewed).mapNotNull { all[it] }.filter { it.online }
        }

    override suspend fun syncTinodeContact() {
        withContext(dispatcherProvider.io) {
            runCatching {
                // The map is replaced with the server's list, so contacts removed on the server
                // disappear. A failure is logged and the old map stays.
                val reply = tinode.getMeta(ME, Model.GetQuery.newBuilder().setWhat("sub").build())
                reply.metas.filter { it.topic == ME }.forEach { replaceSubs(it.subList) }
            }.onFailure { SLRLog.w(TAG, "syncTinodeContact: ${it.message}") }
        }
    }

    override suspend fun listenOnConnectTopics(): ResourceState<List<Topic>?> = withContext(dispatcherProvider.io) {
        runCatching {
            // One subscribe both attaches to "me" and asks for its description and subscriptions
            // in the same reply.
            val reply = tinode.subscribe(ME, getQuery = Model.GetQuery.newBuilder().setWhat("desc sub").build())
            val subs = reply.metas.filter { it.topic == ME }.flatMap { it.subList }
            replaceSubs(subs)
            // The result keeps groups and every other subscribed topic, not just contacts; only
            // "me" itself is removed.
            subs.filter { it.topic != ME }.map { it.toDomainTopic() }
        }.fold(
            onSuccess = { ResourceState.success(it) },
            onFailure = { ResourceState.error(BaseError(it.message ?: TAG), null) },
        )
    }

    override suspend fun updateContactDisplayName(name: String) {
        updateOwnCard { copy(fn = name) }
    }

    override suspend fun updateContactAvatar(avatar: String?) {
        updateOwnCard { copy(photo = avatar?.let { TinodePhoto(ref = it) }) }
    }

    override suspend fun startObserveNewContacts(observe: Boolean) {
        observeNewContacts = observe
        // Turning observation off forgets the observed ids but keeps the viewed ones.
        if (!observe) observedNew.value = emptySet()
    }

    override suspend fun setViewedNewContacts(ids: Set<String>) {
        viewedNew.value = ids
    }

    override suspend fun setVisibleStatus(isVisible: Boolean) {
        this.isVisible = isVisible
        // A hidden user detaches from "me", which is what shows the user online to contacts.
        if (!isVisible && tinode.isSubscribed(ME)) {
            // A failure is only logged. isVisible was already set, so presence on/off messages are
            // ignored either way.
            runCatching { tinode.unsubscribeFromTopic(ME, false) }
                .onFailure { SLRLog.w(TAG, "setVisibleStatus: ${it.message}") }
        }
    }

    override suspend fun resetTinodeContactPresences() {
        contacts.update { all -> all.mapValues { (_, contact) -> contact.copy(online = false) } }
    }

    private suspend fun updateOwnCard(change: TinodeUserPublic.() -> TinodeUserPublic) {
        withContext(dispatcherProvider.io) {
            runCatching {
                // If the server returns no readable card, one is built from the session user's
                // name and id, so change always gets a card to work on.
                val current = tinode.getMeta(ME, Model.GetQuery.newBuilder().setWhat("desc").build())
                    .metas.firstOrNull { it.topic == ME && it.hasDesc() }
                    ?.desc?.public?.toPublic()
                    ?: TinodeUserPublic(fn = session.user?.name, externalId = session.user?.id)
                // The whole card, not just the changed field, is sent as UTF-8 JSON in the public
                // part of the description.
                val json = GsonUtil.defaultGson.toJson(current.change())
                tinode.setMeta(
                    ME,
                    Model.SetQuery.newBuilder()
                        .setDesc(Model.SetDesc.newBuilder().setPublic(ByteString.copyFromUtf8(json)))
                        .build()
                )
            }.onFailure { SLRLog.w(TAG, "updateOwnCard: ${it.message}") }
        }
    }

    private fun onPresence(pres: Model.ServerPres) {
        // Only presences on "me" that concern another user's one-to-one topic are handled.
        if (pres.topic != ME || !pres.src.isContactTopic()) return
        when (pres.what) {
            Model.ServerPres.What.ON, Model.ServerPres.What.OFF -> {
                // While the user is hidden, on/off messages are dropped, so contacts keep the
                // offline state that resetTinodeContactPresences or toContact gave them.
                if (!isVisible) return
                val online = pres.what == Model.ServerPres.What.ON
                // A topic that is not already in the map is left out, so a presence never adds a
                // contact.
                contacts.update { all ->
                    all[pres.src]?.let { all + (pres.src to it.copy(online = online)) } ?: all
                }
                // A contact coming online while observed is new again, seen before or not.
                if (online && observeNewContacts && pres.src in contacts.value) {
                    viewedNew.update { it - pres.src }
                    observedNew.update { it + pres.src }
                }
            }
            // A changed card or changed access leads to a full resync in the background rather
            // than a patch of one entry.
            Model.ServerPres.What.UPD, Model.ServerPres.What.ACS -> scope.launch { syncTinodeContact() }
            Model.ServerPres.What.GONE -> contacts.update { it - pres.src }
            else -> Unit
        }
    }

    private fun replaceSubs(subs: List<Model.TopicSub>) {
        // Only "usr" topics other than the user's own become contacts.
        val fresh = subs.filter { it.topic.isContactTopic() }.associate { it.topic to it.toContact() }
        contacts.value = fresh
    }

    private fun applySubs(subs: List<Model.TopicSub>) {
        val changed = subs.filter { it.topic.isContactTopic() }.associate { it.topic to it.toContact() }
        // Merges the changes: listed subscriptions replace their entries and all other contacts
        // stay.
        contacts.update { it + changed }
    }

    /**
     * Example: "usrAbc" counts as a contact unless it equals the session's own chat user id; "me"
     * and "grp..." topics never count.
     */
    private fun String.isContactTopic(): Boolean = startsWith("usr") && this != session.tinodeUserId

    private fun Model.TopicSub.toContact(): TinodeContact {
        val card = public.toPublic()
        // A contact is online only if the subscription says so and the user is visible. The photo
        // is its ref URL when there is one; otherwise inline data becomes a data URL. For example,
        // type png with data X gives data:image/png;base64,X, and jpeg is used when no type is
        // given.
        return TinodeContact(
            chatUserId = topic,
            userId = card?.externalId,
            chatName = card?.fn,
            online = online && isVisible,
            publicData = card,
            photoData = card?.photo?.ref ?: card?.photo?.data?.let { "data:image/${card.photo.type ?: "jpeg"};base64,$it" },
        )
    }

    /**
     * Empty bytes, or JSON that Gson cannot parse, give null instead of an error.
     */
    private fun ByteString.toPublic(): TinodeUserPublic? =
        if (isEmpty) null else runCatching {
            GsonUtil.defaultGson.fromJson(toStringUtf8(), TinodeUserPublic::class.java)
        }.getOrNull()

    private companion object {
        const val TAG = "TinodeContactRepo"
        const val ME = "me"
    }
}
