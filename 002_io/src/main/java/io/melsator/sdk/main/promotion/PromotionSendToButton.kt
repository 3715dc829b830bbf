/*
 * A compound view for the promotion screen that holds an action button and a success message and
 * switches between them. setButtonText fills both states from one SendToButton. setButtonVisible
 * then shows exactly one of the two.
 */
package io.melsator.sdk.main.promotion

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.isAndroidTv
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrPromotionSendToButtonBinding

class PromotionSendToButton @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Inflating with this view as the parent attaches the layout right away, so the bound views
     * exist as soon as the constructor returns.
     */
    val binding = SlrPromotionSendToButtonBinding.inflate(LayoutInflater.from(context), this)

    fun setButtonText(type: SendToButton) {
        binding.apply {
            slButton.setText(type.stringResId)
            slButton.setIconResource(type.drawableResId)
            slButton.setIconTint(ContextCompat.getColorStateList(context, R.color.slr_white))
            slSuccessTV.setText(type.successStringResId)
            // On Android TV the icon is enlarged to 32dp. On other devices the icon size set by
            // the layout is kept.
            if (context.isAndroidTv()) {
                slButton.iconSize = 32f.dp
            }
        }
    }

    fun setButtonVisible(isSuccess: Boolean) {
        binding.apply {
            slButton.visibility = if (isSuccess) GONE else VISIBLE
            slSuccessLL.visibility = if (isSuccess) VISIBLE else GONE
        }
    }
}
