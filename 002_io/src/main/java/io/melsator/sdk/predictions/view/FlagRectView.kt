/*
 * Gives two child views of its inflated layout one shared tint. At construction the colour is read
 * from the slrColor attribute, with the slr_primaryBlue2 resource as the default, and setViewColor
 * can change it later.
 */
package io.melsator.sdk.predictions.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrViewFlagRectBinding

/**
 * Flag shape made of a triangle and a rect.
 */
internal class FlagRectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = SlrViewFlagRectBinding.inflate(
        LayoutInflater.from(context),
        this)

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.FlagRectView, 0, 0)

        val color = typedArray.getColor(
            R.styleable.FlagRectView_slrColor,
            ContextCompat.getColor(context, R.color.slr_primaryBlue2)
        )

        setViewColor(color)
        // The TypedArray is recycled only after the colour is read, because it must not be used
        // once returned.
        typedArray.recycle()
    }

    fun setViewColor(@ColorInt color: Int) {
        // valueOf gives the same colour for every state, so pressed or disabled states do not
        // alter the tint.
        val colorState = ColorStateList.valueOf(color)
        binding.slTriangle.backgroundTintList = colorState
        binding.slRect.backgroundTintList = colorState
    }
}
