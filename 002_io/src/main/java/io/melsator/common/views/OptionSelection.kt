/*
 * A checkable card that shows a label beside a radio button from sl_view_option_selection, and
 * keeps its checked state in that radio button instead of in the card itself. init styles the
 * card, inflates the layout, applies the optional slOptionSelectionText string resource, and makes
 * a tap anywhere on the card toggle the radio button. setChecked, isChecked and
 * setOnCheckedChangeListener all find the radio button by id and forward to it. The listener
 * therefore fires on the button's changes but reports this card as the source.
 */
package io.melsator.common.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.google.android.material.card.MaterialCardView.OnCheckedChangeListener
import com.google.android.material.radiobutton.MaterialRadioButton
import io.melsator.sdk.R

class OptionSelection : MaterialCardView {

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
        // Removes the card's own check mark, because the radio button is what shows the selection.
        checkedIcon = null
        radius = context.resources.getDimension(R.dimen.slOptionButtonRadius)
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.slOptionCardBackground))
        // The card is marked checkable, but the setChecked and isChecked overrides below send the
        // state to the radio button.
        isCheckable = true

        // Attaches the layout's children to this card; setText and every findViewById below rely
        // on this having run.
        inflate(context, R.layout.sl_view_option_selection, this)
        attrs?.run {
            val attributes =
                context.obtainStyledAttributes(attrs, R.styleable.SLOptionSelection)
            // getResourceId returns 0 when the attribute is absent, so the label is only set when
            // a real string resource was given.
            val textRes = attributes.getResourceId(R.styleable.SLOptionSelection_slOptionSelectionText, 0)
            if (textRes != 0) setText(textRes)
            // Releases the TypedArray, so all values must be read before this line.
            attributes.recycle()
        }

        // RadioButton.toggle only checks and never unchecks, so tapping a card that is already
        // selected leaves it selected.
        setOnClickListener {
            findViewById<MaterialRadioButton>(R.id.slOptionSelected).toggle()
        }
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
     * Before init has inflated the layout, findViewById returns null and the ?. calls do nothing.
     */
    override fun setChecked(checked: Boolean) {
        findViewById<MaterialRadioButton>(R.id.slOptionSelected)?.isChecked = checked
        // Skips the state-change animation, so a state set from code shows at once.
        findViewById<MaterialRadioButton>(R.id.slOptionSelected)?.jumpDrawablesToCurrentState()
    }

    /**
     * A missing radio button gives null, which == true turns into false.
     */
    override fun isChecked() = findViewById<MaterialRadioButton>(R.id.slOptionSelected)?.isChecked == true

    /**
     * Wraps the listener so callers receive this card rather than the inner button; each call
     * replaces the previous wrapper, and a null listener installs one that does nothing.
     */
    override fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        findViewById<MaterialRadioButton>(R.id.slOptionSelected)?.setOnCheckedChangeListener { _, checked ->
            listener?.onCheckedChanged(this, checked)
        }
    }
}
