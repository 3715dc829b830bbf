/*
 * Inflates slr_view_lottie_info into itself, then, only when XML attributes are given, passes the
 * animation asset name and the title and message string resources to the inflated children, found
 * by id.
 */
package io.melsator.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.airbnb.lottie.LottieAnimationView
import io.melsator.sdk.R

/**
 * An info block like SLRInfoView whose picture is a looping Lottie animation from the assets
 * (slrLottieInfoAnimation), above a title and a message (slInfoTitle, slInfoMessage).
 */
class SLRLottieInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Must come before the attribute reads, since the children they look up exist only after
        // inflation.
        inflate(context, R.layout.slr_view_lottie_info, this)
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.SLRLottieInfoView).run {
                // An absent attribute gives null, so the layout's own animation is kept.
                getString(R.styleable.SLRLottieInfoView_slrLottieInfoAnimation)?.let { asset ->
                    ViewCompat.requireViewById<LottieAnimationView>(this@SLRLottieInfoView, R.id.slrLottieInfoAnimation).setAnimation(asset)
                }
                getResourceId(R.styleable.SLRLottieInfoView_slInfoTitle, 0).takeIf { it != 0 }?.let {
                    // requireViewById throws if the layout lacks this id, rather than returning
                    // null.
                    ViewCompat.requireViewById<AppCompatTextView>(this@SLRLottieInfoView, R.id.slrLottieInfoTitle).setText(it)
                }
                getResourceId(R.styleable.SLRLottieInfoView_slInfoMessage, 0).takeIf { it != 0 }?.let {
                    ViewCompat.requireViewById<AppCompatTextView>(this@SLRLottieInfoView, R.id.slrLottieInfoMessage).setText(it)
                }
                // Called after every read, as the typed array must not be used once recycled.
                recycle()
            }
        }
    }
}
