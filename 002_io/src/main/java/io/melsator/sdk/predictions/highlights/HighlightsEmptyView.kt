/*
 * A constraint layout that inflates its empty-state layout into itself and fills an icon, a title
 * and a text from XML attributes when it is built. The icon is held as a string and loaded into
 * the image view with Coil whenever a non-null value is assigned.
 */
package io.melsator.sdk.predictions.highlights

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrHighlightsEmptyViewBinding
import coil.load

class HighlightsEmptyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent attaches the inflated views directly to this layout.
     */
    private val binding =
        SlrHighlightsEmptyViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Assigning null stores null but leaves the last loaded image on screen; only non-null values
     * trigger a load.
     */
    var icon: String? = null
        set(value) {
            field = value
            value?.also { binding.slIcon.load(it) }
        }

    init {
        // An icon attribute read as -1 counts as absent, so no icon is set; the typed array is
        // recycled only after all three values are read.
        context.obtainStyledAttributes(attrs, R.styleable.HighlightsEmptyView).also { a ->
            a.getResourceId(R.styleable.HighlightsEmptyView_slrEmptyIcon, -1).takeIf { it != -1 }
                ?.apply {
                    icon = toString()
                }
            binding.slEmptyTitle.text = a.getString(R.styleable.HighlightsEmptyView_slrEmptyTitle)
            binding.slEmptyText.text = a.getString(R.styleable.HighlightsEmptyView_slrEmptyText)
            a.recycle()
        }
    }
}
