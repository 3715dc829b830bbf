/*
 * A rounded card button with an icon, a label and an optional status line, all inside a layout
 * inflated into the card. XML attributes supply the starting icon, text and status. When
 * attributes are present, the status view is shown only if a status resource is given, and hidden
 * otherwise. The setters and getters look up the child views by id on each call, so the layout
 * must already be inflated, which every constructor does.
 */
package io.melsator.common.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import coil.request.Disposable
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.visible
import io.melsator.sdk.R

/**
 * All three constructors call init, so code-built and XML-built buttons get the same children.
 */
class OptionButton : MaterialCardView {

    constructor(context: Context) : super(context, null) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    @SuppressLint("CustomViewStyleable")
    private fun init(context: Context, attrs: AttributeSet?) {
        radius = context.resources.getDimension(R.dimen.slOptionButtonRadius)
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.slOptionCardBackground))

        // Inflation must come before the attribute block, since setIcon and setText look up the
        // inflated children.
        View.inflate(context, R.layout.sl_view_option_button, this)

        attrs?.let {
            val attributes =
                context.obtainStyledAttributes(attrs, R.styleable.SLOptionButton)
            setIcon(attributes.getResourceId(R.styleable.SLOptionButton_slOptionButtonIcon, 0))
            // Text is set only for a non-zero resource id, so a missing attribute leaves the
            // layout's own text.
            attributes.getResourceId(R.styleable.SLOptionButton_slOptionButtonText, 0)
                .takeIf { it != 0 }?.let { setText(it) }
            val optionStatus =
                attributes.getResourceId(R.styleable.SLOptionButton_slOptionButtonStatus, 0)
            // Status visibility is decided once here; later setStatus calls do not change it, so
            // status text set in code stays hidden after gone().
            if (optionStatus != 0) {
                setStatus(optionStatus)
                findViewById<AppCompatTextView>(R.id.slOptionStatus).visible()
            } else {
                findViewById<AppCompatTextView>(R.id.slOptionStatus).gone()
            }
            // Releases the TypedArray, so every attribute must be read before this line.
            attributes.recycle()
        }
    }

    fun setIcon(@DrawableRes resId: Int) {
        findViewById<AppCompatImageView>(R.id.slOptionIcon).setImageResource(resId)
    }

    /**
     * A null src loads nothing and returns null; otherwise the caller gets the Disposable from
     * loadUrl to cancel the load.
     */
    fun setIcon(src: String?): Disposable? = src?.let {
        findViewById<AppCompatImageView>(R.id.slOptionIcon).loadUrl(it)
    }

    fun getIcon(): Drawable? {
        return findViewById<AppCompatImageView>(R.id.slOptionIcon).drawable
    }

    fun setText(@StringRes resId: Int) {
        findViewById<AppCompatTextView>(R.id.slOptionText).setText(resId)
    }

    /**
     * A null text clears the label.
     */
    fun setText(text: String?) {
        findViewById<AppCompatTextView>(R.id.slOptionText).text = text
    }

    fun getText(): CharSequence? {
        return findViewById<AppCompatTextView>(R.id.slOptionText).text
    }

    fun setStatus(@StringRes resId: Int) {
        findViewById<AppCompatTextView>(R.id.slOptionStatus).setText(resId)
    }

    fun setStatus(text: String?) {
        findViewById<AppCompatTextView>(R.id.slOptionStatus).text = text
    }

    fun getStatus(): CharSequence? {
        return findViewById<AppCompatTextView>(R.id.slOptionStatus).text
    }
}
