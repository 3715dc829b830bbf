/*
 * Tests how the public chat starts with the SDK. The first test points MelsaTor at a BackendServer
 * through system properties, initializes the SDK and shows that only creating MelsaTorViewModel
 * fetches the organization's settings and starts Stream with their key. The second test uses an
 * SdkOnStandInBackend with a Stream token in its session, opens a livestream channel in a
 * MainScreen and waits until the header shows one watcher. MelsaTor is process-wide, so setUp and
 * tearDown both reset it, and tearDown also closes the server and clears the properties.
 */
package io.melsator.sdk.publicchat

import android.content.Context
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import io.getstream.chat.android.client.ChatClient
import io.melsator.backend.BackendServer
import io.melsator.backend.SocialStore
import io.melsator.common.data.environment.EnvironmentManager
import io.getstream.chat.android.ui.feature.messages.header.MessageListHeaderView
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.SdkOnStandInBackend
import io.melsator.sdk.main.MainScreen
import io.melsator.sdk.model.sdksettings.GetStreamChannel
import io.melsator.sdk.model.sdksettings.GetStreamChannelType
import io.melsator.sdk.main.MelsaTorViewModel
import io.melsator.sdk.social.awaitOnMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The join of the public chat with the SDK's start: the main screen's view model fetches the
 * organization's settings, shows them, and starts the public chat feature with their Stream key;
 * a channel's header counts the users watching it.
 */
@RunWith(RobolectricTestRunner::class)
class PublicChatStartTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The server starts as soon as the instance is built; setUp passes its host and port to the
     * SDK.
     */
    private val backend = BackendServer().start()

    @Before
    fun setUp() {
        // Resetting before each test as well as after it means every test begins with an SDK that
        // was never initialized.
        resetSdk()
        System.setProperty(EnvironmentManager.PROPERTY_GRPC_HOST, backend.host)
        System.setProperty(EnvironmentManager.PROPERTY_GRPC_PORT, backend.port.toString())
    }

    @After
    fun tearDown() {
        resetSdk()
        backend.close()
        // Clearing the properties keeps this backend's address out of later tests in the same JVM.
        System.clearProperty(EnvironmentManager.PROPERTY_GRPC_HOST)
        System.clearProperty(EnvironmentManager.PROPERTY_GRPC_PORT)
    }

    @Test
    fun theMainScreenStartsThePublicChatWithTheOrganizationsKey() {
        // The organization's Stream key and icon are what the view model should fetch and apply.
        backend.social.organization = SocialStore.Organization("org-1", "Org", "http://localhost/icon.png", "stream-key")
        MelsaTor.initializeApp(context, "sdk-key")
        MelsaTor.setFeature(MelsaTorPublicChatFeature)
        val stream = MelsaTor.koin.get<GetStreamRepository>()
        // Initializing the SDK and setting the feature are not enough on their own: the repository
        // is still not started here.
        assertFalse(stream.isInitialized)

        val viewModel = MelsaTor.koin.get<MelsaTorViewModel>()

        // Getting the view model is what starts Stream, so this waits until the repository reports
        // that it is initialized.
        awaitOnMain { stream.isInitialized.takeIf { it } }
        assertEquals("stream-key", ChatClient.instance().apiKey)
        // The icon from the organization's settings ends up in the view model's state.
        assertEquals("http://localhost/icon.png", viewModel.currentState.organizationSettings?.buttonIcon)
    }

    @Test
    fun aChannelsHeaderCountsTheUsersWatchingIt() {
        val sdk = SdkOnStandInBackend()
        sdk.backend.social.organization = SocialStore.Organization("org-1", "Org", "", "stream-key")
        // The token the public chat uses to connect the user to Stream.
        sdk.session.streamToken = "stream-token"
        MelsaTor.setFeature(MelsaTorPublicChatFeature)
        // The screen is closed by use when the block ends.
        MainScreen(sdk).use { screen ->
            awaitOnMain { ChatClient.takeIf { ChatClient.isInitialized() }?.instance()?.getCurrentUser() }

            // Opens the public chat on a livestream channel, passed as the fragment's arguments.
            screen.navigator.navigate(R.id.fragmentPublicChat, PublicChatFragmentArgs(GetStreamChannel("match-day", GetStreamChannelType.LIVESTREAM)).toBundle())

            val header = awaitOnMain { screen.fragment.view?.findViewById<MessageListHeaderView>(R.id.slMessageListHeaderView) }
            // The block gives null until the header's online text reads "1 watching", so the wait
            // ends only then.
            awaitOnMain { header.findViewById<TextView>(R.id.onlineTextView).text.toString().takeIf { it == "1 watching" } }
        }
    }

    /** MelsaTor is a process-wide object: the test starts from an SDK that was never initialized. */
    private fun resetSdk() {
        // Closes the Koin container of an SDK that is already running before the field is cleared.
        if (MelsaTor.isInitialized()) MelsaTor.koinInjector.close()
        // Sets MelsaTor's static koin field back to null through reflection.
        MelsaTor::class.java.getDeclaredField("koin").apply { isAccessible = true }.set(null, null)
    }
}
