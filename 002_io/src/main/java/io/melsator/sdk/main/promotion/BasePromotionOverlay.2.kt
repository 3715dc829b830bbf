/*
 * Shared helpers for promotion overlays: they style call-to-action buttons from server color
 * strings, choose the URL a QR code encodes, place an L-bar banner into the host's container, pick
 * the overlay background by promotion type, and show play state on video. Most helpers are
 * extensions that reach the SDK host through findSdkHost and act only when that host and its
 * containers are present. Images load through Coil requests that are enqueued, so results arrive
 * later in a target or listener. Color strings that fail to parse are caught by runCatching, and
 * the view keeps its current colors.
 */
package io.melsator.sdk.main.promotion

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.children
import androidx.fragment.app.Fragment

import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.journeyapps.barcodescanner.BarcodeEncoder

import io.melsator.common.extensions.colorStateList
import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.isAndroidTv
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.views.BrowserDialogFragment
import io.melsator.common.views.SLRRoundedConstraintLayout
import io.melsator.common.views.video.VideoPlayControlsState
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.model.games.Banner
import io.melsator.sdk.model.games.ButtonType
import io.melsator.sdk.model.games.CTAButton
import io.melsator.sdk.model.games.PromotionType
import io.melsator.sdk.model.games.SendToUserButton
import io.melsator.sdk.model.games.UserAccountInfo
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.getOverlayCornerRadius

/**
 * Visibility follows the text, so a null or blank label hides the button. When setColor is true,
 * the background and the text color are parsed in separate runCatching blocks. A bad background
 * string therefore still lets the text color apply. On Android TV both colors go through the
 * colorStateList helper rather than being set as plain colors.
 */
internal fun MaterialButton.setButtonText(button: CTAButton, buttonText: String?, setColor: Boolean = true) {
    text = buttonText
    visibleIf(!buttonText.isNullOrBlank())
    val isTv = context.isAndroidTv()
    if (setColor) {
        runCatching {
            // A null or empty color skips the background and keeps the existing one. An
            // unparseable value makes parseColor throw, and runCatching absorbs it.
            if (!button.color.isNullOrEmpty()) {
                if (isTv) {
                    backgroundTintList = context.colorStateList(Color.parseColor(button.color!!), R.color.slr_white_alpha_10)
                } else {
                    setBackgroundColor(Color.parseColor(button.color!!))
                }
            }
        }
        runCatching {
            // A missing or malformed textColor makes parseColor throw, so the text color stays
            // unchanged.
            with(Color.parseColor(button.textColor)) {
                if (isTv) {
                    setTextColor(context.colorStateList(this))
                } else {
                    setTextColor(this)
                }
            }
        }
    }
}

/**
 * The label comes from the account type through toButton. Types with no mapping leave the label as
 * it was. The icon tint always follows the CTA text color, as a color state list on TV.
 */
internal fun PromotionSendToButton.setSendTo(button: CTAButton, sendToUserButton: SendToUserButton?) {
    sendToUserButton?.userAccountInfo?.toButton()?.also { setButtonText(it) }
    runCatching {
        val color = Color.parseColor(button.textColor)
        binding.slButton.iconTint = if (context.isAndroidTv()) context.colorStateList(color) else ColorStateList.valueOf(Color.parseColor(button.textColor))
    }
}

/**
 * Only EMAIL and PHONE map to a button; every other value gives null, so callers skip the label
 * update.
 */
internal fun UserAccountInfo.toButton(): SendToButton? = when (this) {
    UserAccountInfo.EMAIL -> SendToButton.ToEmail
    UserAccountInfo.PHONE -> SendToButton.ToPhone
    else -> null
}

/**
 * Does nothing unless both the image URL and the click URL are non-blank. With a host present, it
 * tells the navigator that L-bar content exists, shows the container and fills it with one
 * clickable banner image.
 */
fun Fragment.setupLBar(banner: Banner, onLoaded: () -> Unit, open: () -> Unit) {
    if (banner.imageUrl.isBlank() || banner.url.isBlank()) return
    val slrApp = findSdkHost(this)
    if (slrApp != null) {
        slrApp.navigator?.hasLbarContent(true)
        slrApp.lBarContainer?.let {
            it.visible()
            // A view found here is reused with its earlier layout; otherwise a new image view is
            // built and attached below.
            var imageView = it.children.firstOrNull { id == R.id.slrLBarImage } as AppCompatImageView?
            if (imageView == null) {
                imageView = AppCompatImageView(it.context).apply {
                    id = R.id.slrLBarImage
                    adjustViewBounds = true
                    scaleType = ImageView.ScaleType.FIT_XY
                }
                // The container is cleared first, so the new banner is its only child.
                it.removeAllViews()
                val params = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
                // Only the start edge gets a horizontal margin. On TV the promotion margin is
                // added, so 16px plus 24px gives a 40px start margin.
                var margin = imageView.resources.getDimensionPixelSize(R.dimen.slr_lbar_horizontal_margin)
                if (imageView.context.isAndroidTv()) {
                    margin += imageView.resources.getDimensionPixelSize(R.dimen.slr_promotion_horizontal_margin)
                }
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                params.marginStart = margin
                params.topMargin = getDp(12f)
                params.bottomMargin = getDp(24f)
                it.addView(imageView, params)
            }
            imageView.let { imageView ->
                val loader = imageView.context.imageLoader()
                val builder = ImageRequest.Builder(imageView.context).data(banner.imageUrl).target(imageView)
                // onLoaded runs before the request is enqueued, so it signals that loading has
                // started, not that the image has arrived.
                onLoaded()
                // Corner radius is optional and only applied when the theme defines it
                val cornerRadiusRes = requireView().context.resoleAttributeResId(R.attr.slrPromotionLBarBannerCornerRadius, -1)
                // -1 is the fallback that resoleAttributeResId returns when the theme lacks the
                // attribute, so the image stays square. requireView means the fragment must have a
                // view here.
                if (cornerRadiusRes != -1) {
                    builder.transformations(RoundedCornersTransformation(resources.getDimensionPixelSize(cornerRadiusRes).toFloat()))
                }
                loader.enqueue(builder.build())
                // Each call replaces the click listener, so only the latest open callback fires.
                imageView.setOnClickListener { open() }
            }
        }
    }
}

/**
 * A BASIC button supplies its own label. Any other type, or a null button, uses the send-to text,
 * which may itself be null.
 */
internal fun SLRQrView.setQrCode(url: String?, button: CTAButton?, sendToUserButton: SendToUserButton?) {
    val text = if (button?.buttonType == ButtonType.BASIC) {
        button.label
    } else {
        sendToUserButton?.text
    }
    setQr(url, text)
}

/**
 * Returns null unless prediction accepts the first button's type, which may be null. The send-to
 * URL wins when non-empty. For example, a send-to URL of "" with a non-empty banner URL returns
 * the banner URL, and empty on both sides returns null.
 */
internal fun filterQRButton(buttonPair: Pair<CTAButton?, SendToUserButton?>, banner: Banner?, prediction: (ButtonType?) -> Boolean): String? {
    val buttonType = buttonPair.first?.buttonType
    return if (prediction(buttonType)) {
        if (buttonPair.second?.url.isNullOrEmpty()) {
            if (!banner?.url.isNullOrEmpty()) {
                banner?.url
            } else {
                null
            }
        } else {
            buttonPair.second?.url
        }
    } else {
        null
    }
}

/**
 * A null or empty link returns early without calling close. Otherwise the browser dialog goes on
 * the activity's fragment manager, tagged with its class name, and close runs after show.
 */
internal fun OverlayFragment.openPopup(link: String?, close: () -> Unit) {
    val url = link ?: return
    if (url.isEmpty()) return
    BrowserDialogFragment.newInstance(url).show(this.requireActivity().supportFragmentManager, BrowserDialogFragment::class.java.simpleName)
    close()
}

internal fun OverlayFragment.setPromotionOverlayBackground(root: SLRRoundedConstraintLayout, type: PromotionType?) {
    val context = root.context
    val backgroundColor = when (type) {
        // L-bar and external-ad types take the theme's L-bar color and fall back to the default
        // container background.
        PromotionType.EXTERNAL_AD,
        PromotionType.IAB11_LBAR,
        PromotionType.IAB21_LBAR, PromotionType.SHOP_LBAR, PromotionType.NFL_SHOP_LBAR -> ContextCompat.getColor(
            context,
            context.resoleAttributeResId(R.attr.slrPromotionLBarBackgroundColor, R.color.slr_overlay_container_background)
        )
        PromotionType.SHOP_SIDEBAR,
        PromotionType.IAB21_SIDEBAR,
        PromotionType.IAB11_SIDEBAR,
        PromotionType.IAB61_SIDEBAR,
        PromotionType.NFL_SHOP_SIDEBAR -> ContextCompat.getColor(
            context,
            context.resoleAttributeResId(R.attr.slrPromotionSideBarBackgroundColor, R.color.slr_overlay_container_background)
        )
        // Full overlays use the L-bar color only when the host is in LBAR landscape mode. A
        // missing host falls through to the overlay color.
        PromotionType.IAB21, PromotionType.IAB11, PromotionType.IAB61,
        PromotionType.SHOP_OVERLAY,
        PromotionType.NFL_SHOP_OVERLAY -> {
            if (findSdkHost(this)?.overlayLandscapeMode == SLRAppHost.OverlayLandscapeMode.LBAR) {
                ContextCompat.getColor(
                    context,
                    context.resoleAttributeResId(R.attr.slrPromotionLBarBackgroundColor, R.color.slr_overlay_container_background)
                )
            } else {
                ContextCompat.getColor(
                    context,
                    context.resoleAttributeResId(R.attr.slrPromotionOverlayBackgroundColor, R.color.slr_overlay_container_background)
                )
            }
        }
        // These layouts sit over or beside the video and get a transparent background. A null or
        // unlisted type gets the default container color.
        PromotionType.SIDE_BY_SIDE,
        PromotionType.PICTURE_IN_PICTURE,
        PromotionType.LOWER_THIRD -> ContextCompat.getColor(context, R.color.slr_transparent)
        else -> ContextCompat.getColor(context, R.color.slr_overlay_container_background)
    }
    // The color is set as a paint on the rounded layout, so invalidate is needed to redraw it.
    root.setBackgroundPaint(backgroundColor)
    root.invalidate()
}

/**
 * A blank URL returns early. In portrait the image is rounded only on its top corners and becomes
 * the root's background, and the media container's background is cleared. In landscape the image
 * stays unrounded and goes to the host as its root background. Only success is handled, so a
 * failed load leaves every background untouched.
 */
fun SLRBaseFragment.setRootImage(imageUrl: String, root: ViewGroup? = null, slMediaContainer: ViewGroup? = null) {
    if (imageUrl.isBlank()) return
    val isPortrait = requireContext().isScreenPortrait()
    val cornerRadius = requireView().context.getOverlayCornerRadius()
    val cornersTransformation = if (isPortrait) listOf(RoundedCornersTransformation(
        topLeft = cornerRadius,
        topRight = cornerRadius,
        bottomLeft = 0f,
        bottomRight = 0f
    )) else emptyList()
    requireContext().imageLoader().enqueue(ImageRequest.Builder(requireContext())
        .data(imageUrl)
        .transformations(cornersTransformation)
        .listener(
            onSuccess = { _, result ->
                if (isPortrait) {
                    root?.background = result.drawable
                    slMediaContainer?.background = null
                } else {
                    // The root drops its own background and, when it is a rounded layout, its
                    // stroke, so only the host's image shows.
                    root?.background = null
                    (root as? SLRRoundedConstraintLayout)?.apply {
                        setStrokeColor(null)
                        setStrokeWidth(null)
                    }
                    findSdkHost(this)?.setRootBackgroundImage(result.drawable)
                }
            })
        .build())
}

/**
 * Installs the focus listener on view but tints this card: white at alpha 20 while focused,
 * transparent otherwise. Any earlier focus listener on view is replaced.
 */
internal fun MaterialCardView.setBackgroundFocused(view: View) {
    val focused = ContextCompat.getColorStateList(context, R.color.slr_white_alpha_20)
    val usual = ContextCompat.getColorStateList(context, R.color.slr_transparent)
    view.setOnFocusChangeListener { _, hasFocus -> setCardForegroundColor(if (hasFocus) focused else usual) }
}

/**
 * Paused takes precedence, so a paused and muted state shows the pause status. Muted is shown only
 * while playing. Any other state fades the label out.
 */
@SuppressLint("UseKtx")
internal fun MaterialTextView.setVideoStatus(state: VideoPlayControlsState) {
    when {
        state.isPaused -> Pair(R.drawable.slr_ic_pause, R.string.slr_paused)
        state.isPlaying && state.isMuted -> Pair(R.drawable.slr_ic_mute_on, R.string.slr_muted)
        else -> null
    }?.run {
        ContextCompat.getDrawable(context, this.first)?.apply {
            val bitmap: Bitmap = toBitmap()
            // The icon is redrawn as a 24×24 dp bitmap so every drawable shows at the same size.
            val result = Bitmap.createScaledBitmap(bitmap, getDp(24f), getDp(24f), true)
            setCompoundDrawablesWithIntrinsicBounds(BitmapDrawable(resources, result), null, null, null)
        }
        setText(second)
        visible()
    } ?: animate().alpha(0f).withEndAction {
        invisible()
        alpha = 1f
    }.start()
}

/**
 * Produces a square bitmap of size×size pixels. ZXing reads the MARGIN hint as the quiet-zone
 * width in modules, and here it gets the pixel value of 0.5dp.
 */
internal fun createQrCode(url: String, size: Int): Bitmap {
    val hints = mapOf<EncodeHintType, Any?>(EncodeHintType.MARGIN to getDp(0.5f))
    val barcodeEncoder = BarcodeEncoder()
    return barcodeEncoder.encodeBitmap(url, BarcodeFormat.QR_CODE, size, size, hints)
}

/**
 * Dynamically Add ImageView for ad text
 */
internal fun OverlayFragment.addADImage(): AppCompatImageView? {
    // The badge is created only on Android TV in landscape; in every other case null is returned.
    val isTv = requireContext().isAndroidTv()
    if (!isTv || requireContext().isScreenPortrait()) {
        return null
    }
    val slrApp = findSdkHost(this)
    // The parent is the host fragment's root view, used only when it is a ConstraintLayout.
    val parent = (slrApp as? Fragment)?.view as? ConstraintLayout
    val appCompatImageView = AppCompatImageView(requireContext()).apply {
        id = R.id.slImageSponsored
    }
    // Each call adds another view with the same id, so the caller must remove earlier badges.
    parent?.addView(appCompatImageView)
    (appCompatImageView.layoutParams as ConstraintLayout.LayoutParams).let {
        it.marginStart = resources.getDimensionPixelSize(R.dimen.slr_promotion_side_by_side_horizontal_margin)
        it.topMargin = resources.getDimensionPixelSize(R.dimen.slr_promotion_vertical_margin)
        it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        it.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        // The badge is pinned to the parent's top-start corner at 24×16 dp, offset by the
        // side-by-side and vertical promotion margins.
        it.width = getDp(24f)
        it.height = getDp(16f)
        appCompatImageView.layoutParams = it
    }
    appCompatImageView.setBackgroundResource(R.drawable.slr_promotion_ad)
    return appCompatImageView
}
