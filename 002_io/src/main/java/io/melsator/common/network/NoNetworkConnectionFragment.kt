/*
 * The overlay's no-connection screen (noNetworkConnectionFragment): MelsaTorNavigator sends the
 * overlay here when the network is lost and pops it when the network is back.
 */
package io.melsator.common.network

import android.os.Bundle
import android.view.View
import io.melsator.sdk.R
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController

class NoNetworkConnectionFragment : OverlayFragment(R.layout.slr_fragment_no_network_connection) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarWithNavController(showBackButton = false)
    }
}
