/*
 * Runs the voice call screen. On view creation it inflates the call layout and starts the view
 * model for the call id only if microphone permission is granted; otherwise it opens the
 * permission request screen. It then wires the call controls and the observers. Connection states
 * drive the UI: a connected call hides the loader, idle or connecting shows a calling label, and
 * an ended call leaves the screen. In-app notifications for this call id are paused from creation
 * and resume, and allowed again on pause.
 */
package io.melsator.sdk.calls.call

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import io.melsator.common.extensions.checkSelfPermission
import io.melsator.common.mvvm.BaseFragment
import io.melsator.common.mvvm.ResourceStateObserver
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.calls.call.video.view.CallViewController
import io.melsator.sdk.calls.call.video.view.SLRCallLayout
import io.melsator.utils.PermissionsUtil
import io.melsator.utils.startTimer

private const val TAG = "VoiceCallFragment"

internal class VoiceCallFragment : BaseFragment() {

    // The view model is shared with the grandparent fragment.
    private val viewModel: VoiceCallViewModel by viewModels(ownerProducer = {
        requireParentFragment().requireParentFragment()
    }) { viewModelFactory }

    private val args: VoiceCallFragmentArgs by navArgs()

    /**
     * Assigned in setupUi. The connected-state handler and onResume/onPause use it, so it has to
     * be set before bind registers observers.
     */
    private lateinit var callViewComponent: CallViewController

    private fun bind() {
        viewModel.voiceCall.observe(viewLifecycleOwner, ResourceStateObserver(this) {
        })
        viewModel.participantStatuses.observe(viewLifecycleOwner, ResourceStateObserver(this) {
            it?.let { list ->
                "Participants: $list"
            }
        })
        viewModel.voiceCallState.observe(viewLifecycleOwner, ResourceStateObserver(this) {
            it?.let { handleConnectionStatus(it) }
        })
        // A null start time stops the toolbar chronometer, and a non-null one starts it counting
        // from that value.
        viewModel.voiceCallStartedAt.observe(viewLifecycleOwner, Observer { startedAt ->
            startedAt?.let {
                requireView().findViewById<Chronometer>(R.id.slVoiceCallToolbarChronometer)
                    .startTimer(it)
            } ?: requireView().findViewById<Chronometer>(R.id.slVoiceCallToolbarChronometer)
                .stop()
        })
    }

    private fun handleConnectionStatus(state: CallConnectionStatus) {
        when (state) {
            CallConnectionStatus.Connected -> callViewComponent.showLoader(false)
            CallConnectionStatus.Ended -> {
                // Pop the call screen if it is on the back stack, otherwise go back to home.
                try {
                    // This throws IllegalArgumentException when the call destination is not on the
                    // back stack, which sends control to the home fallback.
                    findNavController().getBackStackEntry(R.id.fragmentVoiceCall)
                    // Inclusive pop, so the call screen itself is removed as well as anything
                    // above it.
                    findNavController().popBackStack(R.id.fragmentVoiceCall, true)
                } catch (e: IllegalArgumentException) {
                    // Non-inclusive pop, so home stays as the visible destination.
                    findNavController().popBackStack(R.id.fragmentHome, false)
                }
            }
            CallConnectionStatus.Idle, CallConnectionStatus.Connecting -> {
                // The chronometer's text is replaced by the calling label until a start time
                // arrives and the timer takes over.
                requireView().findViewById<Chronometer>(R.id.slVoiceCallToolbarChronometer).setText(R.string.slr_voice_call_calling)
            }
            else -> {}
        }
    }

    private fun setupUi() {
        callViewComponent = CallViewController(
            requireView().findViewById<SLRCallLayout>(R.id.slVideoCallLayout),
            viewLifecycleOwner,
            viewModel.callControlVM
        )
        callViewComponent.callLayout.callControlPanel.userVideoBtn.setOnClickListener { enableVideoCall() }
    }

    fun enableVideoCall() {
        // Camera toggling happens only after permission is granted, and a denial does nothing.
        PermissionsUtil.requestCameraPermission(
            this,
            { viewModel.toggleCamera() },
            {}
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs again in onResume because onPause re-enables notifications for this call.
        inAppNotificationsService.pauseNotifications(true, args.callId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.slr_fragment_call, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without audio permission the call is never initialised, but the UI and observers below
        // are still set up.
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO)) {
            viewModel.init(args.callId, lifecycleScope)
        } else {
            findNavController().navigate(
                MainNavGraphDirections.actionRequestMicrophonePermission(
                    false
                )
            )
        }
        // setupUi must come before bind so that callViewComponent exists when the first state
        // update is handled.
        setupUi()
        bind()
    }

    override fun onResume() {
        super.onResume()
        inAppNotificationsService.pauseNotifications(true, args.callId)
        callViewComponent.setCallView()
    }

    override fun onPause() {
        super.onPause()
        inAppNotificationsService.pauseNotifications(false, args.callId)
        callViewComponent.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
