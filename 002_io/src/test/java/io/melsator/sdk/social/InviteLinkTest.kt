/*
 * Checks where InviteFragment sends an invite link by letting it navigate through a recording host
 * fragment and inspecting the one recorded call. The SDK is initialised once per test instance,
 * with the backend's host and port set as system properties before initializeApp. The test lands
 * on the invite twice in one Koin graph: first with no session token, then after a token is set.
 */
package io.melsator.sdk.social

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDirections
import androidx.test.core.app.ApplicationProvider
import io.melsator.backend.BackendServer
import io.melsator.common.data.environment.EnvironmentManager
import io.melsator.common.session.Session
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.R
import io.melsator.sdk.invite.InviteFragment
import io.melsator.sdk.model.deeplink.InviteData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Where an invite link lands (fragmentInvite, in the SDK's container): it leads a signed-out user
 * to the invite start screen (the sign-in) and a signed-in user to the invite success screen, and
 * leaves the back stack.
 */
@RunWith(RobolectricTestRunner::class)
class InviteLinkTest {

    private val backend = BackendServer().start()

    init {
        System.setProperty(EnvironmentManager.PROPERTY_GRPC_HOST, backend.host)
        System.setProperty(EnvironmentManager.PROPERTY_GRPC_PORT, backend.port.toString())
        MelsaTor.initializeApp(ApplicationProvider.getApplicationContext(), "invite-link-test")
    }

    @After
    fun tearDown() {
        // Closes the Koin graph, then clears MelsaTor's private koin field by reflection so the
        // next initializeApp starts from null.
        MelsaTor.koinInjector.close()
        MelsaTor::class.java.getDeclaredField("koin").apply { isAccessible = true }.set(null, null)
        System.clearProperty(EnvironmentManager.PROPERTY_GRPC_HOST)
        System.clearProperty(EnvironmentManager.PROPERTY_GRPC_PORT)
        backend.close()
    }

    private fun landOnInvite(): NavDirections {
        // The host records each navigation call instead of navigating.
        val host = AuthSuccessRoutingTest.RecordingHost()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val invite = InviteData(linkId = "link-1", user = InviteData.User(id = "7", tinodeUserId = "usr7", name = "Bob"))
        val screen = InviteFragment().apply { arguments = Bundle().apply { putSerializable("inviteData", invite) } }
        // The invite screen goes inside the host's view, so its navigation calls reach the host.
        host.childFragmentManager.beginTransaction().add(host.requireView().id, screen).commitNow()
        // Waits until exactly one call has been recorded; its second element is destructured into
        // the directions and the navigation options.
        val (directions, options) = awaitOnMain { host.calls.singleOrNull()?.second }
        assertEquals(invite, (directions as NavDirections).arguments.getSerializable("inviteData"))
        // Popping up to fragmentInvite keeps the invite screen off the back stack.
        assertEquals(R.id.fragmentInvite, (options as androidx.navigation.NavOptions).popUpToId)
        return directions
    }

    @Test
    fun aSignedOutUserGoesToSignInAndASignedInUserOnToTheInvite() {
        assertEquals(R.id.action_InviteStart, landOnInvite().actionId)

        // With a token set, the second landing takes the signed-in branch.
        MelsaTor.koin.get<Session>().token = "token-1"

        assertEquals(R.id.action_InviteSuccess, landOnInvite().actionId)
    }
}
