/*
 * Stands in for the chat (Tinode) server's Node service: one MessageLoop stream a connection,
 * opened by a signed-in user (known by the backend token the SdkHeaderInterceptor checked). It
 * keeps the topics in the SocialStore: the user's "me" topic (the list of the user's topics, and
 * contacts' presence), one-to-one topics (each user names it by the other's chat id), and groups
 * ("new" creates one), and "fnd", the contact search: its query (set as the topic's public, "tel:"
 * tags) is kept as the user's contacts, and its members are the users whose phone is among them.
 * It answers hi, sub, leave, pub, get, set, del and note with ctrl messages
 * of the request's id, sends meta and data messages for what was asked, and pushes what others do
 * (their messages, presence, read marks, membership) to the connections attached.
 */
package io.melsator.backend

import com.google.protobuf.ByteString
import io.grpc.Status
import io.grpc.stub.StreamObserver
import java.util.concurrent.CopyOnWriteArrayList
import pbx.Model
import pbx.NodeGrpc

internal class ChatService(private val social: SocialStore) : NodeGrpc.NodeImplBase() {

    /** One open MessageLoop of a user, with the topics it is attached to. */
    private inner class Connection(val user: String, private val out: StreamObserver<Model.ServerMsg>) {
        val attached: MutableSet<String> = java.util.Collections.synchronizedSet(mutableSetOf())

        fun send(message: Model.ServerMsg) {
            synchronized(this) { runCatching { out.onNext(message) } }
        }

        fun ctrl(id: String, topic: String, code: Int, text: String, params: Map<String, String> = emptyMap()) = send(
            Model.ServerMsg.newBuilder().setCtrl(
                Model.ServerCtrl.newBuilder().setId(id).setTopic(topic).setCode(code).setText(text)
                    .putAllParams(params.mapValues { ByteString.copyFromUtf8(it.value) })
            ).build()
        )
    }

    private val connections = CopyOnWriteArrayList<Connection>()

    /** The one-to-one topics whose other user's "me" was told of the subscription. */
    private val announced = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()

    /** The users each user's last contact search found. */
    private val found = java.util.concurrent.ConcurrentHashMap<String, List<SocialStore.Account>>()

    override fun messageLoop(out: StreamObserver<Model.ServerMsg>): StreamObserver<Model.ClientMsg> {
        // The user comes from the backend token the interceptor read off the call, and the stream
        // fails with UNAUTHENTICATED without one; a Tinode server instead takes the user from a
        // login message sent on the open stream.
        val account = SdkHeaderInterceptor.USER_ID.get()?.let { social.account(it) }
        if (account == null) {
            out.onError(Status.UNAUTHENTICATED.withDescription("sign-in required").asRuntimeException())
            return object : StreamObserver<Model.ClientMsg> {
                override fun onNext(value: Model.ClientMsg) = Unit
                override fun onError(t: Throwable) = Unit
                override fun onCompleted() = Unit
            }
        }
        val connection = Connection(account.chatId, out)
        connections.add(connection)
        return object : StreamObserver<Model.ClientMsg> {
            override fun onNext(value: Model.ClientMsg) {
                runCatching { handle(connection, value) }.onFailure {
                    connection.ctrl(idOf(value), "", 500, it.message ?: "internal error")
                }
            }

            override fun onError(t: Throwable) = close(connection)

            override fun onCompleted() {
                close(connection)
                runCatching { out.onCompleted() }
            }
        }
    }

    private fun close(connection: Connection) {
        connections.remove(connection)
        if (connection.attached.contains(ME) && !isOnline(connection.user)) presenceToContacts(connection.user, Model.ServerPres.What.OFF)
    }

    private fun handle(connection: Connection, message: Model.ClientMsg) = synchronized(social.lock) {
        // Any other client message, such as login or acc, matches no branch here and gets no ctrl
        // reply at all; a Tinode server answers those messages too.
        when {
            // The hi reply here carries the user's chat id in its params, while a Tinode server's
            // hi reply carries version and session params and gives the user id only after login.
            message.hasHi() -> connection.ctrl(message.hi.id, "", 201, "created", mapOf("user" to connection.user))
            message.hasSub() -> sub(connection, message.sub)
            message.hasLeave() -> leave(connection, message.leave)
            message.hasPub() -> pub(connection, message.pub)
            message.hasGet() -> get(connection, message.get.id, message.get.topic, message.get.query)
            message.hasSet() -> set(connection, message.set)
            message.hasDel() -> del(connection, message.del)
            message.hasNote() -> note(connection, message.note)
        }
    }

    private fun sub(connection: Connection, sub: Model.ClientSub) {
        val user = connection.user
        when (sub.topic) {
            ME -> {
                val wasOnline = isOnline(user)
                connection.attached.add(ME)
                if (!wasOnline && isVisible(user)) presenceToContacts(user, Model.ServerPres.What.ON)
                if (sub.hasGetQuery()) sendMeta(connection, sub.id, ME, sub.getQuery)
                connection.ctrl(sub.id, ME, 200, "ok")
            }
            FND -> {
                connection.attached.add(FND)
                connection.ctrl(sub.id, FND, 200, "ok")
            }
            NEW -> {
                val topic = social.newGroup(user, sub.setQuery.desc.public.toByteArray())
                connection.attached.add(topic.name)
                pushMeSub(user, topic)
                if (sub.hasGetQuery()) sendMeta(connection, sub.id, topic.name, sub.getQuery)
                connection.ctrl(sub.id, topic.name, 200, "created")
            }
            else -> {
                val topic = social.resolve(user, sub.topic) ?: return connection.ctrl(sub.id, sub.topic, 404, "not found")
                if (user !in topic.members) {
                    // Joining a group through its invite.
                    topic.members[user] = SocialStore.Member()
                    topic.touchedAt = System.currentTimeMillis()
                    pushMeSub(user, topic)
                    membersChanged(topic, user)
                } else if (!topic.isGroup) {
                    pushMeSub(user, topic)
                    // As a chat server does on a new subscription: the other user's "me" hears of it
                    // (acs, under the name that user knows the topic by), and reads its topics anew.
                    if (announced.add(topic.name)) {
                        val other = topic.members.keys.first { it != user }
                        pushToUser(other, pres(ME, user, Model.ServerPres.What.ACS))
                    }
                }
                if (sub.hasSetQuery() && sub.setQuery.hasSub() && sub.setQuery.sub.mode.isNotEmpty()) {
                    topic.members[user]?.want = sub.setQuery.sub.mode
                }
                connection.attached.add(sub.topic)
                if (sub.hasGetQuery()) sendMeta(connection, sub.id, sub.topic, sub.getQuery)
                connection.ctrl(sub.id, sub.topic, 200, "ok")
            }
        }
    }

    private fun leave(connection: Connection, leave: Model.ClientLeave) {
        connection.attached.remove(leave.topic)
        if (leave.topic == ME) {
            if (!isOnline(connection.user)) presenceToContacts(connection.user, Model.ServerPres.What.OFF)
        } else if (leave.unsub) {
            social.resolve(connection.user, leave.topic)?.let { topic ->
                topic.members.remove(connection.user)
                pushToUser(connection.user, pres(ME, leave.topic, Model.ServerPres.What.GONE))
                membersChanged(topic, connection.user)
            }
        }
        connection.ctrl(leave.id, leave.topic, 200, "ok")
    }

    private fun pub(connection: Connection, pub: Model.ClientPub) {
        val user = connection.user
        // Only membership is checked, not the member's want or given access mode; a Tinode server
        // also requires write permission in the member's access mode before it accepts a message.
        val topic = social.resolve(user, pub.topic)?.takeIf { user in it.members }
            ?: return connection.ctrl(pub.id, pub.topic, 403, "not a member")
        val message = SocialStore.Message(
            seq = topic.lastSeq + 1,
            from = user,
            timestamp = System.currentTimeMillis(),
            head = pub.headMap.mapValues { it.value.toByteArray() },
            content = pub.content.toByteArray(),
        )
        topic.messages.add(message)
        topic.touchedAt = message.timestamp
        topic.members[user]?.let { it.readSeq = message.seq; it.recvSeq = message.seq }
        connection.ctrl(pub.id, pub.topic, 202, "accepted", mapOf("seq" to message.seq.toString()))
        topic.members.keys.forEach { member ->
            val name = social.nameFor(member, topic)
            connections.filter { it.user == member }.forEach { other ->
                if (name in other.attached) {
                    if (!(pub.noEcho && other === connection)) other.send(data(name, message))
                } else if (ME in other.attached) {
                    other.send(pres(ME, name, Model.ServerPres.What.MSG, seq = message.seq))
                }
            }
        }
    }

    private fun get(connection: Connection, id: String, name: String, query: Model.GetQuery) {
        val user = connection.user
        if (name != ME && name != FND) {
            val topic = social.resolve(user, name) ?: return connection.ctrl(id, name, 404, "not found")
            // A group's description and members may be read through its invite before joining.
            val canRead = user in topic.members || (topic.isGroup && !query.what.split(" ").contains("data"))
            if (!canRead) return connection.ctrl(id, name, 403, "not a member")
        }
        val sentData = sendMeta(connection, id, name, query)
        if (query.what.split(" ").contains("data") && sentData == 0) connection.ctrl(id, name, 204, "no content")
        else connection.ctrl(id, name, 200, "ok")
    }

    /** Sends what [query] asks for; gives the number of data messages sent. */
    private fun sendMeta(connection: Connection, id: String, name: String, query: Model.GetQuery): Int {
        val user = connection.user
        val what = query.what.split(" ").filter { it.isNotEmpty() }.toSet()
        if (name == FND) {
            val meta = Model.ServerMeta.newBuilder().setId(id).setTopic(FND)
            if ("sub" in what) found[user].orEmpty().forEach { meta.addSub(memberSub(it.chatId, SocialStore.Member())) }
            connection.send(Model.ServerMsg.newBuilder().setMeta(meta).build())
            return 0
        }
        if (name == ME) {
            val account = social.accountByChatId(user)
            val meta = Model.ServerMeta.newBuilder().setId(id).setTopic(ME)
            if ("desc" in what) meta.setDesc(Model.TopicDesc.newBuilder().setPublic(bytes(account?.card.orEmpty())))
            if ("sub" in what) social.topicsOf(user).forEach { meta.addSub(meSub(user, it)) }
            connection.send(Model.ServerMsg.newBuilder().setMeta(meta).build())
            return 0
        }
        val topic = social.resolve(user, name) ?: return 0
        if ("desc" in what || "sub" in what) {
            val meta = Model.ServerMeta.newBuilder().setId(id).setTopic(name)
            if ("desc" in what) meta.setDesc(desc(user, topic))
            if ("sub" in what) topic.members.forEach { (member, state) -> meta.addSub(memberSub(member, state)) }
            connection.send(Model.ServerMsg.newBuilder().setMeta(meta).build())
        }
        if ("data" !in what) return 0
        val options = query.data
        val before = if (options.beforeId > 0) options.beforeId else Int.MAX_VALUE
        val limit = if (options.limit > 0) options.limit else DEFAULT_LIMIT
        val page = topic.messages.filter { it.seq < before && it.seq >= options.sinceId }.takeLast(limit)
        page.forEach { connection.send(data(name, it)) }
        return page.size
    }

    private fun set(connection: Connection, set: Model.ClientSet) {
        val user = connection.user
        val query = set.query
        if (set.topic == FND) {
            val tags = com.google.gson.Gson().fromJson(query.desc.public.toStringUtf8(), String::class.java).orEmpty()
            found[user] = social.putContacts(user, tags.split(",").map { it.trim().removePrefix("tel:") }.filter { it.isNotEmpty() })
            return connection.ctrl(set.id, FND, 200, "ok")
        }
        if (set.topic == ME) {
            if (query.hasDesc() && !query.desc.public.isEmpty) {
                social.accountByChatId(user)?.let { account ->
                    social.update(account.id) { it.copy(card = query.desc.public.toStringUtf8()) }
                }
                presenceToContacts(user, Model.ServerPres.What.UPD)
            }
            return connection.ctrl(set.id, ME, 200, "ok")
        }
        val topic = social.resolve(user, set.topic)?.takeIf { user in it.members }
            ?: return connection.ctrl(set.id, set.topic, 403, "not a member")
        if (query.hasDesc() && !query.desc.public.isEmpty) {
            if (topic.owner != user) return connection.ctrl(set.id, set.topic, 403, "only the owner may change the topic")
            topic.public = query.desc.public.toByteArray()
        }
        if (query.hasSub()) {
            val target = query.sub.userId.ifEmpty { user }
            if (target == user) {
                topic.members[user]?.want = query.sub.mode.ifEmpty { SocialStore.FULL_MODE }
            } else {
                if (social.accountByChatId(target) == null) return connection.ctrl(set.id, set.topic, 404, "user not found")
                if (!topic.isGroup) return connection.ctrl(set.id, set.topic, 400, "one-to-one topics take no members")
                if (target !in topic.members) {
                    topic.members[target] = SocialStore.Member(want = SocialStore.FULL_MODE, given = query.sub.mode.ifEmpty { SocialStore.FULL_MODE })
                    pushMeSub(target, topic)
                    membersChanged(topic, target)
                }
            }
        }
        connection.ctrl(set.id, set.topic, 200, "ok")
    }

    private fun del(connection: Connection, del: Model.ClientDel) {
        val user = connection.user
        val topic = social.resolve(user, del.topic)?.takeIf { user in it.members }
            ?: return connection.ctrl(del.id, del.topic, 403, "not a member")
        when (del.what) {
            Model.ClientDel.What.MSG -> {
                val seqs = del.delSeqList.flatMap { range -> if (range.hi > range.low) (range.low until range.hi).toList() else listOf(range.low) }.toSet()
                // The request's hard flag is never read: matching messages are removed from the
                // topic for every member, and no deletion id is kept or returned; a Tinode server
                // by default hides deleted messages only from the user who asked.
                topic.messages.removeAll { it.seq in seqs && (it.from == user || topic.owner == user) }
            }
            Model.ClientDel.What.SUB -> {
                if (topic.owner != user && del.userId != user) return connection.ctrl(del.id, del.topic, 403, "only the owner may remove members")
                topic.members.remove(del.userId)
                pushToUser(del.userId, pres(ME, topic.name, Model.ServerPres.What.GONE))
                membersChanged(topic, del.userId)
            }
            Model.ClientDel.What.TOPIC -> {
                if (topic.isGroup && topic.owner != user) return connection.ctrl(del.id, del.topic, 403, "only the owner may delete the topic")
                topic.members.keys.toList().forEach { member ->
                    pushToUser(member, pres(ME, social.nameFor(member, topic), Model.ServerPres.What.GONE))
                }
                social.topics.remove(topic.name)
            }
            else -> return connection.ctrl(del.id, del.topic, 400, "nothing to delete")
        }
        connection.ctrl(del.id, del.topic, 200, "deleted")
    }

    private fun note(connection: Connection, note: Model.ClientNote) {
        val user = connection.user
        val topic = social.resolve(user, note.topic)?.takeIf { user in it.members } ?: return
        val member = topic.members[user] ?: return
        when (note.what) {
            Model.InfoNote.READ -> { member.readSeq = maxOf(member.readSeq, note.seqId); member.recvSeq = maxOf(member.recvSeq, note.seqId) }
            Model.InfoNote.RECV -> member.recvSeq = maxOf(member.recvSeq, note.seqId)
            else -> Unit
        }
        topic.members.keys.filter { it != user }.forEach { other ->
            val name = social.nameFor(other, topic)
            connections.filter { it.user == other && name in it.attached }.forEach {
                it.send(
                    Model.ServerMsg.newBuilder().setInfo(
                        Model.ServerInfo.newBuilder().setTopic(name).setFromUserId(user).setWhat(note.what).setSeqId(note.seqId).setSrc(name)
                    ).build()
                )
            }
        }
    }

    /** Tells the members attached to [topic] (and [changed]'s "me") who is in it now. */
    private fun membersChanged(topic: SocialStore.Topic, changed: String) {
        (topic.members.keys + changed).toSet().forEach { member ->
            val name = if (member in topic.members) social.nameFor(member, topic) else topic.name
            connections.filter { it.user == member && name in it.attached }.forEach { connection ->
                val meta = Model.ServerMeta.newBuilder().setTopic(name)
                topic.members.forEach { (user, state) -> meta.addSub(memberSub(user, state)) }
                connection.send(Model.ServerMsg.newBuilder().setMeta(meta).build())
            }
        }
    }

    /** Puts [topic] into [user]'s topic list on the user's attached "me". */
    private fun pushMeSub(user: String, topic: SocialStore.Topic) {
        connections.filter { it.user == user && ME in it.attached }.forEach {
            it.send(Model.ServerMsg.newBuilder().setMeta(Model.ServerMeta.newBuilder().setTopic(ME).addSub(meSub(user, topic))).build())
        }
    }

    private fun presenceToContacts(user: String, what: Model.ServerPres.What) {
        social.topicsOf(user).filter { !it.isGroup }.forEach { topic ->
            val contact = topic.members.keys.first { it != user }
            pushToUser(contact, pres(ME, user, what))
        }
        if (what == Model.ServerPres.What.ON || what == Model.ServerPres.What.OFF) {
            social.topicsOf(user).filter { it.isGroup }.forEach { topic ->
                topic.members.keys.filter { it != user }.forEach { member ->
                    connections.filter { it.user == member && topic.name in it.attached }
                        .forEach { it.send(pres(topic.name, user, what)) }
                }
            }
        }
    }

    private fun pushToUser(user: String, message: Model.ServerMsg) {
        connections.filter { it.user == user && ME in it.attached }.forEach { it.send(message) }
    }

    private fun isOnline(user: String): Boolean = connections.any { it.user == user && ME in it.attached }

    private fun isVisible(user: String): Boolean = social.accountByChatId(user)?.settings?.visible ?: true

    private fun meSub(user: String, topic: SocialStore.Topic): Model.TopicSub {
        val state = topic.members[user] ?: SocialStore.Member()
        val sub = Model.TopicSub.newBuilder()
            .setTopic(social.nameFor(user, topic))
            .setAcs(Model.AccessMode.newBuilder().setWant(state.want).setGiven(state.given))
            .setReadId(state.readSeq)
            .setRecvId(state.recvSeq)
            .setSeqId(topic.lastSeq)
            .setUpdatedAt(state.updatedAt)
            .setTouchedAt(topic.touchedAt)
        if (topic.isGroup) {
            sub.setPublic(ByteString.copyFrom(topic.public))
        } else {
            val contact = topic.members.keys.first { it != user }
            sub.setUserId(contact)
                .setPublic(bytes(social.accountByChatId(contact)?.card.orEmpty()))
                .setOnline(isOnline(contact) && isVisible(contact))
        }
        return sub.build()
    }

    private fun memberSub(user: String, state: SocialStore.Member): Model.TopicSub = Model.TopicSub.newBuilder()
        .setUserId(user)
        .setPublic(bytes(social.accountByChatId(user)?.card.orEmpty()))
        .setOnline(isOnline(user) && isVisible(user))
        .setAcs(Model.AccessMode.newBuilder().setWant(state.want).setGiven(state.given))
        .setReadId(state.readSeq)
        .setRecvId(state.recvSeq)
        .setUpdatedAt(state.updatedAt)
        .build()

    private fun desc(user: String, topic: SocialStore.Topic): Model.TopicDesc {
        val state = topic.members[user]
        val desc = Model.TopicDesc.newBuilder()
            .setCreatedAt(topic.createdAt)
            .setUpdatedAt(topic.touchedAt)
            .setTouchedAt(topic.touchedAt)
            .setSeqId(topic.lastSeq)
            .setReadId(state?.readSeq ?: 0)
            .setRecvId(state?.recvSeq ?: 0)
        state?.let { desc.setAcs(Model.AccessMode.newBuilder().setWant(it.want).setGiven(it.given)) }
        desc.setPublic(
            if (topic.isGroup) ByteString.copyFrom(topic.public)
            else bytes(social.accountByChatId(topic.members.keys.first { it != user })?.card.orEmpty())
        )
        return desc.build()
    }

    private fun data(name: String, message: SocialStore.Message): Model.ServerMsg = Model.ServerMsg.newBuilder().setData(
        Model.ServerData.newBuilder()
            .setTopic(name)
            .setFromUserId(message.from)
            .setTimestamp(message.timestamp)
            .setSeqId(message.seq)
            .putAllHead(message.head.mapValues { ByteString.copyFrom(it.value) })
            .setContent(ByteString.copyFrom(message.content))
    ).build()

    private fun pres(topic: String, src: String, what: Model.ServerPres.What, seq: Int = 0): Model.ServerMsg =
        Model.ServerMsg.newBuilder().setPres(
            Model.ServerPres.newBuilder().setTopic(topic).setSrc(src).setWhat(what).setSeqId(seq)
        ).build()

    private fun bytes(text: String): ByteString = ByteString.copyFromUtf8(text)

    private fun idOf(message: Model.ClientMsg): String = when {
        message.hasHi() -> message.hi.id
        message.hasSub() -> message.sub.id
        message.hasLeave() -> message.leave.id
        message.hasPub() -> message.pub.id
        message.hasGet() -> message.get.id
        message.hasSet() -> message.set.id
        message.hasDel() -> message.del.id
        else -> ""
    }

    private companion object {
        const val ME = "me"
        const val NEW = "new"
        const val FND = "fnd"
        const val DEFAULT_LIMIT = 24
    }
}
