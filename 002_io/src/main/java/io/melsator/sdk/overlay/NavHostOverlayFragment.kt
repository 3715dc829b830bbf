/*
 * The nav host of the main overlay sheet (slHomeNavHostFragment). It builds the main overlay graph
 * (slr_home_nav_graph) itself, adding a destination for every overlay the host added with
 * MelsaTor.addCustomOverlays, before any saved back stack is restored, so a restored stack can hold
 * the host's screens too.
 */
package io.melsator.sdk.overlay

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import io.melsator.sdk.R
import io.melsator.sdk.SLRCustomOverlay
import io.melsator.sdk.koin.KoinInjector
import io.melsator.sdk.repository.customsettings.CustomSettingsRepo
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NavHostOverlayFragment : NavHostFragment(), KoinComponent {

    override fun getKoin(): Koin = KoinInjector.getKoin()

    internal val customRepository: CustomSettingsRepo by inject()

    private var navControllerState: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The saved nav state is set aside and handed over only after the custom destinations
        // exist in the graph.
        if (savedInstanceState != null) {
            navControllerState = savedInstanceState.getBundle(KEY_NAV_CONTROLLER_STATE)
            savedInstanceState.putBundle(KEY_NAV_CONTROLLER_STATE, null)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateNavController(navController: NavController) {
        super.onCreateNavController(navController)
        setCustomDestinations(customRepository.customOverlay(), navController)
    }

    private fun setCustomDestinations(customOverlays: List<SLRCustomOverlay>, navController: NavController) {
        val homeGraph = navController.navInflater.inflate(R.navigation.slr_home_nav_graph)
        val navigator = navController.navigatorProvider.getNavigator(FragmentNavigator::class.java)
        for (overlay in customOverlays) {
            // A later overlay with the same actionId replaces the earlier destination.
            val destination = navigator.createDestination()
            destination.id = overlay.actionId
            destination.setClassName(overlay.fullClassName)
            homeGraph.addDestination(destination)
        }
        // Setting the graph rebuilds the saved back stack, so the state goes in first.
        navControllerState?.let { navController.restoreState(it) }
        navController.graph = homeGraph
    }

    private companion object {
        const val KEY_NAV_CONTROLLER_STATE = "android-support-nav:fragment:navControllerState"
    }
}
