/*
 * Lets a signed-in user change their display name and avatar, and log out, through an
 * AuthViewModel owned by the parent fragment by default. User data flows from authViewModel.user
 * into the name field and avatar view. Edits flow back two ways: through a debounced text watcher,
 * or through a photo path (option dialog, then camera or gallery, then onActivityResult, then
 * cropPhoto, then the cropper dialog, then onImageCropped). The watcher is attached in onResume
 * and detached in onPause, and setProfileName detaches it around its own writes so that filling
 * the field is not sent back as a rename.
 */
package io.melsator.sdk.profile

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.annotation.VisibleForTesting
import androidx.core.view.updateLayoutParams
import coil.ImageLoader
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import io.melsator.common.extensions.bindingDelegate
import io.melsator.common.extensions.dispose
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.setInputKeyboardEventListener
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvvm.BaseErrorEvent
import io.melsator.common.mvvm.basemodels.ResponseCodes
import io.melsator.common.permissions.PermissionManager
import io.melsator.common.views.DebounceTextWatcher
import io.melsator.sdk.R
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.auth.AuthViewModel
import io.melsator.sdk.auth.LogoutEvent
import io.melsator.sdk.auth.TooShortNameEvent
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.base.uiScope
import io.melsator.sdk.databinding.SlrFragmentProfileEditBinding
import io.melsator.sdk.koin.injectViewModel
import io.melsator.sdk.model.auth.AuthByType
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import io.melsator.sdk.profile.dialogs.ImageCropperDialog
import io.melsator.sdk.profile.dialogs.OptionPickerDialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.aprilapps.easyphotopicker.ChooserType
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource

class ProfileEditFragment : OverlayFragment(R.layout.slr_fragment_profile_edit),
    OptionPickerDialog.Listener, ImageCropperDialog.Listener {

    /**
     * Lazy because requireContext() fails before the fragment is attached; it picks a single image
     * from camera or gallery and does not copy it to the public gallery.
     */
    private val easyImage by lazy {
        EasyImage.Builder(requireContext())
            .allowMultiple(false)
            .setChooserType(ChooserType.CAMERA_AND_GALLERY)
            .setCopyImagesToPublicGalleryFolder(false)
            .build()
    }
    private val permissionManager = PermissionManager.from(this)
    /**
     * The owner lambda defers to ownerProducer, so by default the view model is shared with the
     * parent fragment rather than scoped to this one.
     */
    private val authViewModel by injectViewModel<AuthViewModel>(owner = { ownerProducer() })
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    override var ownerProducer: () -> Fragment = { requireParentFragment() }
    private val binding by bindingDelegate(SlrFragmentProfileEditBinding::bind)

    /**
     * Built with 500 and uiScope; the callback skips null or empty text, so clearing the field
     * never sends an empty name to the view model.
     */
    private val debounceTextWatcher by lazy {
        DebounceTextWatcher(500, uiScope) {
            if (!it.isNullOrEmpty()) {
                authViewModel.setUserName(it)
            }
        }
    }

    /**
     * onOptionPicked and showPhotoOptions identify each option by its text resource id, so these
     * ids must stay distinct; the delete entry also carries a red colour.
     */
    private val optionPickerOptions by lazy {
        listOf(
            OptionPickerDialog.Option(R.string.slr_common_photo_pick_camera),
            OptionPickerDialog.Option(R.string.slr_common_photo_pick_gallery),
            OptionPickerDialog.Option(R.string.slr_common_photo_pick_delete, R.color.slr_red500)
        )
    }

    private fun setupUI() {
        setupToolbarWithNavController()

        binding.logoutButton.setOnClickListener {
            authViewModel.logout()
        }
        binding.slProfileAvatar.setOnClickListener {
            showPhotoOptions()
        }
        // The flag is true while the keyboard is shown. In landscape the avatar's top margin
        // becomes -36dp while typing and 24dp otherwise, and the logout button is hidden while the
        // keyboard is up.
        setInputKeyboardEventListener {
            if (!requireContext().isScreenPortrait()) {
                binding.slProfileAvatar.updateLayoutParams<LinearLayout.LayoutParams> {
                    setMargins(leftMargin, if (it) -36f.dp else 24f.dp, rightMargin, bottomMargin)
                }
            }
            binding.logoutButton.visibleIf(!it)
        }
    }

    private fun bind() {
        // A null user is ignored, so the field and avatar keep whatever they last showed.
        collectWhenStarted(authViewModel.user) {
            if (it != null) {
                setProfileName(it.id, it.name)
                binding.slProfileAvatar.apply {
                    if (!it.avatar.isNullOrEmpty()) {
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        // Loads the avatar through the shared Koin ImageLoader with a circle crop
                        // straight into this view.
                        MelsaTor.koin.get<ImageLoader>().enqueue(ImageRequest.Builder(context)
                            .data(it.avatar)
                            .target(this)
                            .apply { transformations(CircleCropTransformation()) }
                            .build()
                        )
                    } else {
                        // Without an avatar, the view falls back to a centred camera icon.
                        dispose {
                            scaleType = ImageView.ScaleType.CENTER_INSIDE
                            setImageResource(R.drawable.slr_ic_photo_camera)
                        }
                    }
                }
            }
        }
        collectWhenStarted(authViewModel.authByType) {
            binding.logoutButton.visibleIf(it == AuthByType.INTERNAL)
        }
        // Collected only while resumed, so events raised in the background are not shown then;
        // unauthorized errors are not shown as messages.
        collectWhenResumed(authViewModel.viewEvents) {
            when (it) {
                is BaseErrorEvent -> {
                    if (it.error.errorCode != ResponseCodes.UNAUTHORIZED.code) {
                        showError(it.error.errorMessage)
                    }
                }
                is TooShortNameEvent -> {
                    binding.slProfileName.error = getString(R.string.slr_name_symbols_error)
                }
                is LogoutEvent -> {
                    findSdkHost()?.navigator?.popBackStack()
                }
                else -> {
                }
            }
        }
    }

    /**
     * The field's tag holds the user id it was last filled for. The text is replaced only when
     * that id changes: with tag null, user "42" fills the field, and a later emission for "42"
     * with a new name is skipped, so the user's typing is not overwritten.
     */
    private fun setProfileName(userId: String?, name: String?) {
        if (binding.slProfileName.tag != userId) {
            binding.slProfileName.tag = userId
            // Detached before the programmatic write so the new text is not debounced and sent
            // back as a rename.
            binding.slProfileName.removeTextChangedListener(debounceTextWatcher)
            binding.slProfileName.setTextKeepState(name ?: "")
            // Re-attached only when resumed, because otherwise onResume attaches it and adding it
            // here would register it twice.
            if (isResumed) binding.slProfileName.addTextChangedListener(debounceTextWatcher)
        }
    }

    /**
     * Opens the camera only once CAMERA is granted, and shows a short toast when it is denied.
     */
    private fun takePhoto() {
        permissionManager.askPermission(Manifest.permission.CAMERA, {
            easyImage.openCameraForImage(this)
        }, {
            Toast.makeText(
                requireContext(),
                R.string.slr_common_photo_permission_camera,
                Toast.LENGTH_SHORT
            ).show()
        })
    }

    /**
     * Gallery access is gated on WRITE_EXTERNAL_STORAGE, with a toast when it is denied.
     */
    private fun pickPhoto() {
        permissionManager.askPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, {
            easyImage.openGallery(this)
        }, {
            Toast.makeText(
                requireContext(),
                R.string.slr_common_photo_permission_storage,
                Toast.LENGTH_SHORT
            ).show()
        })
    }

    private fun showPhotoOptions() {
        // Does nothing when the view model has no current user.
        authViewModel.currentState.user?.let { user ->
            val items = arrayListOf<OptionPickerDialog.Option>()
            // the delete option is offered only when the user has an avatar
            items.addAll(optionPickerOptions.filter {
                // Drops the delete option when the avatar is null or empty, leaving only camera
                // and gallery.
                !(it.text == R.string.slr_common_photo_pick_delete && user.avatar.isNullOrEmpty())
            })
            // The target fragment routes the dialog's choice back to onOptionPicked here.
            OptionPickerDialog.newInstance(getString(R.string.slr_common_photo_pick_title), items)
                .apply { setTargetFragment(this@ProfileEditFragment, 0) }
                .show(parentFragmentManager, "OptionPickerDialog")
        }
    }

    private fun cropPhoto(imageToCrop: File) {
        uiScope.launch {
            // Decodes the file off the main thread with Coil at a requested size of 1080 by 1080.
            val drawable = withContext(Dispatchers.IO) {
                MelsaTor.koin.get<ImageLoader>().execute(
                    ImageRequest.Builder(requireContext())
                        .data(imageToCrop)
                        .size(1080, 1080)
                        .build()
                ).drawable as? BitmapDrawable
            } ?: return@launch

            // The cropper returns its result through onImageCropped, since this fragment is set as
            // its target.
            ImageCropperDialog.newInstance(drawable.bitmap).apply {
                setTargetFragment(this@ProfileEditFragment, 0)
                show(this@ProfileEditFragment.parentFragmentManager, "ImageCropperDialog")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The auth type this requests feeds the authByType collector, which shows the logout
        // button only for INTERNAL sign-in.
        authViewModel.checkAuthType()
        setupUI()
        bind()
    }

    override fun onResume() {
        super.onResume()
        binding.slProfileName.addTextChangedListener(debounceTextWatcher)
    }

    override fun onPause() {
        // Detached before super.onPause so that text changes while paused are not sent as renames.
        binding.slProfileName.removeTextChangedListener(debounceTextWatcher)
        super.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the camera or gallery result to EasyImage; only the first picked file goes on to
        // cropping, and an empty pick is ignored.
        easyImage.handleActivityResult(
            requestCode,
            resultCode,
            data,
            requireActivity(),
            object : DefaultCallback() {
                override fun onMediaFilesPicked(
                    imageFiles: Array<out MediaFile>,
                    source: MediaSource
                ) {
                    imageFiles.firstOrNull()?.file?.let {
                        cropPhoto(it)
                    }
                }
            })
    }

    override fun onOptionPicked(option: OptionPickerDialog.Option) {
        // Reports the interaction to the view model before acting on the choice.
        authViewModel.triggerInteractionEvent()
        // Matches on the option's text resource id; an id not listed here does nothing.
        when (option.text) {
            R.string.slr_common_photo_pick_camera -> {
                takePhoto()
            }
            R.string.slr_common_photo_pick_gallery -> {
                pickPhoto()
            }
            R.string.slr_common_photo_pick_delete -> {
                authViewModel.deleteUserAvatar()
            }
        }
    }

    /**
     * Passes the cropped bitmap to the view model as the new avatar, after first reporting the
     * interaction.
     */
    override fun onImageCropped(image: Bitmap) {
        authViewModel.triggerInteractionEvent()
        authViewModel.setUserAvatar(image)
    }
}

private const val OPTION_PICKER_TAG = "OptionPickerDialog"
private const val IMAGE_CROPPER_TAG = "ImageCropperDialog"
