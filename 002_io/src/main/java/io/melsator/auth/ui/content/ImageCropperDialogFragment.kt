/*
 * Full-screen dialog that shows the shared view model's tempAvatar bitmap in a crop view and sends
 * the cropped result back through setUserAvatar. setupUI wires the crop button and bind keeps the
 * crop view fed from tempAvatar, both once the view exists. A failed or empty crop shows a toast
 * instead of updating the avatar, and the dialog closes either way.
 */
package io.melsator.auth.ui.content

import android.os.Bundle
import android.view.View
import io.melsator.auth.ui.AuthViewModel
import io.melsator.common.extensions.toast
import io.melsator.common.mvvm.collectWhenResumed
import io.melsator.sdk.R
import io.melsator.sdk.base.SLRBaseDialogFragment
import io.melsator.sdk.databinding.SlrFragmentImageCropperBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ImageCropperDialogFragment : SLRBaseDialogFragment(
    R.layout.slr_fragment_image_cropper,
    SlrFragmentImageCropperBinding::bind
) {
    // Shared with the auth flow fragment two levels up
    private val viewModel by lazy {
        // Both requireParentFragment calls throw if a parent is missing, so this dialog must be
        // shown two fragment levels deep; lazy defers the lookup until first use.
        requireParentFragment().requireParentFragment().getViewModel<AuthViewModel>()
    }

    private fun getBinding() = viewBinding as SlrFragmentImageCropperBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(
            STYLE_NORMAL,
            android.R.style.Theme_Black_NoTitleBar_Fullscreen
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()
        bind()
    }

    private fun setupUI() {
        with(getBinding()) {
            cropButton.setOnClickListener {
                // runCatching turns any exception from getCroppedBitmap into null, so a thrown
                // error and a null bitmap both end in the toast.
                runCatching { cropView.getCroppedBitmap() }.getOrNull()
                    ?.let { bitmap -> viewModel.setUserAvatar(bitmap) } ?: toast("Crop image failed")
                // Runs after both success and failure, so a failed crop cannot be retried without
                // reopening the dialog.
                dismiss()
            }
        }
    }

    private fun bind() {
        // Each emitted tempAvatar replaces the bitmap in cropView, tied to the view's lifecycle
        // rather than the fragment's.
        viewModel.tempAvatar.collectWhenResumed(viewLifecycleOwner) { photo ->
            getBinding().cropView.setBitmap(photo)
        }
    }
}
