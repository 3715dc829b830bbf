/*
 * Image button that switches between two drawables read from the slrIconOn and slrIconOff
 * attributes and starts with the off icon. setCallControl chooses the on or off icon. An attribute
 * that is missing resolves to 0, and that state then leaves the current image unchanged.
 */
package io.melsator.sdk.calls.call.video.view

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageButton

import io.melsator.sdk.R

class SLRCallControlButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatImageButton(context, attrs, defStyleAttr) {
    @DrawableRes
    private var iconOn: Int = 0
    @DrawableRes
    private var iconOff: Int = 0

    init {
        // Reads the attributes without a default style, and recycle frees the TypedArray after
        // both ids are copied.
        context.obtainStyledAttributes(attrs, R.styleable.SLRCallControlButton, 0, 0).apply {
            iconOn = getResourceId(R.styleable.SLRCallControlButton_slrIconOn,0)
            iconOff = getResourceId(R.styleable.SLRCallControlButton_slrIconOff,0)

            if(iconOff!=0) {
                setImageResource(iconOff)
            }

            recycle()
        }
    }

    fun setCallControl(isActive: Boolean) {
        if(isActive){
            if(iconOn!=0) setImageResource(iconOn)
        }else{
            if(iconOff!=0) setImageResource(iconOff)
        }
    }

}
