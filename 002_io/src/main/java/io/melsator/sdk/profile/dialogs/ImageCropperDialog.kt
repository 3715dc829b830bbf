/*
 * Shows a bitmap full screen for cropping and hands the result back to the fragment that opened
 * it. newInstance puts the image in the arguments bundle, and onViewCreated loads it into the crop
 * view. The crop button passes the cropped bitmap to the target fragment when that fragment
 * implements Listener, then closes the dialog.
 */
package io.melsator.sdk.profile.dialogs

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.avito.android.krop.KropView
import com.google.android.material.button.MaterialButton
import io.melsator.sdk.R

class ImageCropperDialog : DialogFragment() {

    /**
     * The target fragment must implement this to receive the result; otherwise the crop is
     * discarded when the button is tapped.
     */
    interface Listener {

        fun onImageCropped(image: Bitmap)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is set in onCreate so the full-screen, title-less theme is in place before the
        // dialog is built.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.slr_dialog_image_cropper, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (arguments?.getParcelable<Bitmap>(BITMAP_EXTRA))?.let {
            // Without a bitmap argument the crop view is left empty.
            requireView().findViewById<KropView>(R.id.cropView).apply {
                setBitmap(it)
            }
        }

        requireView().findViewById<MaterialButton>(R.id.cropButton).setOnClickListener {
            // A null cropped bitmap skips the callback, but the dialog is still dismissed below.
            requireView().findViewById<KropView>(R.id.cropView).croppedBitmap?.run {
                (targetFragment as? Listener)?.onImageCropped(this)
            }

            dismiss()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private const val BITMAP_EXTRA = "BITMAP_EXTRA"

        fun newInstance(image: Bitmap): ImageCropperDialog {
            val fragment = ImageCropperDialog()
            val arguments = Bundle().apply {
                putParcelable(BITMAP_EXTRA, image)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

}
