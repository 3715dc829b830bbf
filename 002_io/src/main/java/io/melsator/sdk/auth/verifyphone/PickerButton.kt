package io.melsator.sdk.auth.verifyphone

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import coil.request.ImageRequest
import io.melsator.common.extensions.imageLoader
import io.melsator.sdk.databinding.SlrViewPickerButtonBinding

/**
 * The country button of the phone screen: the selected country's flag above a chevron. A click
 * opens the country picker (the screen sets the listener).
 */
class PickerButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SlrViewPickerButtonBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Shows the flag at [flag], the country's flag image URI (an asset URI from the country
     * loader), through the SDK's image loader.
     */
    fun setIcon(flag: String) {
        context.imageLoader().enqueue(
            ImageRequest.Builder(context)
                .data(Uri.parse(flag))
                .target(binding.flagIcon)
                .build()
        )
    }
}
