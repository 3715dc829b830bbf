/*
 * Picks the portrait or the minified view when the view is created, feeds host options and view
 * callbacks into the shared WatchPartyViewModel, then hands the view, the model and a router to a
 * WatchPartyController started with the navigation arguments. onStart and onStop report visibility
 * to the model. Host option changes that arrive through SdkHostOptionsChangeListener apply only
 * while the minified view is showing.
 */
package io.melsator.sdk.calls.call

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.mvvm.collectWhenStarted
import io.melsator.sdk.base.SdkHostOptionsChangeListener
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.calls.call.view.WatchPartyBaseView
import io.melsator.sdk.calls.call.view.WatchPartyView
import io.melsator.sdk.calls.call.view.minified.Side
import io.melsator.sdk.calls.call.view.minified.WatchPartyMinifiedView
import io.melsator.sdk.calls.call.view.minified.toUI
import io.melsator.sdk.overlay.OverlayFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The watch party screen: the full watch party view in portrait, the minified one docked to an
 * edge in landscape. The party itself runs in the view model, which belongs to the SDK's main
 * fragment, so leaving this screen keeps the party going.
 */
class WatchPartyFragment : OverlayFragment(0), SdkHostOptionsChangeListener {

    /**
     * The owner is the SdkHost fragment, not this screen, so one model instance is shared with the
     * host and outlives this fragment's view.
     */
    private val viewModel: WatchPartyViewModel by viewModel(ownerProducer = { findSdkHost() as Fragment })

    /**
     * Set in onViewCreated and cleared in onDestroyView, so it never outlives the view it drives.
     */
    private var controller: WatchPartyController? = null

    private val watchPartyView: WatchPartyBaseView?
        get() = view as? WatchPartyBaseView

    /**
     * Orientation is read from the inflater's context each time a view is created, so every view
     * creation can choose the other layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        if (inflater.context.isScreenPortrait()) {
            WatchPartyView(inflater.context)
        } else {
            WatchPartyMinifiedView(inflater.context)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws when callId is missing or null.
        val args = WatchPartyFragmentArgs.fromBundle(requireArguments())
        val host = findSdkHost()
        // Without a host the surface view stays off, because only an explicit true turns it on.
        viewModel.isSurfaceViewEnabled = host?.isWatchPartySurfaceViewEnabled == true
        if (args.fromIntent) viewModel.showUi()

        if (view is WatchPartyMinifiedView) {
            // Here `!= false` is used, so without a host drag and alignment stay enabled, the
            // opposite default from the surface view flag above.
            view.isDragEnabled = host?.isWatchPartyVideoViewDragEnabled != false
            view.isAlignmentEnabled = host?.isWatchPartyVideoViewAlignmentEnabled != false
            (viewModel.side ?: host?.watchPartyVideoViewSide?.toUI())?.let { view.setSide(it) }
            view.setOnSetSideListener { side -> viewModel.side = side }
            view.setOnContactsVisibilityListener { isShown -> viewModel.setVideoViewsShown(isShown) }
            // Each time the state reports isUiShown, the contacts exit animation plays and uiShown
            // is called on the model.
            viewModel.state.collectWhenStarted(viewLifecycleOwner) { state ->
                if (state.isUiShown) {
                    view.runContactsHiddenModeExitAnimation()
                    viewModel.uiShown()
                }
            }
        }

        // The router gets a lambda rather than a value, so it can read the current login state
        // whenever it needs it.
        controller = WatchPartyController(
            watchPartyRouter = WatchPartyRouter(this) { session.isLoggedIn() },
            fragment = this,
            watchPartyBaseView = view as WatchPartyBaseView,
            viewModel = viewModel,
        ).also { it.start(args.callId, args.isCreating) }
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so the model knows whether this screen is visible while the party
        // keeps running.
        viewModel.onVisibilityChanged(true)
    }

    override fun onStop() {
        viewModel.onVisibilityChanged(false)
        super.onStop()
    }

    override fun onDestroyView() {
        // Drops the controller, which holds the view that is being destroyed.
        controller = null
        super.onDestroyView()
    }

    /**
     * In portrait the view is not minified, so this and the two overrides below do nothing.
     */
    override fun setWatchPartyVideoSide(side: Side) {
        (watchPartyView as? WatchPartyMinifiedView)?.setSide(side)
    }

    override fun setWatchPartyVideoAlignmentEnabled(isEnabled: Boolean) {
        (watchPartyView as? WatchPartyMinifiedView)?.isAlignmentEnabled = isEnabled
    }

    override fun setWatchPartyVideoDragEnabled(isEnabled: Boolean) {
        (watchPartyView as? WatchPartyMinifiedView)?.isDragEnabled = isEnabled
    }
}
