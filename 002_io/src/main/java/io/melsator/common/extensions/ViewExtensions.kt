/*
 * Kotlin extension helpers for Android views: showing and hiding the soft keyboard through
 * InputMethodManager, a short vibration on touch, an editor-action handler that closes the
 * keyboard on common IME actions, and tinting a ProgressBar by API level. The keyboard helpers
 * accept a null receiver and do nothing, while hapticTouch throws when no vibrator service exists.
 * defaultActionListener reuses hideKeyboard, so both share the same dismissal path.
 */
package io.melsator.common.extensions

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import io.melsator.common.utils.SLRLog

/**
 * Hide any software keyboard from [this] view
 */
fun View?.hideKeyboard() {
    // A null receiver makes this a no-op; the window token ties the hide request to the window
    // that holds this view.
    this?.let {
        ContextCompat.getSystemService(it.context, InputMethodManager::class.java)?.hideSoftInputFromWindow(
            it.windowToken,
            0
        )
    }
}

/**
 * Show any software keyboard from [this] view
 */
fun View?.showKeyboard() {
    this?.let {
        // The keyboard is only requested when the view actually takes focus, since the input
        // method attaches to the focused view.
        if (it.requestFocus()) {
            ContextCompat.getSystemService(it.context, InputMethodManager::class.java)?.showSoftInput(
                it,
                0
            )
        }
    }
}

fun View.hapticTouch(
    durationMs: Long = 100
) {
    // A missing vibrator service raises NullPointerException rather than skipping the vibration.
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE)
        ?: throw NullPointerException("null cannot be cast to non-null type android.os.Vibrator")
    vibrator as Vibrator

    // VibrationEffect exists from API 26; older devices fall back to the duration-only vibrate
    // call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

        try {
            // Amplitude 100 lies inside the allowed 1..255 range; a non-positive durationMs makes
            // createOneShot throw, and that is only logged.
            vibrator.vibrate(
                VibrationEffect.createOneShot(
                    durationMs,
                    100
                )
            )
        } catch (e: IllegalArgumentException) {
            SLRLog.d("Vibrator", "Failed to create VibrationEffect")
        }

    } else {
        vibrator.vibrate(durationMs)
    }
}

fun EditText.defaultActionListener(
    block: (() -> Unit)? = null
) {
    // Returning true consumes DONE, GO, SEND, NEXT and SEARCH, so NEXT does not move focus to a
    // following field; any other action falls through to default handling.
    setOnEditorActionListener { _, actionId, _ ->
        if (listOf(
                EditorInfo.IME_ACTION_DONE,
                EditorInfo.IME_ACTION_GO,
                EditorInfo.IME_ACTION_SEND,
                EditorInfo.IME_ACTION_NEXT,
                EditorInfo.IME_ACTION_SEARCH
            ).contains(actionId)
        ) {
            // The keyboard is dismissed and focus dropped before the caller's block runs, so the
            // block sees the field unfocused.
            hideKeyboard()
            clearFocus()
            block?.invoke()
            true
        } else {
            false
        }
    }
}

fun ProgressBar.setIndeterminateTintCompat(@ColorInt color: Int) {
    when {
        // Below API 21 the drawable is wrapped so DrawableCompat can tint it, then the unwrapped
        // drawable is assigned back to the bar.
        Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ->
            DrawableCompat.wrap(indeterminateDrawable).also {
                DrawableCompat.setTint(it, color)
                indeterminateDrawable = DrawableCompat.unwrap(it)
                progressTintList = ColorStateList.valueOf(color)
            }
        else -> {
            // From API 21 the platform tint lists color both the indeterminate spinner and the
            // progress drawable.
            indeterminateTintList = ColorStateList.valueOf(color)
            progressTintList = ColorStateList.valueOf(color)
        }
    }
}
