/*
 * Hosts the SDK's home navigation graph and adds fragment destinations to it, one for each custom
 * overlay the settings repository supplies. onCreate injects the repository, then takes the saved
 * controller state out of the bundle before the base class can restore it. The base class then
 * calls onCreateNavController. That method inflates the home graph, adds the overlay destinations,
 * restores the held state and only then sets the graph.
 */
package io.melsator.sdk.main

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import io.melsator.common.dagger.components.DaggerFragmentComponent
import io.melsator.sdk.R
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.MelsaTorSettings
import io.melsator.sdk.model.sdksettings.SdkOverlay
import io.melsator.sdk.repository.customsettings.CustomSettingsRepo
import javax.inject.Inject

internal class MainNavHostFragment : NavHostFragment() {

    private var navControllerState: Bundle? = null

    @Inject
    internal lateinit var customRepository: CustomSettingsRepo


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to run before super.onCreate, because the base class calls
        // onCreateNavController from there, and that reads customRepository; a lateinit access
        // before injection would throw.
        DaggerFragmentComponent.builder()
            .melsaTorComponent(MelsaTor.component)
            .build()
            .inject(this)

        // Keep the saved nav state aside so it is restored only after the custom destinations exist
        if (savedInstanceState != null){
            navControllerState = savedInstanceState.getBundle(KEY_NAV_CONTROLLER_STATE)
            // With the entry cleared, super.onCreate finds no controller state to restore on its
            // own.
            savedInstanceState.putBundle(KEY_NAV_CONTROLLER_STATE, null)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateNavController(navController: NavController) {
        super.onCreateNavController(navController)
        val customSettings = customRepository.customOverlay()
        setCustomDestinations(customSettings, navController)
    }

    private fun setCustomDestinations(
        customSettings: List<SdkOverlay>,
        navController: NavController,
    ) {

        val homeGraph = navController.navInflater.inflate(R.navigation.slr_home_nav_graph)
        // An overlay whose settings or params are null is skipped. Each remaining one becomes a
        // fragment destination whose id is params.actionId and whose class is
        // params.fullClassName.
        for(setting in customSettings){
            val params : MelsaTorSettings.CustomOverlay? = setting.settings?.params
            if (setting.settings != null && params != null) {
                // This navigator is used only to create the destination, bound to the child
                // fragment manager and the slHomeNavHostFragment container.
                val navigator = FragmentNavigator(
                    requireContext(),
                    childFragmentManager,
                    R.id.slHomeNavHostFragment
                )
                val destination = navigator.createDestination()
                destination.id = params.actionId
                destination.className = params.fullClassName
                homeGraph.addDestination(destination)
            }

        }
        // NavController applies restored state when a graph is set, so restoreState must come
        // before the graph assignment below.
        navControllerState?.let {
            navController.restoreState(it)
        }
        navController.graph = homeGraph
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private companion object {

        /**
         * This must equal the key NavHostFragment saves its controller state under, or onCreate
         * would find nothing to set aside.
         */
        private const val KEY_NAV_CONTROLLER_STATE =
            "android-support-nav:fragment:navControllerState"

    }
}
