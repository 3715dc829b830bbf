/*
 * Stand-in for androidx.emoji2.widget.EmojiTextView (artifact emoji2-views, which Maven Central
 * does not serve). The SDK's layouts only place it as a text view; AppCompatTextView (appcompat
 * 1.7) already shows text through EmojiCompat, so it is that text view.
 */
package androidx.emoji2.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

open class EmojiTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr)
