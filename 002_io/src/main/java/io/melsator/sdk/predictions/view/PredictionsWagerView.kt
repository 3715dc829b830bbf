/*
 * Lets the user enter a dollar wager and reports each parsed amount through onValueChanged, while
 * taps call onSelect. Typed text and the value setter both pass through one text watcher, which
 * strips "$", parses a Float, stores it in mValue and restyles the field. Text that does not parse
 * is ignored, so mValue keeps the last good amount.
 */
package io.melsator.sdk.predictions.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.extensions.hideKeyboard
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrPredictionsWagerViewBinding

@SuppressLint("SetTextI18n")
internal class PredictionsWagerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SlrPredictionsWagerViewBinding
        .inflate(LayoutInflater.from(context), this)

    var onValueChanged: ((Float) -> Unit)? = null
    var onSelect: (() -> Unit)? = null

    private var mValue: Float = 0f

    init {
        with(binding) {

            slrWagerText.setOnClickListener {
                onSelect?.invoke()
            }

            slrWagerText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Empty or non-numeric text fails toFloat and is dropped with no callback; for
                    // example "$12.5" becomes 12.5 and is passed on.
                    runCatching { parseValue() }
                        .also { result ->
                            if (result.isSuccess) {
                                val value = result.getOrThrow()
                                mValue = value
                                updateStyle()
                                onValueChanged?.invoke(value)
                            }
                        }
                }
            })

            // Only an Enter key-down is consumed, to hide the keyboard; other events return false
            // so the field handles them normally.
            slrWagerText.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN &&
                    keyCode == KeyEvent.KEYCODE_ENTER
                ) {

                    hideKeyboard()

                    return@setOnKeyListener true
                }
                false
            }

            // The listeners are attached by now, but the callbacks are still null, so this sets
            // the initial text and style without notifying anyone.
            value = 0f
        }
    }

    private fun parseValue() = binding.slrWagerText.text.toString()
        .replace("$", "").toFloat()

    private fun updateStyle() {
        with(binding) {
            slrWagerText.setTextAppearance(when {
                // Only amounts above zero get the filled style; zero or a negative amount uses the
                // plain one.
                mValue > 0f -> R.style.MelsaTorSDK_Predictions_WagerText_Filled
                else -> R.style.MelsaTorSDK_Predictions_WagerText
            })
        }
    }

    // Reads back the latest assigned or typed amount
    var value: Float = 0f
        get() = mValue
        set(value) {
            field = value
            // mValue is set before setText, so the assigned amount holds even if the formatted
            // text fails to parse; setText then triggers afterTextChanged, which can also call
            // onValueChanged for programmatic changes.
            mValue = value
            binding.slrWagerText.setText(resources.getString(R.string.slr_dollar_00, value))
            updateStyle()
        }
}
