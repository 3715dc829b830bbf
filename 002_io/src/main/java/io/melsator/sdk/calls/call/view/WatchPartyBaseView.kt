package io.melsator.sdk.calls.call.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import coil.load
import com.google.android.material.button.MaterialButton
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.common.views.SLRSwitchButton
import io.melsator.sdk.R
import io.melsator.sdk.calls.call.WatchPartyParticipant
import io.melsator.sdk.model.analytics.InteractionActionType

/**
 * What every watch party view has, so WatchPartyController can drive the portrait view and the
 * minified landscape view alike: the call controls, the info view that tells the status, the
 * participants, and the parts drawn over them. The sponsorship, the dimming overlay, the solo
 * invite button and the logos are made here, on top of the subclass's own layout.
 */
abstract class WatchPartyBaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    abstract val userVideoBtn: SLRSwitchButton
    abstract val microphoneBtn: SLRSwitchButton
    abstract val callEndBtn: ImageButton
    abstract val inviteBtn: ImageButton
    abstract val lockBtn: SLRSwitchButton
    abstract val infoView: WatchPartyInfoView
    abstract val contactsView: View

    /**
     * The button that copies the call state logs, in views that have one.
     */
    open val stateLoggerBtn: Button? = null

    /**
     * Dims whatever is behind the info and sponsorship while the party is not live.
     */
    open val overlayView: View? by lazy {
        View(context).apply {
            id = generateViewId()
            setBackgroundColor(Color.argb(OVERLAY_ALPHA, 0, 0, 0))
            gone()
            this@WatchPartyBaseView.addView(this, 0, LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.MATCH_CONSTRAINT).apply {
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                topToTop = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
            })
        }
    }

    /**
     * The sponsor's card shown before the party connects.
     */
    open val sponsorshipView: WatchPartySponsorshipView by lazy {
        WatchPartySponsorshipView(context).apply {
            id = generateViewId()
            gone()
            val size = SPONSORSHIP_SIZE_DP.dp
            this@WatchPartyBaseView.addView(this, LayoutParams(size, size).apply {
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                topToTop = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
            })
        }
    }

    /**
     * Invites friends while the user is alone in the party.
     */
    open val soloInviteBtn: View by lazy {
        MaterialButton(context).apply {
            id = generateViewId()
            setText(R.string.slr_invite_watch_party)
            setIconResource(R.drawable.slr_ic_watch_party)
            scaleX = SOLO_HIDDEN_SCALE
            scaleY = SOLO_HIDDEN_SCALE
            alpha = SOLO_HIDDEN_ALPHA
            gone()
            this@WatchPartyBaseView.addView(this, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
                bottomMargin = SOLO_INVITE_MARGIN_DP.dp
            })
        }
    }

    private val sponsorLogoView: ImageView by lazy {
        logoView(SPONSOR_LOGO_WIDTH_DP) {
            topToTop = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
        }
    }

    private val bannerLogoView: ImageView by lazy {
        logoView(BANNER_LOGO_WIDTH_DP) {
            topToTop = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
        }
    }

    private var interactionListener: ((InteractionActionType) -> Unit)? = null

    /**
     * The view reports the user's gestures on it (taps, drags) through this listener.
     */
    fun setInteractionListener(listener: (InteractionActionType) -> Unit) {
        interactionListener = listener
    }

    protected fun reportInteraction(actionType: InteractionActionType) {
        interactionListener?.invoke(actionType)
    }

    /**
     * Shows these participants.
     */
    fun showContacts(contacts: List<WatchPartyParticipant>) {
        setContacts(contacts)
    }

    protected abstract fun setContacts(contacts: List<WatchPartyParticipant>)

    /**
     * Shows or hides the participants without changing them.
     */
    open fun showContacts(isShown: Boolean) {
        contactsView.visibility = if (isShown) View.VISIBLE else View.INVISIBLE
    }

    abstract fun showControls(isShown: Boolean)

    /**
     * Lets a tap on the view show and hide the controls; views that keep their controls on screen
     * leave this as it is.
     */
    open fun setUpControlsAutoHide(isEnabled: Boolean) = Unit

    /**
     * Tints the party's status mark, in views that show one.
     */
    open fun setStatusColor(@ColorRes colorRes: Int) = Unit

    fun setSponsorLogo(url: String?) = showLogo(sponsorLogoView, url)

    fun setBannerLogo(url: String?) = showLogo(bannerLogoView, url)

    /**
     * Frees the participants' video views.
     */
    abstract fun release()

    protected fun View.fadeInAnimation() {
        animate().cancel()
        alpha = 0f
        visible()
        animate().alpha(1f).setDuration(FADE_DURATION).start()
    }

    protected fun View.fadeOutAnimation() {
        animate().cancel()
        animate().alpha(0f).setDuration(FADE_DURATION).withEndAction { gone() }.start()
    }

    private fun showLogo(view: ImageView, url: String?) {
        if (url.isNullOrEmpty()) {
            view.setImageDrawable(null)
            view.gone()
        } else {
            view.visible()
            view.load(url)
        }
    }

    private fun logoView(widthDp: Int, constraints: LayoutParams.() -> Unit): ImageView =
        AppCompatImageView(context).apply {
            id = generateViewId()
            scaleType = ImageView.ScaleType.FIT_CENTER
            adjustViewBounds = true
            gone()
            val margin = resources.getDimensionPixelSize(R.dimen.slr_horizontal_margin)
            this@WatchPartyBaseView.addView(
                this,
                LayoutParams(widthDp.dp, LayoutParams.WRAP_CONTENT).apply {
                    constraints()
                    setMargins(margin, margin, margin, margin)
                }
            )
        }

    private companion object {
        const val OVERLAY_ALPHA = 153
        const val FADE_DURATION = 300L
        const val SOLO_HIDDEN_SCALE = 0.7f
        const val SOLO_HIDDEN_ALPHA = 0.5f
        const val SPONSORSHIP_SIZE_DP = 160
        const val SOLO_INVITE_MARGIN_DP = 96
        const val SPONSOR_LOGO_WIDTH_DP = 72
        const val BANNER_LOGO_WIDTH_DP = 120
    }
}
