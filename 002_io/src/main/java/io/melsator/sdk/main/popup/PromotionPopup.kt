/*
 * Builds an in-game promotion popup for the given parent FrameLayout, choosing a layout by
 * promotion type. For the LBAR types, the inflated card is wrapped in a new CoordinatorLayout. A
 * swipe-sheet behavior expands that card from the start or end side, and when the sheet reaches
 * the collapsed state the card is removed and dismissBlock runs. Slide progress is passed out
 * through popUpTranslationOffset. The IAB61 type is a banner image that fades in and dismisses
 * itself through its touch listener, while LBAR video wiring is delegated to PromotionViewBinder.
 * getView must run before attachView, because attachView only rebinds a binding that getView
 * already inflated.
 */
package io.melsator.sdk.main.popup

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.postDelayed
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.DefaultLifecycleObserver

import coil.load

import com.google.android.material.bottomsheet.SLRBottomSheetBehavior
import com.melsator.interactive.common.PromotionType

import io.melsator.common.extensions.collapse
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.expand
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.views.tools.SwipeSheetBehavior
import io.melsator.common.views.video.MediaProvider
import io.melsator.common.views.video.SLRMediaControlDelegate
import io.melsator.common.views.video.SLRVideoController
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrPromotionPopup61Binding
import io.melsator.sdk.databinding.SlrPromotionPopupBinding
import io.melsator.sdk.model.games.PromotionOptions

class PromotionPopup (
    private val parentView : FrameLayout,
    private val options : PromotionOptions,
    private val setMediaProvider : MediaProvider,
    private val isStartSide : Boolean,
    private val overlayWidth : Int,
    private val dismissBlock : () -> Unit,
    private val popUpTranslationOffset: ((Int, Float) -> Unit)? = null,
    private val openBrowser: ((String) -> Unit)?
) : SLRMediaControlDelegate
{

    // Filled from the controller returned by PromotionViewBinder and cleared again to null when
    // the promotion's action callback runs.
    override var videoController: SLRVideoController? = null
    override var mediaProvider: MediaProvider? = setMediaProvider
    override var lifecycleObserver: DefaultLifecycleObserver? = null
    // Set only by the LBAR path, so it stays null for IAB61 and attachView then does nothing.
    private var binding : SlrPromotionPopupBinding? = null

    // Read once at construction, so a later rotation does not change the IAB61 placement chosen in
    // promotionPopUp61.
    private val isScreenPortrait: Boolean = parentView.context.isScreenPortrait()

    // Kept so that attachView can rebind with the same behavior that the popup button collapses.
    private var swipeSheetBehavior: SwipeSheetBehavior<CoordinatorLayout>? = null

    private fun promotionPopup11(rootView : ViewGroup) : View {
        val inflater = LayoutInflater.from(rootView.context)
        // Inflated against rootView without attaching, so the card gets layout params from the
        // parent but is added to the screen only as part of the returned CoordinatorLayout.
        binding = SlrPromotionPopupBinding.inflate(
            inflater,
            rootView,
            false
        ).also { b ->
            b.root.post {
                (b.root as ViewGroup).updateLayoutParams {
                    // Posted so the width override runs after the card is attached, replacing the
                    // inflated width with overlayWidth.
                    width = overlayWidth
                }
                b.root.apply {
                    // The colour comes from the theme attribute, falling back to slr_black, and is
                    // applied in both orientations.
                    setCardBackgroundColor(
                        ContextCompat.getColorStateList(
                            context,
                            context
                                .resoleAttributeResId(
                                    R.attr.slrPromotionLBarLandscapeBackgroundColor,
                                    R.color.slr_black
                                )
                        )
                    )
                    radius = 0.0F
                }
            }
        }
        // first is the wrapping CoordinatorLayout that the caller adds to the screen, and second
        // is the behavior, which is stored for attachView and passed to the first bind.
        viewForLbar(binding!!.root).let {
            swipeSheetBehavior = it.second
            bindView(binding!!, it.second)
            return it.first
        }
    }

    private fun promotionPopUp61(rootView : ViewGroup) : View {
        val inflater = LayoutInflater.from(rootView.context)
        return SlrPromotionPopup61Binding.inflate(
            inflater,
            rootView,
            false
        ).also { b ->
            b.slImagePromotion.apply {
                load(options.banner.imageUrl, context.imageLoader())
            }
            // The click action opens the browser only when the banner url is non-empty and a
            // callback exists, and it always removes the root and calls dismissBlock.
            b.slImagePromotion.setOnTouchListener(PromotionTouchListener(b.root, dismissBlock) {
                val url = options.banner.url
                if (!url.isNullOrEmpty() && openBrowser != null) {
                    openBrowser.invoke(options.banner.url)
                }
                (b.root.parent as ViewGroup).removeView(b.root)
                dismissBlock()
            })
            // In portrait the banner sits top-centre and slides from 350 px down to 20 px while
            // fading in. In landscape it sits bottom-centre with an 8 dp margin and only fades.
            val portrait = isScreenPortrait
            val startTranslationY = if (portrait) 350f else 0f
            val endTranslationY = if (portrait) 20f else 0f
            // The cast holds because inflating against the FrameLayout parentView gives the root
            // FrameLayout.LayoutParams.
            b.root.updateLayoutParams<FrameLayout.LayoutParams> {
                gravity = if (portrait) Gravity.TOP.or(Gravity.CENTER_HORIZONTAL)
                else Gravity.BOTTOM.or(Gravity.CENTER_HORIZONTAL)
                bottomMargin = if (portrait) 0 else 8f.dp
            }
            b.root.apply {
                // Starting from zero alpha makes the 500 ms animation a fade-in instead of a jump
                // to fully visible.
                alpha = 0f
                animate()
                    .setDuration(500)
                    .alpha(1f)
                    .also {
                        if (portrait) {
                            // The start offset is set before the animation starts, so the view
                            // moves from 350 to 20 and does not appear at its final spot.
                            translationY = startTranslationY
                            it.translationY(endTranslationY)
                        }
                    }
                    .start()
            }
        }.root
    }

    // Every call passes isInitialized as false. The action callback opens the full-screen
    // promotion and releases the video controller, observer and player view, so a later attachView
    // must rebind before playback can be controlled again.
    private fun bindView(binding: SlrPromotionPopupBinding, behavior: SwipeSheetBehavior<CoordinatorLayout>?) {
        PromotionViewBinder.bindPromotionView(
            binding = binding,
            options = options,
            isInitialized = false,
            mediaProvider = mediaProvider,
            actionCallback = {
                showFullScreenPromotions()
                videoController = null
                lifecycleObserver = null
                binding.slVideoView.attachPlayerView(null)
            },
            openBrowser = {
                openBrowser?.invoke(options.banner.url)
            },
            popupButtonHandler = {
                behavior?.let {
                    // A null behavior makes the popup button do nothing; otherwise the sheet
                    // callback in viewForLbar handles the collapsed state.
                    it.collapse()
                }
            }
        )?.let { (controller, observer) ->
            videoController = controller as SLRVideoController
            lifecycleObserver = observer as DefaultLifecycleObserver
        }
    }

    private fun viewForLbar(view: View) : Pair<CoordinatorLayout, SwipeSheetBehavior<CoordinatorLayout>> {
        return view.attachCoordinatorSwipe(
            isStartSide = isStartSide,
            callBack =  object : SLRBottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // The collapsed state detaches the popup from its parent and runs dismissBlock;
                    // any other state change leaves the popup in place.
                    if (newState == SLRBottomSheetBehavior.STATE_COLLAPSED) {
                        (view.parent as ViewGroup).removeView(view)
                        dismissBlock.invoke()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // Reports the card's current width in pixels together with the sheet's slide
                    // offset.
                    popUpTranslationOffset?.invoke(view.width, slideOffset)
                }

            }
        )
    }

    // Wraps the view in a fresh CoordinatorLayout that is sized wrap-content by match-parent. The
    // size and expand step is delayed 100 ms after the view is attached to a window, so the view's
    // measured width is known when it is used.
    private fun View.attachCoordinatorSwipe(
        isStartSide: Boolean,
        callBack: SLRBottomSheetBehavior.BottomSheetCallback
    ): Pair<CoordinatorLayout, SwipeSheetBehavior<CoordinatorLayout>> {
        val coordinatorLayout = CoordinatorLayout(context).apply {
            addView(
                this@attachCoordinatorSwipe, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
        // These params exist only because addView above ran first, letting the coordinator
        // generate CoordinatorLayout.LayoutParams.
        val lp = layoutParams as CoordinatorLayout.LayoutParams
        val behavior = SwipeSheetBehavior<CoordinatorLayout>(context).apply {
            side = isStartSide
            addBottomSheetCallback(callBack)
        }
        if (this.isAttachedToWindow) {
            postDelayed(100) {
                coordinatorLayout.updatePromotionLayoutParams(
                    viewWithPromotion = this,
                    isStart = isStartSide,
                    behavior = behavior
                )
            }
        } else {
            this.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The listener removes itself on the first attach, so the delayed size update
                    // is scheduled only once.
                    this@attachCoordinatorSwipe.removeOnAttachStateChangeListener(this)
                    v.postDelayed(100) {
                        coordinatorLayout.updatePromotionLayoutParams(
                            viewWithPromotion = this@attachCoordinatorSwipe,
                            isStart = isStartSide,
                            behavior = behavior
                        )
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
        // The behavior is installed immediately, before the delayed update uses it to expand.
        lp.behavior = behavior
        return Pair(coordinatorLayout, behavior)
    }

    // The receiver's own params must be FrameLayout.LayoutParams, so the coordinator has to be
    // inside a FrameLayout by the time this runs.
    private fun ViewGroup.updatePromotionLayoutParams(
        viewWithPromotion: View,
        behavior: SLRBottomSheetBehavior<CoordinatorLayout>,
        isStart: Boolean
    ) {
        updateLayoutParams<FrameLayout.LayoutParams> {
            width = viewWithPromotion.width
            gravity = if (isStart) Gravity.START else Gravity.END
        }
        // Peek height follows the card width, so for a 300 px wide card the coordinator becomes
        // 300 px wide, with peekHeight 300 before expanding.
        behavior.peekHeight = viewWithPromotion.width
        behavior.expand()
    }

    // IAB11 and IAB21 LBAR share the same path, and any other type gives null, meaning no popup.
    fun getView() : View? {
        return when(options.type) {
            PromotionType.PROMOTION_TYPE_INGAME_IAB11_LBAR -> {
                promotionPopup11(rootView = parentView)
            }

            PromotionType.PROMOTION_TYPE_INGAME_IAB61 -> {
                promotionPopUp61(rootView = parentView)
            }

            PromotionType.PROMOTION_TYPE_INGAME_IAB21_LBAR -> {
                promotionPopup11(rootView = parentView)
            }

            else -> {
                null
            }
        }
    }

    // Rebinds the existing card so the binder can return a new controller and observer after the
    // action callback cleared them.
    fun attachView() {
        binding?.let { b->
            bindView(b, swipeSheetBehavior)
        }
    }

}
