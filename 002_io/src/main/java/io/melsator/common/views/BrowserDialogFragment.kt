package io.melsator.common.views

import android.content.DialogInterface
import android.view.KeyEvent
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal fun DialogFragment.setOnBackPressListener() {
    // Back is handled on key-up or a null event and key-down is not consumed, so one press
    // dismisses once.
    val listener = DialogInterface.OnKeyListener { _, keyCode, event ->
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action != KeyEvent.ACTION_DOWN) {
            dismiss()
            true
        } else {
            false
        }
    }

    // The key listener is attached only while resumed and cleared on pause.
    val observer = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            dialog?.setOnKeyListener(listener)
        }

        override fun onPause(owner: LifecycleOwner) {
            dialog?.setOnKeyListener(null)
        }
    }
    lifecycle.addObserver(observer)
}
