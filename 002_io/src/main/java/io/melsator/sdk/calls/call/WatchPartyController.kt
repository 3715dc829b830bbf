/*
 * Runs the watch party screen inside a fragment. start() asks for the microphone permission and
 * then the camera permission, starts the view model, wires click listeners on the base view, and
 * collects the view model's flows. Each status change switches the view between the init,
 * sponsorship, loading and live layouts. Reaching live also starts the tutorial tooltips, and only
 * once. Delayed UI steps go through one main-thread Handler, where a post with clearAll drops
 * every pending step before it. Once initialisation has run, the controller observes the view
 * lifecycle, so destroy() runs on ON_DESTROY.
 */
package io.melsator.sdk.calls.call

import android.Manifest
import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import io.melsator.common.extensions.checkSelfPermission
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvvm.BaseErrorEvent
import io.melsator.common.mvvm.collectWhenResumed
import io.melsator.common.mvvm.collectWhenStarted
import io.melsator.common.tooltips.ViewTooltipType
import io.melsator.utils.PermissionsUtil
import io.melsator.sdk.R
import io.melsator.sdk.calls.call.tooltips.WatchPartyTutorialHandler
import io.melsator.sdk.calls.call.tooltips.WatchPartyTutorialState
import io.melsator.sdk.calls.call.view.WatchPartyBaseView
import io.melsator.sdk.calls.call.view.minified.Side
import io.melsator.sdk.calls.call.view.minified.WatchPartyMinifiedView
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.analytics.PermissionType

/**
 * Ties the router, the fragment, the base view and the view model together. The fragment's view
 * lifecycle owner scopes every flow collection and the tutorial's coroutine scope.
 */
internal class WatchPartyController(
    private val watchPartyRouter: WatchPartyRouter,
    private val fragment: Fragment,
    private val watchPartyBaseView: WatchPartyBaseView,
    private val viewModel: WatchPartyViewModel,
) : LifecycleObserver {

    companion object {
        /**
         * This is the base fade time in ms. The public party notice fades in over 400, stays until
         * 2400 (6 × 400), fades out over 200 and is then removed.
         */
        private const val ANIM_DURATION = 400L
        /**
         * Sets how long the sponsorship view stays visible after its show animation reports that
         * it ended, before it fades out.
         */
        private const val ON_SCREEN_DURATION = 2000L
    }

    private var chatId: String? = null

    /**
     * Created at most once by processTooltips, because it only builds a handler while this field
     * is null. It is released and nulled in destroy.
     */
    private var tutorialHandler: WatchPartyTutorialHandler? = null

    /**
     * Posts to the main looper, so delayed blocks may touch views. Every delayed step in this
     * class shares it, so a clearAll post can cancel steps scheduled by other branches.
     */
    private var viewHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Wraps the camera request so that an analytics permission event is recorded before the
     * caller's callback runs. The deny callback is optional, so a denial may only be recorded.
     */
    private fun askCameraPermissions(
        success: () -> Unit,
        deny: (() -> Unit)? = null
    ) {
        PermissionsUtil.requestCameraPermission(
            fragment = fragment,
            success = {
                viewModel.triggerPermissionEvent(
                    permissionType = PermissionType.CAMERA,
                    commonKind = CommonKind.PERMISSION_PROVIDED,
                )
                success()
            },
            deny = {
                viewModel.triggerPermissionEvent(
                    permissionType = PermissionType.CAMERA,
                    commonKind = CommonKind.PERMISSION_NOT_PROVIDED,
                )
                deny?.invoke()
            }
        )
    }

    /**
     * The microphone grant or denial is recorded under PermissionType.CALLING, not under a
     * microphone type.
     */
    private fun askMicrophonePermissions(
        success: () -> Unit,
        deny: () -> Unit,
    ) {
        PermissionsUtil.requestMicrophonePermission(
            fragment = fragment,
            success = {
                viewModel.triggerPermissionEvent(
                    permissionType = PermissionType.CALLING,
                    commonKind = CommonKind.PERMISSION_PROVIDED,
                )
                success()
            },
            deny = {
                viewModel.triggerPermissionEvent(
                    permissionType = PermissionType.CALLING,
                    commonKind = CommonKind.PERMISSION_NOT_PROVIDED,
                )
                deny()
            },
            forceClose = false,
        )
    }

    /**
     * State flows are collected while the view is started, but viewEvents only while it is
     * resumed. One-off events such as navigation and toasts are therefore not handled in the
     * started-but-paused state.
     */
    private fun bind() {
        // The participant count goes to the tutorial handler when one exists, and before the
        // contact list itself is redrawn.
        viewModel.contactsState.collectWhenStarted(fragment.viewLifecycleOwner) { contacts ->
            tutorialHandler?.setForParticipantsState(contacts.size)
            watchPartyBaseView.showContacts(contacts)
        }
        // The button state is inverted: a true value shows the microphone button as inactive.
        viewModel.microphoneButtonState.collectWhenStarted(fragment.viewLifecycleOwner) { watchPartyBaseView.microphoneBtn.setActive(!it) }
        viewModel.cameraButtonState.collectWhenStarted(fragment.viewLifecycleOwner) { proceedCameraState(it) }
        viewModel.publicPartyButtonState.collectWhenStarted(fragment.viewLifecycleOwner) {
            watchPartyBaseView.lockBtn.visibleIf(it.isOwner)
            watchPartyBaseView.lockBtn.setActive(it.isLocked)
        }
        // Each status is handled together with the tutorial in the view model's current state, so
        // the Live branch can start tooltips.
        viewModel.statusState.collectWhenStarted(fragment.viewLifecycleOwner) { status ->
            processCallStatus(status, viewModel.currentState.tutorial)
        }
        // Tutorial updates are applied only while live. Before that, the Live branch of
        // processCallStatus starts the tooltips itself.
        viewModel.tutorialState.collectWhenStarted(fragment.viewLifecycleOwner) { tutorial ->
            if (viewModel.currentState.status == Status.Live) {
                processTooltips(tutorial)
            }
        }
        viewModel.sponsorUrl.collectWhenStarted(fragment.viewLifecycleOwner) { logoUrl ->
            watchPartyBaseView.setSponsorLogo(logoUrl)
        }
        viewModel.bannerUrl.collectWhenStarted(fragment.viewLifecycleOwner) { logoUrl ->
            watchPartyBaseView.setBannerLogo(logoUrl)
        }
        viewModel.viewEvents.collectWhenResumed(fragment.viewLifecycleOwner) { event ->
            when {
                event is EndWatchParty -> {
                    watchPartyRouter.endWatchParty(
                        showRecent = event.showRecent,
                        ownerId = event.ownerId,
                    )
                }
                // Reapplies the current video flag instead of reading a value from the event.
                event == CameraButton -> {
                    proceedCameraState(viewModel.currentState.isVideoEnabled)
                }
                event == PublicWatchParty -> {
                    watchPartyBaseView.infoView.setData(
                        watchPartyBaseView.context.getString(R.string.slr_watch_party_public),
                        "lottie/watch_party_public.json"
                    )
                    // The public animation is shown with no start margin, and the margin change is
                    // written back to the layout params.
                    val marginLottie =
                        (watchPartyBaseView.infoView.lottieView.layoutParams as ViewGroup.MarginLayoutParams)
                    marginLottie.marginStart = 0
                    watchPartyBaseView.infoView.lottieView.layoutParams =
                        marginLottie
                    watchPartyBaseView.infoView.show(ANIM_DURATION)

                    // clearAll cancels any pending step first, including a Live reveal block that
                    // is still waiting.
                    postDelayed(ANIM_DURATION * 6, clearAll = true) {
                        watchPartyBaseView.infoView.hide(ANIM_DURATION / 2)
                        // The nested step posts without clearAll, so it leaves other pending steps
                        // in place; it clears the notice and removes it after the 200 ms fade.
                        postDelayed(ANIM_DURATION / 2) {
                            watchPartyBaseView.infoView.setData(null, null)
                            watchPartyBaseView.infoView.gone()
                        }
                    }
                }
                // Error events are shown as a short toast using the error's message.
                event is BaseErrorEvent -> {
                    Toast.makeText(
                        fragment.requireContext(),
                        event.error.errorMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * The camera state drives both the video button and the status colour, so both always reflect
     * the same flag.
     */
    private fun proceedCameraState(enabled: Boolean) {
        watchPartyBaseView.userVideoBtn.setActive(enabled)
        watchPartyBaseView.setStatusColor(getWpStatusColor(enabled))
    }

    /**
     * Init and Live are compared by identity, while Sponsorship and Loading are matched by type
     * because they carry data. Any other status leaves the UI unchanged.
     */
    private fun processCallStatus(status: Status, tutorial: WatchPartyTutorial?) {
        when {
            // Init hides the controls, contacts, sponsorship, info and overlay views, and turns
            // off auto-hide.
            status === Status.Init -> {
                showSoloInviteFriendsBtn(false)
                watchPartyBaseView.showControls(false)
                watchPartyBaseView.showContacts(false)
                watchPartyBaseView.setUpControlsAutoHide(false)
                watchPartyBaseView.sponsorshipView.gone()
                watchPartyBaseView.infoView.gone()
                watchPartyBaseView.overlayView?.gone()
            }
            status is Status.Sponsorship -> {
                showSoloInviteFriendsBtn(false)
                watchPartyBaseView.setUpControlsAutoHide(false)
                watchPartyBaseView.showControls(false)
                watchPartyBaseView.showContacts(false)
                watchPartyBaseView.infoView.gone()
                watchPartyBaseView.overlayView?.visible()
                // sponsorshipShown() is called exactly once per show. If the animation ended, it
                // is called after waiting ON_SCREEN_DURATION and then fading out over
                // ANIM_DURATION. Otherwise it is called at once.
                watchPartyBaseView.sponsorshipView.show(
                    url = status.url,
                    duration = ANIM_DURATION,
                ) { ended ->
                    if (ended) {
                        postDelayed(ON_SCREEN_DURATION) {
                            watchPartyBaseView.sponsorshipView.hide(ANIM_DURATION) {
                                viewModel.sponsorshipShown()
                                watchPartyBaseView.sponsorshipView.gone()
                            }
                        }
                    } else {
                        viewModel.sponsorshipShown()
                    }
                }
            }
            status is Status.Loading -> {
                showSoloInviteFriendsBtn(false)
                watchPartyBaseView.setUpControlsAutoHide(false)
                watchPartyBaseView.showControls(false)
                watchPartyBaseView.showContacts(false)
                // Reconnecting also clears the shown contact list, so stale participants are not
                // kept on screen.
                if (status.isReconnecting()) {
                    watchPartyBaseView.showContacts(emptyList())
                }
                watchPartyBaseView.sponsorshipView.gone()
                watchPartyBaseView.overlayView?.visible()
                // The label order matters: reconnecting wins over creating, and joining is used
                // when neither holds.
                watchPartyBaseView.infoView.setData(
                    watchPartyBaseView.context.getString(
                        when {
                            status.isReconnecting() -> R.string.slr_watch_party_connecting
                            status.isCreating() -> R.string.slr_watch_party_creating
                            else -> R.string.slr_watch_party_joining
                        }
                    ), "lottie/watch_party_live.json"
                )
                watchPartyBaseView.infoView.show(ANIM_DURATION)
            }
            status === Status.Live -> {
                watchPartyBaseView.sponsorshipView.gone()
                // The info view fades out over 200 ms. The controls, contacts, tooltips and solo
                // button appear only after that delay, and clearAll cancels any earlier pending
                // step such as the public notice hide.
                watchPartyBaseView.infoView.hide(ANIM_DURATION / 2)
                postDelayed(ANIM_DURATION / 2, clearAll = true) {
                    watchPartyBaseView.infoView.setData(null, null)
                    watchPartyBaseView.infoView.gone()
                    watchPartyBaseView.setUpControlsAutoHide(true)
                    watchPartyBaseView.showControls(true)
                    watchPartyBaseView.showContacts(true)
                    watchPartyBaseView.overlayView?.gone()
                    processTooltips(tutorial)
                    showSoloInviteFriendsBtn(true)
                }
            }
        }
    }

    /**
     * With clearAll, every pending callback on viewHandler is removed before the new block is
     * queued.
     */
    private fun postDelayed(
        delay: Long,
        clearAll: Boolean = false,
        block: () -> Unit
    ) {
        if (clearAll) {
            viewHandler.removeCallbacksAndMessages(null)
        }
        viewHandler.postDelayed({ block() }, delay)
    }

    private fun showSoloInviteFriendsBtn(show: Boolean) {
        // When needShowSoloBtn() is false, the solo invite button is never touched by any caller.
        if (viewModel.needShowSoloBtn()) {
            watchPartyBaseView.soloInviteBtn.run {
                // Showing makes the button visible at the start of a 500 ms grow to full size and
                // opacity. Hiding shrinks it to 0.7 scale and 0.5 alpha, then sets it gone at the
                // end.
                if (show) {
                    animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .alpha(1f)
                        .setDuration(ANIM_DURATION + 100)
                        .withStartAction {
                            visible()
                        }
                        .start()
                } else {
                    animate()
                        .scaleX(0.7f)
                        .scaleY(0.7f)
                        .alpha(0.5f)
                        .setDuration(ANIM_DURATION + 100)
                        .withEndAction {
                            gone()
                        }
                        .start()
                }
            }
        }
    }

    /**
     * A handler is built only when none exists, the tutorial is present and its state is not
     * FINISHED, so repeated live or tutorial updates do not restart it. The solo button is hidden
     * while an animation plays and shown again on pause or end.
     */
    private fun processTooltips(tutorial: WatchPartyTutorial?) {
        if (tutorialHandler == null && tutorial != null && tutorial.state != WatchPartyTutorialState.FINISHED) {
            tutorialHandler = WatchPartyTutorialHandler(fragment.viewLifecycleOwner.lifecycleScope, object : WatchPartyTutorialHandler.TutorialCallBack {
                override fun animationStarted() {
                    showSoloInviteFriendsBtn(false)
                }

                override fun animationPaused() {
                    showSoloInviteFriendsBtn(true)
                }

                override fun tutorialState(state: WatchPartyTutorialState) {
                    // The shared tutorial object is updated as well as persisted, so later reads
                    // of it see the new state.
                    tutorial.state = state
                    viewModel.saveTutorialState(state)
                }

                override fun animationEnded() {
                    viewModel.tooltipWasShown(ViewTooltipType.WATCH_PARTY_TUTORIAL)
                    showSoloInviteFriendsBtn(true)
                }

                override fun interaction(actionType: InteractionActionType) {
                    viewModel.triggerInteractionEvent(actionType)
                }
            }).apply {
                setupWatchPartyTutorial(watchPartyBaseView)
                startTutorial(tutorial.state)
                // Seeds the handler with the current participant count, because the contacts
                // collector may already have fired before the handler existed.
                setForParticipantsState(viewModel.currentState.contacts.size)
            }
        }
    }

    /**
     * Connects every control on the base view to the view model or router. This runs once from
     * start().
     */
    @SuppressLint("MissingPermission")
    private fun setupUi() {
        with(watchPartyBaseView) {
            soloInviteBtn.setOnClickListener { inviteFriends() }
            setInteractionListener { viewModel.triggerInteractionEvent(it) }
            inviteBtn.setOnClickAnimationEndListener { inviteFriends() }
            userVideoBtn.apply {
                setPlayAfterClick(true)
                setOnClickAnimationEndListener {
                    // When the camera permission is granted, the camera toggles at once. Otherwise
                    // it toggles only after the permission is granted; a denial only records the
                    // analytics event.
                    if (fragment.checkSelfPermission(Manifest.permission.CAMERA)) {
                        viewModel.toggleCamera()
                    } else {
                        askCameraPermissions({ viewModel.toggleCamera() })
                    }
                }
            }
            microphoneBtn.apply {
                setPlayAfterClick(true)
                setOnClickAnimationEndListener {
                    viewModel.toggleMicrophone()
                }
            }
            // In landscape, an interaction event is recorded first. The party then ends 150 ms
            // later with the reason "ui".
            callEndBtn.setOnClickAnimationEndListener {
                val context = this.context
                if (!context.isScreenPortrait()) {
                    viewModel.triggerInteractionEvent()
                }
                callEndBtn.postDelayed({
                    viewModel.endWatchParty(reason = "ui")
                }, 150)
            }
            lockBtn.run {
                setPlayAfterClick(true)
                setOnClickAnimationEndListener {
                    // The solo button is hidden before the lock state toggles.
                    showSoloInviteFriendsBtn(false)
                    viewModel.toggleLockParty()
                }
            }
            // Only the minified view reports docking sides. Docking at the bottom hides the solo
            // button, and the start, top and end sides show it.
            if (this is WatchPartyMinifiedView) {
                setOnSetSideListener { side ->
                    when (side) {
                        Side.START, Side.TOP, Side.END -> {
                            showSoloInviteFriendsBtn(true)
                        }
                        Side.BOTTOM -> {
                            showSoloInviteFriendsBtn(false)
                        }
                        else -> { }
                    }
                }
            }
        }
    }

    /**
     * The button hides first. After 150 ms the invite data is read, and when it is null no invite
     * is sent.
     */
    private fun inviteFriends() {
        showSoloInviteFriendsBtn(false)
        watchPartyBaseView.postDelayed(
            {
                viewModel.chatInviteData?.let { (text, href) ->
                    watchPartyRouter.inviteUsers(text, href)
                }
            },
            150,
        )
    }

    /**
     * Permission requests finish asynchronously, but setupUi and bind run at once. The view is
     * therefore wired before the view model has been initialised.
     */
    fun start(chatId: String, isCreating: Boolean) {
        this.chatId = chatId

        val askCameraPermissionsAndInit = {
            val initialize = { canVideo: Boolean ->
                fragment.viewLifecycleOwner.lifecycle.addObserver(this)
                viewModel.init(chatId, canVideo, isCreating)
            }
            if (fragment.checkSelfPermission(Manifest.permission.CAMERA)) {
                // With the camera already granted, initialisation starts with video allowed. It
                // registers this controller as a lifecycle observer and then calls viewModel.init.
                initialize(true)
            } else {
                // The camera request is posted to the fragment's view. If the view is null, no
                // request is made and initialisation does not happen.
                fragment.view?.post {
                    askCameraPermissions(
                        success = { initialize(true) },
                        deny = { initialize(false) }
                    )
                }
            }
        }

        // The microphone must be granted first. If it is denied, the party ends and the camera is
        // never requested, while a camera denial still initialises with video off.
        if (fragment.checkSelfPermission(Manifest.permission.RECORD_AUDIO)) {
            askCameraPermissionsAndInit.invoke()
        } else {
            askMicrophonePermissions(
                success = { askCameraPermissionsAndInit.invoke() },
                deny = {
                    watchPartyRouter.endWatchParty()
                }
            )
        }

        setupUi()
        bind()
    }

    /**
     * Runs on the view lifecycle's ON_DESTROY, but only once the observer was added during
     * initialisation.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
        tutorialHandler?.release()
        tutorialHandler = null
        // Drops pending delayed steps so none of them runs against the view after it is released
        // below.
        viewHandler.removeCallbacksAndMessages(null)
        watchPartyBaseView.release()
    }
}
