package io.melsator.sdk.usecases

import com.google.i18n.phonenumbers.PhoneNumberUtil
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.sdk.repository.phonecontact.PhoneContactRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import pbx.Model

/**
 * Contacts sync: the address book's phone numbers go to the chat server's contact search ("fnd",
 * whose query is the numbers as "tel:" tags in E.164 form), which keeps them as the user's
 * contacts and answers with the users among them. Each of those not yet a contact becomes one
 * (the user attaches to their one-to-one topic, which joins the user's "me" list), and the
 * contacts are read again. The address book is read through [phoneContactsRepo] (the Dagger-era
 * constructor also took a ContentProviders reader of the address book, which that repository is
 * now).
 */
internal class SyncContactsUseCase(
    private val phoneContactsRepo: PhoneContactRepo,
    private val tinodeContactRepo: TinodeContactRepo,
    private val tinode: TinodeService,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
) {

    /** Syncs the address book (READ_CONTACTS granted); gives the chat user ids of the users found. */
    suspend fun sync(): Result<List<String>> = withContext(coroutineDispatcherProvider.io) {
        runCatching {
            val tags = phoneContactsRepo.getAllPhoneNumbers().mapNotNull { toTag(it) }.distinct()
            if (tags.isEmpty()) return@runCatching emptyList()
            if (!tinode.isSubscribed(FND)) tinode.subscribe(FND)
            tinode.setMeta(
                FND,
                Model.SetQuery.newBuilder()
                    .setDesc(Model.SetDesc.newBuilder().setPublic(TinodeService.jsonString(tags.joinToString(","))))
                    .build()
            )
            val found = tinode.getMeta(FND, Model.GetQuery.newBuilder().setWhat("sub").build())
                .metas.flatMap { it.subList }.map { it.userId }.filter { it.isNotEmpty() && it != tinode.myUserId }
            tinode.unsubscribeFromTopic(FND, false)
            val known = tinodeContactRepo.getAllTinodeContacts().first().map { it.chatUserId }.toSet()
            found.filter { it !in known }.forEach { userId ->
                tinode.subscribe(userId, getQuery = Model.GetQuery.newBuilder().setWhat("desc").build())
                tinode.unsubscribeFromTopic(userId, false)
            }
            tinodeContactRepo.syncTinodeContact()
            found
        }
    }

    /** "tel:+<E.164>" of a number as the address book holds it (read in the device's region); null if it is none. */
    private fun toTag(number: String): String? = runCatching {
        val util = PhoneNumberUtil.getInstance()
        val parsed = util.parse(number, Locale.getDefault().country)
        if (util.isPossibleNumber(parsed)) "tel:" + util.format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164) else null
    }.getOrNull()

    private companion object {
        const val FND = "fnd"
    }
}
