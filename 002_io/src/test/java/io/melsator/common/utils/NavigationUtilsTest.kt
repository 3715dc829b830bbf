/*
 * Checks NavigationUtils deep links. A built watch-party link must be recognised and carry its id
 * as the last path segment. The kind checks must match hosts whatever their case, must not confuse
 * managedchat with chat, and must reject other schemes, relative URIs and null.
 */
package io.melsator.common.utils

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigationUtilsTest {

    @Test
    fun builtWatchPartyLinkIsRecognisedAndCarriesItsId() {
        // The id goes into the link, and the navigators later read it back from the last path
        // segment.
        val link = NavigationUtils.buildWatchPartyDeepLink("party-42")

        assertTrue(NavigationUtils.isWatchPartyDeepLink(link))
        // The navigators open the party named by the last path segment.
        assertEquals("party-42", link.lastPathSegment)
        // A link of one kind must fail every other kind's check.
        assertFalse(NavigationUtils.isChatDeepLink(link))
        assertFalse(NavigationUtils.isInviteDeepLink(link))
        assertFalse(NavigationUtils.isGamificationDeepLink(link))
    }

    @Test
    fun linksAreToldApartByKindWhateverTheCase() {
        // Scheme and host are written in upper case here, and the link still counts as chat.
        assertTrue(NavigationUtils.isChatDeepLink(Uri.parse("MELSATOR://Chat/c1")))
        assertTrue(NavigationUtils.isManagedChatDeepLink(Uri.parse("melsator://managedchat/c1")))
        // The chat check must not match a host that only contains "chat".
        assertFalse(NavigationUtils.isChatDeepLink(Uri.parse("melsator://managedchat/c1")))
        assertTrue(NavigationUtils.isInviteDeepLink(Uri.parse("melsator://invite")))
        assertTrue(NavigationUtils.isGamificationDeepLink(Uri.parse("melsator://gamification")))
    }

    @Test
    fun otherSchemesAndNoLinkAreNotDeepLinks() {
        // The host and path match a watch party, but the https scheme is rejected.
        assertFalse(NavigationUtils.isWatchPartyDeepLink(Uri.parse("https://watchparty/party-42")))
        // "chat" parses to a relative Uri with no scheme or host.
        assertFalse(NavigationUtils.isChatDeepLink(Uri.parse("chat")))
        // A null Uri gives false rather than throwing.
        assertFalse(NavigationUtils.isInviteDeepLink(null))
    }
}
