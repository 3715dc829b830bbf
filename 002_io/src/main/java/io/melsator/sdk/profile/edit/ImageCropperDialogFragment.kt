/*
 * Shows a full-screen dialog in which the user crops the pending avatar bitmap, then passes the
 * crop to the shared AuthViewModel. The view model comes from the grandparent fragment, so the
 * dialog only works when nested two fragment levels below its owner. onViewCreated wires the crop
 * button first, then collects tempAvatar while resumed and loads each emitted bitmap into the crop
 * view.
 */
package io.melsator.sdk.profile.edit

import android.os.Bundle
import android.view.View
import io.melsator.common.mvvm.collectWhenResumed
import io.melsator.sdk.R
import io.melsator.sdk.auth.AuthViewModel
import io.melsator.sdk.base.SLRBaseDialogFragment
import io.melsator.sdk.databinding.SlrFragmentDialogImageCropperBinding
import io.melsator.sdk.main.showErrorMessage
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ImageCropperDialogFragment :
    SLRBaseDialogFragment(R.layout.slr_fragment_dialog_image_cropper, SlrFragmentDialogImageCropperBinding::bind) {

    private val authViewModel: AuthViewModel by lazy {
        // Each requireParentFragment call throws if that level of parent is missing; the lazy
        // lookup runs on first use, after the view exists.
        requireParentFragment().requireParentFragment().getViewModel<AuthViewModel>()
    }

    private val binding: SlrFragmentDialogImageCropperBinding
        get() = viewBinding as SlrFragmentDialogImageCropperBinding

    private fun setupUI() {
        with(binding) {
            cropButton.setOnClickListener {
                // runCatching turns any exception from reading the crop into null, which shows the
                // same crop-failed message as a null result from setUserAvatar.
                runCatching { cropView.croppedBitmap }.getOrNull()?.let {
                    authViewModel.triggerInteractionEvent()
                    val result = authViewModel.setUserAvatar(it)
                    if (result == null)
                        showErrorMessage(getString(R.string.slr_crop_failed), false)
                } ?: showErrorMessage(getString(R.string.slr_crop_failed), false)
                // The dialog closes after every click, whether the crop worked or not.
                dismiss()
            }
        }
    }

    private fun bind() {
        authViewModel.tempAvatar
            .collectWhenResumed(viewLifecycleOwner) {
                binding.cropView.setBitmap(it)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created, for the full-screen theme to
        // apply.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        bind()
    }
}
