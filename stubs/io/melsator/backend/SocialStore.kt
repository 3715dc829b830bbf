/*
 * Stands in for the MelsaTor backend's user accounts and its chat (Tinode) server's data, in
 * memory: the users who signed in (by phone, by the host's token, or anonymously) with their
 * names, avatars, chat ids and settings, the codes "sent" to phones (a run or test reads them as
 * the phone would), and the chat topics with their members and messages. Nothing is made up: every
 * user, code, topic and message comes from what the SDK sent.
 */
package io.melsator.backend

import com.melsator.sdkSettings.settings.StreamSettings
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

class SocialStore {

    /**
     * A user of the backend. chatId is the user's chat user id ("usr..."); pushToken the device
     * push (FCM) token the user's SDK sent last.
     */
    data class Account(
        val id: String,
        val chatId: String,
        val phoneNumber: String? = null,
        val externalId: String? = null,
        val name: String = "",
        val publicName: String = "",
        val avatar: String = "",
        val isAnonymous: Boolean = false,
        val card: String = "",
        val settings: Settings = Settings(),
        val pushToken: String = "",
    )

    /** The user's alerts, sounds and presence visibility; everything on for a new user. */
    data class Settings(
        val messagesNotify: Boolean = true,
        val friendsNotify: Boolean = true,
        val callsSound: Boolean = true,
        val friendsSound: Boolean = true,
        val messagesSound: Boolean = true,
        val visible: Boolean = true,
    )

    /** One message of a topic. head values and content are the JSON the sender sent. */
    data class Message(
        val seq: Int,
        val from: String,
        val timestamp: Long,
        val head: Map<String, ByteArray>,
        val content: ByteArray,
    )

    /** A member's subscription: the access it asked for (want) and was given, and what it read. */
    data class Member(
        var want: String = FULL_MODE,
        var given: String = FULL_MODE,
        var readSeq: Int = 0,
        var recvSeq: Int = 0,
        var updatedAt: Long = System.currentTimeMillis(),
    )

    /**
     * A chat topic: "grp..." (a group; public is its card) or a one-to-one topic between two chat
     * users, which each of them names by the other's chat id.
     */
    class Topic(val name: String, val owner: String?, var public: ByteArray, val createdAt: Long) {
        val members = LinkedHashMap<String, Member>()
        val messages = ArrayList<Message>()
        var touchedAt: Long = createdAt
        val isGroup: Boolean get() = name.startsWith("grp")
        val lastSeq: Int get() = messages.lastOrNull()?.seq ?: 0
    }

    /** The organization of the SDK key: its id, name, launch button icon, public chat key and menu overlays. */
    data class Organization(
        val id: String,
        val name: String,
        val buttonIcon: String,
        val publicChatApiKey: String = "",
        val streamSettings: StreamSettings = StreamSettings.getDefaultInstance(),
    )

    /** What the settings service reports as the organization; none until a run sets it. */
    @Volatile
    var organization: Organization? = null

    internal val lock = Any()
    private val ids = AtomicLong(1)
    private val accounts = LinkedHashMap<String, Account>()
    private val codes = HashMap<String, Pair<String, String>>()
    private val avatars = HashMap<String, ByteArray>()
    internal val topics = LinkedHashMap<String, Topic>()
    private val contacts = HashMap<String, List<String>>()

    /** Base of the avatar urls; the server sets it to its own address. */
    @Volatile
    var avatarBaseUrl: String = "http://localhost/avatars/"

    // Accounts

    fun accounts(): List<Account> = synchronized(lock) { accounts.values.toList() }

    fun account(id: String): Account? = synchronized(lock) { accounts[id] }

    fun accountByChatId(chatId: String): Account? = synchronized(lock) { accounts.values.firstOrNull { it.chatId == chatId } }

    internal fun newAccount(phoneNumber: String? = null, externalId: String? = null, anonymous: Boolean = false): Account =
        synchronized(lock) {
            // Numeric, as the SDK's int64 user id fields take it.
            val id = ids.getAndIncrement().toString()
            Account(id = id, chatId = "usr$id", phoneNumber = phoneNumber, externalId = externalId, isAnonymous = anonymous)
                .also { accounts[id] = it }
        }

    internal fun accountByPhone(phoneNumber: String): Account? =
        synchronized(lock) { accounts.values.firstOrNull { it.phoneNumber == phoneNumber } }

    internal fun accountByExternalId(externalId: String): Account? =
        synchronized(lock) { accounts.values.firstOrNull { it.externalId == externalId } }

    internal fun update(id: String, change: (Account) -> Account): Account? = synchronized(lock) {
        accounts[id]?.let(change)?.also { accounts[id] = it }
    }

    // Codes sent to phones

    /** The code last sent to [phoneNumber] and the login session it belongs to, as the phone got it. */
    fun lastCode(phoneNumber: String): String? = synchronized(lock) { codes[phoneNumber]?.second }

    internal fun sendCode(phoneNumber: String): String = synchronized(lock) {
        val sessionId = UUID.randomUUID().toString()
        val code = (1000 + kotlin.random.Random.nextInt(9000)).toString()
        codes[phoneNumber] = sessionId to code
        sessionId
    }

    internal fun checkCode(phoneNumber: String, sessionId: String, code: String): Boolean = synchronized(lock) {
        val sent = codes[phoneNumber] ?: return false
        val ok = sent.first == sessionId && sent.second == code
        if (ok) codes.remove(phoneNumber)
        ok
    }

    // Avatars

    internal fun putAvatar(id: String, image: ByteArray): String = synchronized(lock) {
        avatars[id] = image
        avatarBaseUrl + id + "-" + ids.getAndIncrement() + ".jpg"
    }

    fun avatarOf(id: String): ByteArray? = synchronized(lock) { avatars[id] }

    internal fun removeAvatar(id: String) = synchronized(lock) { avatars.remove(id) }

    // Contacts the users' devices sent (their address books' phone numbers)

    /** The phone numbers [chatId]'s device last sent from its address book, as sent. */
    fun contactsOf(chatId: String): List<String> = synchronized(lock) { contacts[chatId].orEmpty() }

    /** Keeps [numbers] as [chatId]'s contacts; gives the other users whose phone is among them. */
    internal fun putContacts(chatId: String, numbers: List<String>): List<Account> = synchronized(lock) {
        contacts[chatId] = numbers
        val digits = numbers.map { number -> number.filter { it.isDigit() } }.toSet()
        accounts.values.filter { it.chatId != chatId && it.phoneNumber?.filter { c -> c.isDigit() } in digits }
    }

    // Topics

    /** The chat topics, with members and messages, as they stand. */
    fun topic(name: String): Topic? = synchronized(lock) { topics[name] }

    internal fun newGroup(owner: String, public: ByteArray): Topic = synchronized(lock) {
        val name = "grp" + UUID.randomUUID().toString().replace("-", "").take(11)
        Topic(name, owner, public, System.currentTimeMillis()).also {
            // The creator owns the group ('O' in the access given).
            it.members[owner] = Member(want = OWNER_MODE, given = OWNER_MODE)
            topics[name] = it
        }
    }

    /** The one-to-one topic of two chat users, made when first asked for. */
    internal fun p2p(a: String, b: String): Topic = synchronized(lock) {
        val name = if (a < b) "p2p_${a}_$b" else "p2p_${b}_$a"
        topics.getOrPut(name) {
            Topic(name, null, ByteArray(0), System.currentTimeMillis()).also {
                it.members[a] = Member()
                it.members[b] = Member()
            }
        }
    }

    /** The topic a user calls [name]: a group by its name, "usr..." the one-to-one with that user. */
    internal fun resolve(user: String, name: String): Topic? = synchronized(lock) {
        when {
            name.startsWith("usr") && name != user -> if (accountByChatId(name) != null) p2p(user, name) else null
            else -> topics[name]
        }
    }

    /** The name [user] knows [topic] by. */
    internal fun nameFor(user: String, topic: Topic): String =
        if (topic.isGroup) topic.name else topic.members.keys.first { it != user }

    internal fun topicsOf(user: String): List<Topic> = synchronized(lock) {
        topics.values.filter { user in it.members.keys }
    }

    companion object {
        const val FULL_MODE = "JRWPS"
        const val OWNER_MODE = "JRWPASDO"
    }
}
