package io.melsator.sdk.auth.verifyphone

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import coil.request.Disposable
import io.melsator.common.extensions.loadUrl
import io.melsator.sdk.databinding.SlrViewPickerButtonBinding

/**
 * The country button of the phone screen: the selected country's flag with a chevron; a tap opens
 * the country picker.
 */
class PickerButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private val binding = SlrViewPickerButtonBinding.inflate(LayoutInflater.from(context), this)

    /** Shows the flag image at [src]; a null URL leaves the current flag. */
    fun setIcon(src: String?): Disposable? = src?.let { binding.flagIcon.loadUrl(it) }
}
