/*
 * Checks the launch button's menu for an organization with four overlays at positions 0, 2, 3 and
 * 4 plus one host custom overlay at position 1, across portrait, tablet and landscape
 * configurations. Each test waits until the view model's overlay list has all five items. It then
 * opens the menu through slStreamBtn and clicks a row, or taps at a point on screen. firstEntered
 * records the first destination the nav controller enters after the action. The geometry tests use
 * window rectangles of the first icon to check it stays on screen and clear of the who's-watching
 * button.
 */
package io.melsator.sdk.main

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.NavDestination
import androidx.recyclerview.widget.RecyclerView
import com.melsator.sdkSettings.settings.Overlay
import com.melsator.sdkSettings.settings.StreamSettings
import io.melsator.backend.SocialStore
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.R
import io.melsator.sdk.SLRCustomOverlay
import io.melsator.sdk.SdkOnStandInBackend
import io.melsator.sdk.main.menu.MenuView
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.social.awaitOnMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The launch button's menu lists the overlays of the organization's settings beside the host's
 * custom ones, each in its place, and each opens its screen.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenMenuTest {

    /**
     * Built per test, so every test starts with the same five overlays.
     */
    private val screen = MainScreen(SdkOnStandInBackend().apply {
        backend.social.organization = SocialStore.Organization(
            "org-1", "Org", "", streamSettings = StreamSettings.newBuilder()
                .addOverlays(Overlay.newBuilder().setType("Statistics").setPosition(2))
                .addOverlays(Overlay.newBuilder().setType("Leaderboard").setPosition(0))
                .addOverlays(Overlay.newBuilder().setType("WhosWatching").setPosition(3))
                .addOverlays(Overlay.newBuilder().setType("Messaging").setPosition(4))
                .build()
        )
        // The custom overlay names the Screen fragment by class and takes position 1, between
        // Leaderboard and Statistics.
        MelsaTor.addCustomOverlays(arrayOf(SLRCustomOverlay(CUSTOM_ID, android.R.string.ok, android.R.drawable.star_on, Screen::class.java.name).position(1)))
    })

    @After
    fun tearDown() = screen.close()

    @Test
    fun theMenuListsTheOrganizationsAndTheCustomOverlaysInTheirPlacesAndTheirsOpenTheirScreens() {
        // Five items means the organization's four plus the custom one.
        val types = awaitOnMain { screen.viewModel.currentState.overlays?.takeIf { it.size == 5 } }.map { it.overlay.type }

        // Ordered by position, not by the order they were added: Leaderboard 0, Custom 1,
        // Statistics 2, WhosWatching 3, Messaging 4.
        assertEquals(listOf(SdkOverlayUIType.Leaderboard, SdkOverlayUIType.Custom, SdkOverlayUIType.Statistics,
            SdkOverlayUIType.WhosWatching, SdkOverlayUIType.Messaging), types)
        assertEquals(R.id.fragmentStatistics, firstEntered { tapMenuItem(2) }.id)
    }

    @Test
    fun aCustomOverlayOfTheMenuOpensItsDestination() {
        awaitOnMain { screen.viewModel.currentState.overlays?.takeIf { it.size == 5 } }

        // The custom item opens a destination whose id is the overlay's own id.
        assertEquals(CUSTOM_ID, firstEntered { tapMenuItem(1) }.id)
    }

    @Test
    @Config(qualifiers = "w600dp-h960dp-port-xxhdpi")
    fun eachOverlayOfTheOrganizationReadsAsItsOwnItemAndTheChatItemOpensTheChats() {
        awaitOnMain { screen.viewModel.currentState.overlays?.takeIf { it.size == 5 } }

        assertEquals(R.id.fragmentChats, firstEntered { tapMenuItem(4) }.id)
        val list: RecyclerView = screen.fragment.requireView().findViewById<MenuView>(R.id.slMenuView).menuList
        // Reads each row's label. !! fails if a row isn't laid out, which the wider tablet
        // configuration above allows for.
        val labels = (0 until 5).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.slMenuSubitemLabelTV).text.toString() }
        // Leaderboard reads "Games" and the custom item reads android.R.string.ok.
        assertEquals(listOf("Games", "OK", "Statistics", "Who's watching", "Chat"), labels)
    }

    @Test
    @Config(qualifiers = "w891dp-h411dp-land-xxhdpi")
    fun inLandscapeAMenuItemOpensItsScreenInTheShownOverlay() {
        awaitOnMain { screen.viewModel.currentState.overlays?.takeIf { it.size == 5 } }

        assertEquals(R.id.fragmentStatistics, firstEntered { tapMenuItem(2) }.id)
        val sheet = screen.fragment.requireView().findViewById<View>(R.id.slOverlaySheet)
        // Each poll advances the main looper 200 ms, until the sheet is shown and slid fully on
        // screen.
        awaitOnMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); sheet.takeIf { it.isShown && it.left >= 0 } }
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp-port-xxhdpi")
    fun inPortraitAMenuTooLongForTheScreenScrollsClearOfTheWhosWatchingPillAndAFingerOnItsFirstIconOpensThatItem() {
        val view = screen.fragment.requireView()
        val (list, icon) = openTheMenuAtItsFirstIcon()

        // More content lies to the right, so five items don't fit across 320dp.
        assertTrue(list.canScrollHorizontally(1))
        // The first icon starts on screen and doesn't overlap the who's-watching button.
        assertTrue(icon.left >= 0 && !Rect.intersects(icon, rect(view.findViewById(R.id.slWhosWatchingButton))))
        assertEquals(R.id.fragmentLeaderboard, firstEntered { tap(view.rootView, icon.exactCenterX(), icon.exactCenterY()) }.id)
    }

    @Test
    @Config(qualifiers = "w891dp-h411dp-land-xxhdpi")
    fun inLandscapeAMenuTooLongForTheScreenKeepsItsFirstIconOnTheScreenAndScrollsAndAFingerOnThatIconOpensItsItem() {
        val view = screen.fragment.requireView()
        val (list, icon) = openTheMenuAtItsFirstIcon()

        // The list scrolls vertically, yet the first icon lies wholly inside the fragment's view.
        assertTrue(list.canScrollVertically(1) && rect(view).contains(icon))
        assertEquals(R.id.fragmentLeaderboard, firstEntered { tap(view.rootView, icon.exactCenterX(), icon.exactCenterY()) }.id)
    }

    /** Opens the menu; its list and the first item's icon where it lies. */
    private fun openTheMenuAtItsFirstIcon(): Pair<RecyclerView, Rect> {
        awaitOnMain { screen.viewModel.currentState.overlays?.takeIf { it.size == 5 } }
        screen.fragment.requireView().findViewById<View>(R.id.slStreamBtn).performClick()
        // Runs main-thread work posted up to 300 ms ahead, so the menu is laid out before it is
        // measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val list: RecyclerView = screen.fragment.requireView().findViewById<MenuView>(R.id.slMenuView).menuList
        return list to rect(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.slItemView))
    }

    /**
     * The view's bounds in window coordinates, from its window position and size.
     */
    private fun rect(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }

    /**
     * Opens the menu again on each call, then clicks the row's item view. !! fails if that row
     * isn't laid out.
     */
    private fun tapMenuItem(position: Int) {
        val view = screen.fragment.requireView()
        view.findViewById<View>(R.id.slStreamBtn).performClick()
        screen.idle()
        val list: RecyclerView = view.findViewById<MenuView>(R.id.slMenuView).menuList
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.slItemView).performClick()
    }

    private fun firstEntered(action: () -> Unit): NavDestination {
        val entered = mutableListOf<NavDestination>()
        // NavController calls a new listener at once with the current destination, which clear()
        // then discards, so only destinations entered by the action remain.
        screen.navController().addOnDestinationChangedListener { _, destination, _ -> entered += destination }
        entered.clear()
        action()
        // Returns the first destination entered, once one is.
        return awaitOnMain { entered.firstOrNull() }
    }

    /** A host's own screen. */
    class Screen : androidx.fragment.app.Fragment()

    private companion object {
        /**
         * Passed as the custom overlay's id, and expected back as the id of the destination its
         * item opens.
         */
        const val CUSTOM_ID = 0x0EE00011
    }
}
