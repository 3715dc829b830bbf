package io.melsator.sdk.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import io.melsator.sdk.base.SLRBaseFragment

/**
 * Start destination of the main overlay graph (fragmentHome): the empty screen the overlay rests on
 * while no overlay screen is open. Reaching it hides the overlay sheet.
 */
class HomeFragment : SLRBaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FrameLayout(inflater.context)
}
