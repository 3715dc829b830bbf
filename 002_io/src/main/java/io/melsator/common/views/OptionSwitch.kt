/*
 * A card row with an icon, a label and a switch from sl_view_option_switch, whose on/off state
 * lives in the switch rather than in the card. init inflates the layout, then styles the card as
 * non-checkable. It applies the optional icon and text resource attributes, and makes a tap
 * anywhere on the card flip the switch. The checked overrides forward to the switch found by id,
 * and the change listener reports switch changes with this card as the source. The icon comes
 * either from a drawable resource or from a string source loaded through loadUrl, which returns
 * that request's Disposable.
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
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.google.android.material.card.MaterialCardView.OnCheckedChangeListener
import com.google.android.material.switchmaterial.SwitchMaterial
import coil.request.Disposable
import io.melsator.common.extensions.loadUrl
import io.melsator.sdk.R

class OptionSwitch : MaterialCardView {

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
        inflate(context, R.layout.sl_view_option_switch, this)

        checkedIcon = null
        radius = context.resources.getDimension(R.dimen.slOptionButtonRadius)
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.slOptionCardBackground))
        // Turns off the card's own checkable behaviour; on/off state is handled only by the switch
        // through the overrides below.
        isCheckable = false

        attrs?.run {
            val attributes =
                context.obtainStyledAttributes(attrs, R.styleable.SLOptionSwitch)
            // The icon is always set: with no attribute, getResourceId gives 0 and
            // setImageResource(0) leaves the icon empty.
            setIcon(attributes.getResourceId(R.styleable.SLOptionSwitch_slOptionSwitchIcon, 0))
            // The text is applied only for a non-zero resource id, so an absent attribute keeps
            // the layout's own text.
            attributes.getResourceId(R.styleable.SLOptionSwitch_slOptionSwitchText, 0).takeIf { it != 0 }?.let { setText(it) }
            attributes.recycle()
        }

        // SwitchMaterial.toggle flips in both directions, so repeated taps alternate between on
        // and off.
        setOnClickListener {
            findViewById<SwitchMaterial>(R.id.slOptionSwitch).toggle()
        }
    }

    fun setIcon(@DrawableRes resId: Int) {
        findViewById<AppCompatImageView>(R.id.slOptionIcon).setImageResource(resId)
    }

    /**
     * A null src returns null and leaves the current icon in place; otherwise the string is loaded
     * into the icon view and the request's Disposable is returned.
     */
    fun setIcon(src: String?): Disposable? =
        src?.run {
            with(findViewById<AppCompatImageView>(R.id.slOptionIcon)) {
                // Inside with, the receiver is the image view, so this@run is needed to pass the
                // src string.
                loadUrl(this@run)
            }
        }

    fun getIcon(): Drawable? {
        return findViewById<AppCompatImageView>(R.id.slOptionIcon).drawable
    }

    fun setText(@StringRes resId: Int) {
        findViewById<AppCompatTextView>(R.id.slOptionText).setText(resId)
    }

    fun setText(text: String?) {
        findViewById<AppCompatTextView>(R.id.slOptionText).text = text
    }

    fun getText(): CharSequence? {
        return findViewById<AppCompatTextView>(R.id.slOptionText).text
    }

    /**
     * ?. makes this a no-op while the layout is not yet inflated; unlike OptionSelection, no
     * jumpDrawablesToCurrentState call follows.
     */
    override fun setChecked(checked: Boolean) {
        findViewById<SwitchMaterial>(R.id.slOptionSwitch)?.isChecked = checked
    }

    /**
     * Reports false when the switch cannot be found.
     */
    override fun isChecked() = findViewById<SwitchMaterial>(R.id.slOptionSwitch)?.isChecked == true

    /**
     * Each call replaces the earlier switch listener; a null listener still installs a wrapper
     * that does nothing.
     */
    override fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        findViewById<SwitchMaterial>(R.id.slOptionSwitch)?.setOnCheckedChangeListener { _, checked ->
            listener?.onCheckedChanged(this, checked)
        }
    }
}
