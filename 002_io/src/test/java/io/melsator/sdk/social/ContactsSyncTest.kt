package io.melsator.sdk.social

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract.AUTHORITY
import android.provider.ContactsContract.CommonDataKinds.Phone
import androidx.test.core.app.ApplicationProvider
import io.melsator.backend.BackendServer
import io.melsator.common.data.environment.EnvironmentManager
import io.melsator.common.session.Session
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.main.MelsaTorViewModel
import io.melsator.sdk.repository.auth.AuthRepo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Contacts sync as the host enables it (setPhoneContactsOptions): at the start of a signed-in
 * user, a user signed in over another included, the address book's numbers reach the backend's
 * contact store, and a user found among them becomes a contact (their one-to-one topic).
 */
@RunWith(RobolectricTestRunner::class)
class ContactsSyncTest {

    /** The device's address book: Ben, whose number is stored in its local form. */
    class AddressBook : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
            MatrixCursor(projection).apply { addRow(projection!!.map { if (it == Phone.NUMBER) "(650) 555-0101" else if (it == Phone.CONTACT_ID) 1 else "Ben" }) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    private val backend = BackendServer().start()

    @After
    fun tearDown() {
        MelsaTor.koinInjector.close()
        MelsaTor::class.java.getDeclaredField("koin").apply { isAccessible = true }.set(null, null)
        System.clearProperty(EnvironmentManager.PROPERTY_GRPC_HOST)
        System.clearProperty(EnvironmentManager.PROPERTY_GRPC_PORT)
        backend.close()
    }

    @Test
    fun theAddressBookReachesTheBackendAndFindsItsUsers() {
        val ben = startWithBenSignedUp()
        runBlocking { MelsaTor.authorizationBypass("host", "alice") }
        val me = MelsaTor.koin.get<Session>().tinodeUserId!!
        MelsaTor.setPhoneContactsOptions(isUiEnabled = true, isSyncEnabled = true)

        MelsaTor.koin.get<MelsaTorViewModel>()

        assertEquals(listOf("+16505550101"), awaitOnMain { backend.social.contactsOf(me).ifEmpty { null } })
        awaitOnMain { backend.social.topic(p2p(me, ben)) }
    }

    @Test
    fun aUserSignedInOverAnotherGetsTheAddressBooksUsers() {
        val ben = startWithBenSignedUp()
        runBlocking { MelsaTor.useAnonymousAuth() }
        val anonymous = MelsaTor.koin.get<Session>().tinodeUserId!!
        MelsaTor.setPhoneContactsOptions(isUiEnabled = true, isSyncEnabled = true)
        MelsaTor.koin.get<MelsaTorViewModel>()
        // The anonymous user's sync is done: Ben is already their contact.
        awaitOnMain { backend.social.topic(p2p(anonymous, ben)) }

        runBlocking { MelsaTor.authorizationBypass("host", "nora") }
        val nora = MelsaTor.koin.get<Session>().tinodeUserId!!

        awaitOnMain { backend.social.topic(p2p(nora, ben)) }
    }

    /** Starts the SDK on the stand-in backend with the address book readable; Ben has signed up and out. Gives Ben's chat id. */
    private fun startWithBenSignedUp(): String {
        System.setProperty(EnvironmentManager.PROPERTY_GRPC_HOST, backend.host)
        System.setProperty(EnvironmentManager.PROPERTY_GRPC_PORT, backend.port.toString())
        Robolectric.setupContentProvider(AddressBook::class.java, AUTHORITY)
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.READ_CONTACTS)
        MelsaTor.initializeApp(ApplicationProvider.getApplicationContext(), "contacts-sync-test")
        val auth = MelsaTor.koin.get<AuthRepo>()
        return runBlocking {
            auth.generateLoginSession(BEN).getOrThrow()
            auth.login(BEN, backend.social.lastCode(BEN)!!).getOrThrow()
            MelsaTor.koin.get<Session>().tinodeUserId!!.also { MelsaTor.logout() }
        }
    }

    private fun p2p(a: String, b: String) = listOf(a, b).sorted().joinToString("_", "p2p_")

    private companion object {
        const val BEN = "16505550101"
    }
}
