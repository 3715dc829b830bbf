package io.melsator.common.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ProgressBar

object DialogUtil {

    /**
     * A modal, non-cancelable dialog holding only a spinner on a transparent window; the caller
     * shows and dismisses it.
     */
    fun buildLoaderDialog(context: Context): Dialog = Dialog(context).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(FrameLayout(context).apply {
            addView(
                ProgressBar(context).apply { isIndeterminate = true },
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        })
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
