/*
 * Shows an icon, a title and a message from an inflated layout, set from XML attributes or through
 * its getters and setters. Every constructor calls init, which inflates the layout before applying
 * attributes because each setter finds its child by id. The icon comes either from a drawable
 * resource or from any model Glide can load.
 */
package io.melsator.common.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide

import io.melsator.sdk.R

class SLRInfoView : ConstraintLayout {
    constructor(context: Context) : super(context) { init(context, null, null) }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init(context, attrs, null) }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init(context, attrs, defStyleAttr) }

    @SuppressLint("CustomViewStyleable")
    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int?) {
        inflate(context, R.layout.sl_view_info, this)
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.SLInfoView).run {
                // Absent attributes give 0, which is no resource, so they leave the view as it is.
                getResourceId(R.styleable.SLInfoView_slInfoTitle, 0).takeIf { it != 0 }?.let { setTitle(it) }
                getResourceId(R.styleable.SLInfoView_slInfoMessage, 0).takeIf { it != 0 }?.let { setMessage(it) }
                getResourceId(R.styleable.SLInfoView_slInfoIcon, 0).takeIf { it != 0 }?.let { setIcon(it) }
                recycle()
            }
        }
    }

    fun setIcon(@DrawableRes resId: Int) {
        findViewById<AppCompatImageView>(R.id.infoIcon).setImageResource(resId)
    }

    /**
     * Glide loads asynchronously, so the image appears later. An argument typed Int at compile
     * time picks the resource overload instead.
     */
    fun setIcon(icon: Any?) {
        Glide.with(context).load(icon).into(findViewById<AppCompatImageView>(R.id.infoIcon))
    }

    /**
     * Right after a Glide load this may still return the earlier drawable rather than the loaded
     * image.
     */
    fun getIcon(): Drawable? = findViewById<AppCompatImageView>(R.id.infoIcon).drawable

    fun setTitle(@StringRes resId: Int) {
        findViewById<AppCompatTextView>(R.id.infoTitle).setText(resId)
    }

    /**
     * toString never yields null, so empty text returns an empty string rather than null.
     */
    fun getTitle(): String? = findViewById<AppCompatTextView>(R.id.infoTitle).text.toString()

    fun setTitle(value: String?) {
        // A null value leaves the title showing empty text.
        findViewById<AppCompatTextView>(R.id.infoTitle).text = value
    }

    fun setMessage(@StringRes resId: Int) {
        findViewById<AppCompatTextView>(R.id.infoMessage).setText(resId)
    }

    fun getMessage(): String? = findViewById<AppCompatTextView>(R.id.infoMessage).text.toString()

    fun setMessage(value: String?) {
        findViewById<AppCompatTextView>(R.id.infoMessage).text = value
    }
}
