/*
 * Builds an empty-state screen from an inflated layout holding an image, a title, a message, a
 * main button and a second button. The init block feeds XML attributes through the same public
 * setters that code calls. Every setter finds its child by id on each call instead of keeping
 * references, so all of them rely on the layout having been inflated first.
 */
package io.melsator.common.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout

import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.visible
import io.melsator.sdk.R

/**
 * Inflates sl_view_empty into itself; the button is only ever made visible by a setButtonText call
 * with real text. The second (invite) button shows until setSecondButtonText(null) hides it.
 */
class SLREmptyStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // This must run before the attributes are applied, since every setter looks up a child of
        // this layout by id.
        inflate(context, R.layout.sl_view_empty, this)
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.SLEmptyStatusView).apply {
                val image = getResourceId(R.styleable.SLEmptyStatusView_slEmptyStatusImage, 0)
                // An absent image attribute reads as 0, so the layout's own image is kept.
                if (image != 0) {
                    setImageResource(image)
                }
                // These String? values take the CharSequence overloads, so a missing title or
                // message clears any text the layout set, while a missing button text leaves the
                // button as it is.
                setTitle(this.getString(R.styleable.SLEmptyStatusView_slEmptyStatusTitle))
                setMessage(this.getString(R.styleable.SLEmptyStatusView_slEmptyStatusMessage))
                setButtonText(this.getString(R.styleable.SLEmptyStatusView_slEmptyStatusButtonText))

            }.recycle()
        }
    }

    fun setImageResource(@DrawableRes image: Int) = findViewById<ImageView>(R.id.emptyStatusViewImage).setImageResource(image)

    fun setImageDrawable(image: Drawable?) = findViewById<ImageView>(R.id.emptyStatusViewImage).setImageDrawable(image)

    fun setImageUrl(url: String?) = findViewById<ImageView>(R.id.emptyStatusViewImage).loadUrl(url ?: "")

    fun setTitle(@StringRes text: Int) = findViewById<TextView>(R.id.emptyStatusViewTitle).setText(text)

    fun setTitle(text: CharSequence?) { findViewById<TextView>(R.id.emptyStatusViewTitle).text = text }

    fun setMessage(@StringRes text: Int) = findViewById<TextView>(R.id.emptyStatusViewMessage).setText(text)

    fun setMessage(text: CharSequence?) { findViewById<TextView>(R.id.emptyStatusViewMessage).text = text }

    /**
     * A null id is ignored. Neither setButtonText overload ever hides the button;
     * setButtonVisibility(false) does that.
     */
    fun setButtonText(@StringRes text: Int?) {
        if (text != null) {
            findViewById<Button>(R.id.emptyStatusViewButton).setText(text)
            findViewById<Button>(R.id.emptyStatusViewButton).visible()
        }
    }

    fun setButtonText(text: CharSequence?) {
        // An empty text is ignored like null, so the button text cannot be cleared this way.
        if (!text.isNullOrEmpty()) {
            findViewById<Button>(R.id.emptyStatusViewButton).text = text
            findViewById<Button>(R.id.emptyStatusViewButton).visible()
        }
    }

    fun setOnButtonClickListener(listener: ((View) -> Unit)) {
        // Each call replaces the previous listener on the main button.
        findViewById<Button>(R.id.emptyStatusViewButton).setOnClickListener { listener.invoke(it) }
    }

    /**
     * Shows or hides the main button without changing its text.
     */
    fun setButtonVisibility(isVisible: Boolean) {
        // GONE also removes the button from the layout, freeing its space.
        findViewById<Button>(R.id.emptyStatusViewButton).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Null hides the second button; a text shows it.
     */
    fun setSecondButtonText(@StringRes text: Int?) {
        findViewById<Button>(R.id.emptyStatusViewSecondButton).apply {
            if (text == null) {
                visibility = View.GONE
            } else {
                setText(text)
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Each call replaces the previous listener of the second (invite) button.
     */
    fun setOnInviteButtonClickListener(listener: ((View) -> Unit)) {
        findViewById<Button>(R.id.emptyStatusViewSecondButton).setOnClickListener { listener.invoke(it) }
    }
}
