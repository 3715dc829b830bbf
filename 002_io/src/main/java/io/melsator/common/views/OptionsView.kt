/*
 * A block that shows an icon, a title and a description from sl_view_options. Each setter and
 * getter reaches the inflated child it needs by id. init inflates the layout and then, when XML
 * attributes exist, applies the icon resource and the title and description strings. The icon can
 * also come from a string source through loadUrl, and that request's Disposable is returned to the
 * caller.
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
import coil.request.Disposable
import io.melsator.common.extensions.loadUrl
import io.melsator.sdk.R

class OptionsView : ConstraintLayout {

    constructor(context: Context) : super(context) {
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
        // Must run before the setters below, which look up these children by id.
        inflate(context, R.layout.sl_view_options, this)

        attrs?.run {
            val attributes =
                context.obtainStyledAttributes(attrs, R.styleable.SLOptionsView)
            // A missing icon attribute yields 0, which leaves the icon empty.
            setIcon(attributes.getResourceId(R.styleable.SLOptionsView_slOptionsIcon, 0))
            // getString resolves both literal text and string references, and returns null when
            // the attribute is absent, which leaves the title empty.
            setTitle(attributes.getString(R.styleable.SLOptionsView_slOptionsTitle))
            // The description follows the same rule as the title: if the attribute is absent, null
            // is passed and the text is cleared.
            setDescription(attributes.getString(R.styleable.SLOptionsView_slOptionsDescription))
            attributes.recycle()
        }
    }

    fun setIcon(@DrawableRes resId: Int) {
        findViewById<AppCompatImageView>(R.id.slOptionsIcon).setImageResource(resId)
    }

    /**
     * A null src returns null and changes nothing; otherwise the string is loaded into the icon
     * view.
     */
    fun setIcon(src: String?): Disposable? =
        src?.run {
            with(findViewById<AppCompatImageView>(R.id.slOptionsIcon)) {
                // Passes false as loadUrl's second argument, where OptionSwitch uses the
                // one-argument form.
                loadUrl(this@run, false)
            }
        }

    /**
     * Returns whatever drawable is currently shown, which may be null if no icon was set or a load
     * has not finished.
     */
    fun getIcon(): Drawable? {
        return findViewById<AppCompatImageView>(R.id.slOptionsIcon).drawable
    }

    fun setTitle(@StringRes resId: Int) {
        findViewById<AppCompatTextView>(R.id.slOptionsTitle).setText(resId)
    }

    fun setTitle(text: String?) {
        findViewById<AppCompatTextView>(R.id.slOptionsTitle).text = text
    }

    fun getTitle(): CharSequence? {
        return findViewById<AppCompatTextView>(R.id.slOptionsTitle).text
    }

    fun setDescription(@StringRes resId: Int) {
        findViewById<AppCompatTextView>(R.id.slOptionsDescription).setText(resId)
    }

    /**
     * A null value clears the description text.
     */
    fun setDescription(text: String?) {
        findViewById<AppCompatTextView>(R.id.slOptionsDescription).text = text
    }

    fun getDescription(): CharSequence? {
        return findViewById<AppCompatTextView>(R.id.slOptionsDescription).text
    }
}
